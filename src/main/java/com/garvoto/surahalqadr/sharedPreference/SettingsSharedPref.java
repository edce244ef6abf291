/*
 * Wraps the private SharedPreferences file that holds reader settings: font index and sizes,
 * translation index, transliteration flag and device class. One Editor is created in the
 * constructor and reused by every writer, and each writer commits synchronously. The getters build
 * a fresh HashMap keyed by the public constants, filling in defaults for keys that are absent.
 */
package com.garvoto.surahalqadr.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SettingsSharedPref {

    public  static final String TRANSLITERATION = "transliteration";
   public  static final String TRANSLATION = "translation";
    public static final String FONT_ARABIC = "fontArabic";
    public static final String FONT_ENGLISH = "fontEnglish";
    public static final String FONT_INDEX = "fontIndex";
    public static final String DEVICE = "device";

    // Sharedpref file name
    private static final String PREF_NAME = "SettingsPref";
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    public SettingsSharedPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * All five values are written and then committed together, so a caller must pass the current
     * values of any settings it does not mean to change.
     */
    public void saveSettings(int index,int fontarabic,int fontEngilish, int translation, boolean isTransliteration) {
        editor.putInt(FONT_INDEX,index);
        editor.putInt(FONT_ARABIC,fontarabic);
        editor.putInt(FONT_ENGLISH,fontEngilish);
        editor.putInt(TRANSLATION,translation);
        editor.putBoolean(TRANSLITERATION,isTransliteration);
        editor.commit();
    }

    public void setDevice(String device){
        editor.putString(DEVICE,device);
        editor.commit();
    }

    /**
     * Returns "small" until setDevice has stored a value.
     */
    public String getDevice(){
        return pref.getString(DEVICE, "small");
    }

    /**
     * Transliteration defaults to on when never saved.
     */
    public  HashMap<String,Boolean> getTransSettings(){
        HashMap<String,Boolean> trans = new HashMap<>();
        trans.put(TRANSLITERATION,pref.getBoolean(TRANSLITERATION, true));
        return  trans;
    }
    /**
     * The default 0 matches no language case in the adapter, which then shows the `translation`
     * field.
     */
    public  HashMap<String,Integer> getTranslationSettings(){
        HashMap<String,Integer> translation = new HashMap<>();
        translation.put(TRANSLATION,pref.getInt(TRANSLATION, 0));
        return  translation;
    }

    public  HashMap<String,Integer> getFontSettings(){
        HashMap<String,Integer> font = new HashMap<>();
        // The font index defaults to -1 when nothing has been saved yet; both sizes default to 0.
        font.put(FONT_INDEX,pref.getInt(FONT_INDEX, -1));
        font.put(FONT_ARABIC,pref.getInt(FONT_ARABIC, 0));
        font.put(FONT_ENGLISH,pref.getInt(FONT_ENGLISH, 0));
        return  font;
    }

    /**
     * Removes every key in this file, so every getter falls back to its default afterwards.
     */
    public void clearStoredData(){
        editor.clear();
        editor.commit();
    }




}
