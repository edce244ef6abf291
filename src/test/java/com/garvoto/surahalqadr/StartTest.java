/*
 * Checks the way in: the launcher intent opens the splash screen, which shows the app name,
 * ignores Back and after a wait starts the home screen and finishes. The home screen records the
 * device size class and opens the surah and about screens.
 */
package com.garvoto.surahalqadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: splash, home and about screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsSplashThenHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalContrast);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Splash_Activity.class.getName(), launch.getComponent().getClassName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();
        // The splash's title is the first view placed in its content frame.
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        // onKeyDown returning true consumes Back, and the splash stays open, so it cannot be
        // skipped.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        Intent next = null;
        // Real time passes between polls, up to 100 × 100 ms = 10 s, with the main looper idled
        // each time so anything the splash posted can run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("home not opened after 10 s", next);
        assertEquals(Home_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenSurahAndAbout() {
        Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
        // The default test screen is neither large nor xlarge, so Home_Activity falls through to
        // "small".
        assertEquals("small", new SettingsSharedPref(home).getDevice());

        home.findViewById(R.id.btn_surah).performClick();
        assertEquals(Surah_Activty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutUs_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void homeRecordsXlargeScreenAsLarge() {
        Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
        assertEquals("large", new SettingsSharedPref(home).getDevice());
    }

    @Test
    public void aboutUsesItsToolbarAsActionBar() {
        AboutUs_Activity about = Robolectric.setupActivity(AboutUs_Activity.class);
        Toolbar toolbar = (Toolbar) about.findViewById(R.id.toolbar);
        // A non-null action bar means the toolbar was installed with setSupportActionBar.
        assertNotNull(about.getSupportActionBar());
        assertEquals(about.getString(R.string.about_us), toolbar.getTitle().toString());
    }
}
