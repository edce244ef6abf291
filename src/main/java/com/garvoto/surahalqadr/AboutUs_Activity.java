package com.garvoto.surahalqadr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Shows the about screen, with the layout's toolbar used as the action bar.
 */
public class AboutUs_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout must contain a view with id toolbar, or findViewById returns null here.
        setSupportActionBar(toolbar);
    }
}
