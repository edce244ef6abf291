package com.garvoto.surahalqadr;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;

/**
 * The home screen: records the screen's size class for the font tables and opens the surah and
 * about screens.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The mask keeps only the size class from screenLayout; the other bits of the field would
        // make the comparisons below fail.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Normal, small and undefined sizes all stay "small", and the names sit one step down, so
        // xlarge is saved as "large" and large as "medium".
        String device = "small";
        if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            device = "large";
        } else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            device = "medium";
        }
        // Written on every launch, so the saved value always follows the current screen.
        new SettingsSharedPref(this).setDevice(device);
    }

    /*
    OnClick method for the surah button
     */
    public void onSurahClick(View v) {
        startActivity(new Intent(this, Surah_Activty.class));
    }

    /*
    OnClick method for the about button
     */
    public void onAboutClick(View v) {
        startActivity(new Intent(this, AboutUs_Activity.class));
    }
}
