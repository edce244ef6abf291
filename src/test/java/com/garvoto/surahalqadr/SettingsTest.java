/*
 * Opens the settings screen from the surah screen's Settings button, changes the font slider,
 * translation spinner and transliteration toggle, and reads back what Save and Reset store through
 * SettingsSharedPref. The surah controller is kept in a field so a test can bring the same screen
 * back after settings close. Expected values are built with the same preference keys, so one map
 * equality checks all five settings at once.
 */
package com.garvoto.surahalqadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The settings screen, opened from the surah screen's Settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ActivityController<Surah_Activty> surah;

    private SettingsActivity openSettings() throws Exception {
        surah = Screens.openSurah();
        surah.get().findViewById(R.id.btn_settings).performClick();
        Intent intent = shadowOf(surah.get()).getNextStartedActivity();
        // The surah screen is paused and stopped as it would be when covered by settings, which
        // lets the return test resume it later.
        surah.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Lets work the settings screen posted during setup run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static Map<String, Object> saved(SettingsActivity settings) {
        SettingsSharedPref prefs = new SettingsSharedPref(settings);
        // Copied into a new map so the three groups can be merged into one.
        Map<String, Object> saved = new HashMap<>(prefs.getFontSettings());
        saved.putAll(prefs.getTranslationSettings());
        saved.putAll(prefs.getTransSettings());
        return saved;
    }

    private static Map<String, Object> settings(int index, int arabic, int english, int translation, boolean transliteration) {
        Map<String, Object> settings = new HashMap<>();
        settings.put(SettingsSharedPref.FONT_INDEX, index);
        settings.put(SettingsSharedPref.FONT_ARABIC, arabic);
        settings.put(SettingsSharedPref.FONT_ENGLISH, english);
        settings.put(SettingsSharedPref.TRANSLATION, translation);
        settings.put(SettingsSharedPref.TRANSLITERATION, transliteration);
        return settings;
    }

    /** Slides to index 4, picks Urdu, turns transliteration off and saves. */
    private SettingsActivity changeAndSave() throws Exception {
        SettingsActivity settings = openSettings();
        ((SeekBar) settings.findViewById(R.id.seek_bar)).setProgress(4);
        // On the small device these tests run on, slider index 4 gives a 42 Arabic size, against
        // 38 at the default index 2.
        assertEquals(42f, ((TextView) settings.findViewById(R.id.tv_arabic)).getTextSize(), 0f);
        ((Spinner) settings.findViewById(R.id.sp_translation)).setSelection(12);
        // Runs the spinner's selection callback, which comes through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView toggle = (ImageView) settings.findViewById(R.id.img_transliteration);
        toggle.performClick();
        assertEquals(R.drawable.img_off, Screens.image(toggle));
        settings.findViewById(R.id.btn_save).performClick();
        assertTrue(settings.isFinishing());
        return settings;
    }

    @Test
    public void saveStoresTheFiveSettingsAndCloses() throws Exception {
        // English size 24 is never set directly: it comes with slider index 4, as 20 comes with
        // index 2.
        assertEquals(settings(4, 42, 24, 12, false), saved(changeAndSave()));
    }

    @Test
    public void resetStoresDefaultsAndCloses() throws Exception {
        // Saving changes first gives Reset non-default values to overwrite.
        changeAndSave();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btn_reset).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(settings(2, 38, 20, 0, true), saved(settings));
    }

    @Test
    public void surahScreenShowsTheSavedSettingsOnReturn() throws Exception {
        changeAndSave();
        surah.start().resume();
        // Waits for any background load queued on resume before the rows are read.
        Screens.finishLoading();
        View row = Screens.row(surah.get(), 1);
        assertEquals("ہم نے اسے قدر کی رات میں اتارا۔", ((TextView) row.findViewById(R.id.text_translation)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.text_transliteration).getVisibility());
        assertEquals(42f, ((TextView) row.findViewById(R.id.text_ayah)).getTextSize(), 0f);
        assertEquals(24f, ((TextView) row.findViewById(R.id.text_translation)).getTextSize(), 0f);
    }

    @Test
    public void reopeningShowsTheSavedChoices() throws Exception {
        changeAndSave();
        SettingsActivity settings = openSettings();
        assertEquals(4, ((SeekBar) settings.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(12, ((Spinner) settings.findViewById(R.id.sp_translation)).getSelectedItemPosition());
        assertEquals(R.drawable.img_off, Screens.image((ImageView) settings.findViewById(R.id.img_transliteration)));
    }
}
