/*
 * Checks the surah screen's six rows: a bismillah row without an ayah number, then five numbered
 * ayahs whose Arabic is reshaped, set in the app's Arabic typeface and sized from saved settings.
 * Other tests save settings before opening the screen to switch the translation and
 * transliteration rows, call XMLParser directly for known and unknown suras, and trace
 * ArabicUtilities.reshapeSentence on short letter runs.
 */
package com.garvoto.surahalqadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoto.surahalqadr.adapter.XMLParser;
import com.garvoto.surahalqadr.helper.ArabicUtilities;
import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The surah screen's rows, and the parsing and reshaping they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SurahTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void listsBismillahAndFiveNumberedReshapedAyahs() throws Exception {
        Surah_Activty surah = Screens.openSurah().get();
        assertEquals(6, ((ListView) surah.findViewById(R.id.listView)).getAdapter().getCount());

        View bismillah = Screens.row(surah, 0);
        assertEquals(View.GONE, visibility(bismillah, R.id.layout_ayah_no));
        // Beh, U+0628, is letter 7 from U+0621; the first seven form counts add to 15, so its
        // forms start at U+FE8F, and joining on the left only gives the initial form, U+FE8F + 2 =
        // U+FE91.
        assertEquals('\uFE91', text(bismillah, R.id.text_ayah).charAt(0));
        for (int ayah = 1; ayah <= 5; ayah++) {
            assertEquals(String.valueOf(ayah), text(Screens.row(surah, ayah), R.id.text_ayah_no));
        }
        TextView arabic = (TextView) Screens.row(surah, 1).findViewById(R.id.text_ayah);
        // alef with hamza below isolated, noon joined to the final alef, the marks kept in place
        assertEquals("\uFE87\u0650\uFEE7\u064E\u0651\uFE8E\u0653", arabic.getText().toString().substring(0, 7));
        // assertSame requires the very Typeface object held by the application, not an equal one.
        assertSame(((GlobalContrast) surah.getApplication()).faceArabic, arabic.getTypeface());
        // "small" device, default font index 2
        assertEquals(38f, arabic.getTextSize(), 0f);
        // Translation text at the default index is 20.
        assertEquals(20f, ((TextView) Screens.row(surah, 1).findViewById(R.id.text_translation)).getTextSize(), 0f);
    }

    @Test
    public void translationAndTransliterationFollowSavedSettings() throws Exception {
        SettingsSharedPref prefs = new SettingsSharedPref(RuntimeEnvironment.getApplication());
        // Arguments are font index, Arabic size, English size, translation and transliteration, as
        // in SettingsTest; translation 0 hides the translation row.
        prefs.saveSettings(2, 38, 20, 0, true);
        // Each openSurah builds a new screen, which reads the settings saved just before.
        View row = Screens.row(Screens.openSurah().get(), 1);
        assertEquals(View.GONE, visibility(row, R.id.text_translation));
        assertEquals(View.VISIBLE, visibility(row, R.id.text_transliteration));
        assertEquals("Innā anzalnāhu fī laylati l-qadr", text(row, R.id.text_transliteration));

        // Translation 3 is English, and 12 below is Urdu.
        prefs.saveSettings(2, 38, 20, 3, false);
        row = Screens.row(Screens.openSurah().get(), 1);
        assertEquals(View.VISIBLE, visibility(row, R.id.text_translation));
        assertEquals("We sent it down on the Night of Decree.", text(row, R.id.text_translation));
        assertEquals(View.GONE, visibility(row, R.id.text_transliteration));

        prefs.saveSettings(2, 38, 20, 12, false);
        row = Screens.row(Screens.openSurah().get(), 1);
        assertEquals("ہم نے اسے قدر کی رات میں اتارا۔", text(row, R.id.text_translation));
    }

    @Test
    public void parserReturnsJustTheNameForAnUnknownSura() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The last argument comes back as the first entry; sura 97 adds five ayahs for six in all,
        // while sura 2 finds none and yields the name alone.
        List<String> known = XMLParser.getTranslatedAyaList(context,
                context.getResources().getXml(R.xml.english_translation), 97, "name");
        assertEquals(6, known.size());
        assertEquals("It is peace, until the rising of the dawn.", known.get(5));
        List<String> unknown = XMLParser.getTranslatedAyaList(context,
                context.getResources().getXml(R.xml.english_translation), 2, "name");
        assertEquals(Arrays.asList("name"), unknown);
    }

    @Test
    public void reshapingJoinsLettersByTheirNeighbours() {
        // beh, seen, meem: initial, medial, final
        assertEquals("\uFE91\uFEB4\uFEE2", ArabicUtilities.reshapeSentence("\u0628\u0633\u0645"));
        // beh joins dal, and dal, joining only on the right, leaves reh isolated
        assertEquals("\uFE91\uFEAA\uFEAD", ArabicUtilities.reshapeSentence("\u0628\u062F\u0631"));
        // seen, lam-alef ligature in final form, then meem isolated after the alef
        assertEquals("\uFEB3\uFEFC\uFEE1", ArabicUtilities.reshapeSentence("\u0633\u0644\u0627\u0645"));
        // harakat keep their place and neither break a join nor a lam-alef
        assertEquals("\uFE91\u064E\uFEB4\u0652\uFEE2 \uFEFB\u064E",
                ArabicUtilities.reshapeSentence("\u0628\u064E\u0633\u0652\u0645 \u0644\u064E\u0627"));
        // Latin letters, spaces and dots have no form count and are copied; beh with no Arabic
        // neighbour takes form 0, the isolated U+FE8F.
        assertEquals("a \uFE8F.", ArabicUtilities.reshapeSentence("a \u0628."));
    }
}
