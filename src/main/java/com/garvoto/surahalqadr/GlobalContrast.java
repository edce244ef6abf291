/*
 * Application subclass that holds display state shared by the activities, which reach it by
 * casting getApplication(). That state is the Arabic typeface, current font sizes, translation
 * position, transliteration flag and three tiers of six-step font-size tables. faceArabic stays
 * null until setTypeFace loads it from the asset. At process start, MultiDex is installed and the
 * first interstitial ad load begins.
 */
package com.garvoto.surahalqadr;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.garvoto.surahalqadr.LoadedAds.InterstitialAdSingleton;

public class GlobalContrast extends Application {

    private static final String ARABIC_FONT = "arabicfont.ttf";
    public Typeface faceArabic;
    public int font_size_eng;
    public int font_size_arabic;
    public int translationPos=0;
    public boolean showTransliteration=false;
    public int ayahPos = -1;
    public int ayahPadding = 40;
    /**
     * Each tier has three tables whose six entries line up by step index, so one index selects
     * matching Arabic and English sizes.
     */
    public final int[] fontSize_A_small = { 28, 30, 32, 34, 36, 38 };
    public final int[] fontSize_A_small_1 = { 34, 36, 38, 40, 42, 44 };
    public final int[] fontSize_E_small = { 16, 18, 20, 22, 24, 26 };

    public final int[] fontSize_A_med = { 40, 45, 55, 58, 61, 64 };
    public final int[] fontSize_A_med_1 = { 58, 61, 64, 67, 70, 73 };
    public final int[] fontSize_E_med = { 28, 30, 35, 43, 46, 49 };

    public final int[] fontSize_A_large = { 44, 50, 56, 60, 64, 68 };
    public final int[] fontSize_A_large_1 = { 60, 64, 68, 72, 76, 80 };
    public final int[] fontSize_E_large = { 22, 26, 32, 36, 40, 44 };

    public final int[] time_Reciter_1 ={0,6949,15230,21350,27383,39161,90000};

    public void setTypeFace(Context context) {
        faceArabic = Typeface.createFromAsset(context.getAssets(), ARABIC_FONT);

    }
    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAdSingleton.getInstance(this).firstInterstitialLoad();
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Installed in attachBaseContext, ahead of onCreate, so classes in secondary dex files can
        // load before the ad singleton runs.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
