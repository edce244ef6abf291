/*
 * Shows the splash layout while a background thread waits three seconds, then opens Home_Activity
 * and finishes the splash. The back key is consumed, so the user cannot leave the splash before it
 * hands over.
 */
package com.garvoto.surahalqadr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

public class Splash_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Thread welcom = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent mainIntent = new Intent(Splash_Activity.this,
                            Home_Activity.class);

                    startActivity(mainIntent);
                    // Finishing the splash removes it from the back stack, so Back on the home
                    // screen does not return here.
                    Splash_Activity.this.finish();
                }

            }
        };
        welcom.start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ignore the back key on the splash screen
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
