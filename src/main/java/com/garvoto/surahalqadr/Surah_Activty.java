/*
 * Shows one surah's ayahs in a list with several translations and a transliteration, and plays a
 * single recitation track whose position drives highlighting and scrolling of the ayah being
 * recited. On create, a background task reads saved settings and builds the player, then on the UI
 * thread the XML resources are parsed into SurahModel rows for the list adapter. Play/pause, stop,
 * row clicks, track completion and phone-call callbacks share playback state through play,
 * delayIndex, rowClick and the application-wide ayahPos. A self-reposting Runnable compares the
 * player position with a timing array and advances delayIndex as each ayah starts.
 */
package com.garvoto.surahalqadr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garvoto.surahalqadr.DataModel.SurahModel;
import com.garvoto.surahalqadr.LoadedAds.InterstitialAdSingleton;
import com.garvoto.surahalqadr.adapter.CustomAyaListAdapter;
import com.garvoto.surahalqadr.adapter.XMLParser;
import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class Surah_Activty extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    XmlPullParser xpp;
    ListView ayahListView;
    SettingsSharedPref settngPref;
    CustomAyaListAdapter customAdapter;
    MediaPlayer mMediaplayer;
    ImageView btnAudio, btnStop;
    TelephonyManager telephonyManeger;
    RelativeLayout mainLayout;

    /**
     * Surah position passed unchanged to every XMLParser lookup in initializaSurahData.
     */
    int suraPosition = 97;
    int play = 0; // indicator to know mediaplayer is in play or paused
    /**
     * Index into timeAyahSurah of the next ayah whose start time has not yet been reached. It is
     * also the row that focusOnView will highlight next.
     */
    int delayIndex = 0;
    int topPadding = 15;


    /**
     * Set only when a ringing or off-hook call pauses a playing track, so returning to idle
     * resumes only playback that the call interrupted.
     */
    boolean callCheck = false;
    boolean chkTransliteration = true;
    /**
     * Set by onSettingClick and cleared in onPostExecute. While set, onPause pauses the player,
     * onResume reruns the background load, and onPostExecute refreshes the list instead of
     * rebuilding it.
     */
    boolean chkSettngs = false;
    /**
     * True when a row was tapped while nothing was playing. The next play press then seeks to that
     * row's start time instead of resuming where the player stopped.
     */
    boolean rowClick = false;
    private final Handler handler = new Handler();
    int fontArabic, fontEnglish, f_index,chkTranslation_pos;
    /**
     * Start positions of each ayah in milliseconds, as passed to seekTo. Empty until
     * initializeSettings assigns the timing array from the application object.
     */
    int[] timeAyahSurah = new int[0];
    String str_trans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah_yaseen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settngPref = new SettingsSharedPref(this);

        // Shows the shared interstitial before the content loads.
        InterstitialAdSingleton.getInstance(this).showInterstitial();

        mainLayout = findViewById(R.id.main_layout);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        ayahListView = findViewById(R.id.listView);
        btnAudio = findViewById(R.id.btn_play);
        btnStop = findViewById(R.id.btn_stop);

        ((GlobalContrast) getApplication()).ayahPos = -1;

        // chkSettngs is still false here, so onPostExecute builds the list rather than only
        // refreshing it.
        startAsyncTask();

        ayahListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Surah_Activty.this.chkSelection(position);
            }
        });

        /*
        TelephonyManager
         */
        telephonyManeger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is unregistered in onDestroy.
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }


    /**
     * Runs on the background thread from doInBackground and only reads preferences and writes
     * fields on this activity and the application object. It touches no views.
     */
    public void initializeSettings() {

        int[] fontSize_ARABIC = {};

        ((GlobalContrast) getApplication()).setTypeFace(getApplicationContext());
        String device = settngPref.getDevice();
        HashMap<String, Boolean> bvalues = settngPref.getTransSettings();
        HashMap<String, Integer> ivalues = settngPref.getFontSettings();
        HashMap<String, Integer> translationValues = settngPref.getTranslationSettings();

        // These lookups unbox Integer and Boolean values, so a missing key throws
        // NullPointerException. doInBackground catches it, and initializeAudios is then skipped
        // for that run.
        chkTranslation_pos = translationValues.get("translation");
        chkTransliteration = bvalues.get("transliteration");

        f_index = ivalues.get("fontIndex");
        fontArabic = ivalues.get("fontArabic");
        fontEnglish = ivalues.get("fontEnglish");
        // -1 means no font index was saved, so index 2 is used for both the Arabic and English
        // size arrays.
        if (f_index == -1) {
            f_index = 2;
        }


        // The device size chooses which size tables the saved index is applied to. For example,
        // "medium" with f_index 2 gives font_size_eng = fontSize_E_med[2].
        if (device.equals("small")) {
            topPadding = 40;
            fontSize_ARABIC = ((GlobalContrast) getApplication()).fontSize_A_small;
            fontSize_ARABIC = ((GlobalContrast) getApplication()).fontSize_A_small_1;
            ((GlobalContrast) getApplication()).font_size_eng = ((GlobalContrast) getApplication()).fontSize_E_small[f_index];
        } else if (device.equals("medium")) {
            topPadding = 50;
            fontSize_ARABIC = ((GlobalContrast) getApplication()).fontSize_A_med;
            fontSize_ARABIC = ((GlobalContrast) getApplication()).fontSize_A_med_1;
            ((GlobalContrast) getApplication()).font_size_eng = ((GlobalContrast) getApplication()).fontSize_E_med[f_index];
        } else if (device.equals("large")) {
            topPadding = 30;
            fontSize_ARABIC = ((GlobalContrast) getApplication()).fontSize_A_large;
            fontSize_ARABIC = ((GlobalContrast) getApplication()).fontSize_A_large_1;
            ((GlobalContrast) getApplication()).font_size_eng = ((GlobalContrast) getApplication()).fontSize_E_large[f_index];
        }

        ((GlobalContrast) getApplication()).ayahPadding = 0;
        ((GlobalContrast) getApplication()).font_size_arabic = fontSize_ARABIC[f_index];

        // Timings for the first reciter, matching the "reciter_1" raw resource loaded in
        // initializeAudios.
        timeAyahSurah = ((GlobalContrast) getApplication()).time_Reciter_1;
        ((GlobalContrast) getApplication()).translationPos = chkTranslation_pos;
        ((GlobalContrast) getApplication()).showTransliteration = chkTransliteration;


    }

    public void initializaSurahData() {

        // Each language is read from its own XML resource with the same surah position. A
        // language-specific opening line is passed along with it.
        xpp = getResources().getXml(R.xml.quran_uthmani);
        String bismillahArabic = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650";
        ArrayList<String> arabic = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, bismillahArabic);


        xpp = getResources().getXml(R.xml.bengali);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";

        ArrayList<String> bengali = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.chinesetraditional);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> chinese = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.hind);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> hindi = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.indonesian__55);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> indonesian = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.malay_55);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> malay = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.pashto_55);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> pashto = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);


        xpp = getResources().getXml(R.xml.persian);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> persian = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);


        xpp = getResources().getXml(R.xml.sindhi_55);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> sindhi = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.tamil);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> tamil = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.thai);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> thai = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.urdu_55);
        str_trans = "\u0634\u064f\u0631\u0648\u0639 \u0627\u064e\u0644\u0644\u06c1 \u06a9\u06d2 \u067e\u0627\u06a9 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631 \u0628\u0627\u0646 \u0646\u06c1\u0627\u064a\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2";
        ArrayList<String> urdu = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.english_translation);
        str_trans = "In the name of Allah, the most Beneficent, the Marciful.";
        ArrayList<String> translation = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, str_trans);

        xpp = getResources().getXml(R.xml.english_transliteration);
        String bismillahTransliteration = "Bismi Allahi arrahmani arraheem";
        ArrayList<String> transliteration = XMLParser.getTranslatedAyaList(Surah_Activty.this, xpp, suraPosition, bismillahTransliteration);

        List<SurahModel> myDataset = new ArrayList<>();

        myDataset.clear();

        // The row count comes from the Arabic list, and every other list is read with the same
        // index. Each list must therefore have at least as many entries as the Arabic one, or get
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < arabic.size(); i++) {

            myDataset.add(new SurahModel(arabic.get(i), translation.get(i), transliteration.get(i),
                    bengali.get(i), chinese.get(i), hindi.get(i), indonesian.get(i), malay.get(i), pashto.get(i), persian.get(i),
                    sindhi.get(i), tamil.get(i), thai.get(i), urdu.get(i)));
        }

        // The rows already hold the String values, so clearing these temporary lists leaves the
        // dataset intact.
        arabic.clear();
        translation.clear();
        transliteration.clear();
        urdu.clear();
        thai.clear();
        tamil.clear();
        sindhi.clear();
        persian.clear();
        pashto.clear();
        malay.clear();
        indonesian.clear();
        hindi.clear();
        chinese.clear();
        bengali.clear();


        // A new adapter is created only on the first load. Later loads after settings only call
        // notifyDataSetChanged on this one.
        customAdapter = new CustomAyaListAdapter(Surah_Activty.this, myDataset);

        ayahListView.setAdapter(customAdapter);
        customAdapter.notifyDataSetChanged();


    }


    public void initializeAudios() {

        // Releases the previous player, for example on a reload after the settings screen, before
        // building a new one.
        if (mMediaplayer != null) {
            mMediaplayer.stop();
            mMediaplayer.release();

        }
        // A new player starts at position 0, so the timing index restarts from the first ayah.
        delayIndex = 0;
        mMediaplayer = new MediaPlayer();
        // getIdentifier returns 0 when no raw resource with that name exists, which skips the
        // block below.
        int soundFile = getResources().getIdentifier("reciter_1", "raw", getPackageName());
        if (soundFile > 0) {
            // MediaPlayer.create returns an already prepared player, replacing the empty one made
            // above, which is released first. If the raw resource is not found, the empty
            // unprepared player stays in place.
            mMediaplayer.release();
            mMediaplayer = MediaPlayer.create(Surah_Activty.this, soundFile);
            mMediaplayer.setOnCompletionListener(this);
        }
    }

    /*
        OnClick method for settings button
         */
    public void onSettingClick(View v) {

        // Marks that the settings screen is open so onPause pauses audio and onResume reloads
        // settings and audio.
        chkSettngs = true;
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);

    }


    /*
    OnClick listener method associated with "Play" button
     */
    public void onPlayClick(View v) {

        ////// Condition to handle play pause mediaplayer buttons
        if (play == 0 && mMediaplayer != null) {

            play = 1;
            if (rowClick == true) {
                rowClick = false;

                // Resumes from the tapped row. For example, tapping row 2 sets delayIndex to 2, so
                // play seeks to timeAyahSurah[2], scrolls to row 2 and sets delayIndex to 3,
                // making the updater wait for the next ayah.
                mMediaplayer.seekTo(timeAyahSurah[delayIndex]);
                mMediaplayer.start();
                ayahListView.setSelection(delayIndex);

                delayIndex = delayIndex + 1;

            } else {

                // Without a row tap, playback continues from the player's current position.
                mMediaplayer.start();
            }

            // Removing before posting keeps a single copy of the updater queued, however many
            // times play is pressed.
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 0);

            btnAudio.setImageResource(R.drawable.ic_pause_black_24dp);

        } else {

            handler.removeCallbacks(sendUpdatesToUI);

            // The pause branch is also reached when mMediaplayer is null, because the first
            // condition fails on null as well, so the player is checked before it is used.
            if (mMediaplayer != null && mMediaplayer.isPlaying())
                mMediaplayer.pause();

            play = 0;
            btnAudio.setImageResource(R.drawable.ic_play_arrow);

        }

        // Stop is re-enabled on every press, since reset disables it.
        btnStop.setEnabled(true);

    }


    /*
    OnClickListener method for "Stop" button
     */
    public void onStopClick(View v) {
        reset();
    }

    /**
     * Shared by the stop button and track completion. It rewinds to the start, clears the
     * highlight and returns the controls to the stopped state.
     */
    public void reset() {
        handler.removeCallbacks(sendUpdatesToUI);

        if (mMediaplayer.isPlaying()){
            mMediaplayer.pause();}

        // Rewinding to 0 matches delayIndex being reset to 0 below.
        mMediaplayer.seekTo(0);
        ((GlobalContrast) getApplication()).ayahPos = -1;
        customAdapter.notifyDataSetChanged();

        btnAudio.setImageResource(R.drawable.ic_play_arrow);
        btnStop.setEnabled(false);

        // The next play then resumes from the rewound position, with the updater watching for the
        // first ayah again.
        delayIndex = 0;
        play = 0;

    }

    /*
    sendUpdatesToUI Runnable which keeps focusing on the currently playing Ayah
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            focusOnView();
            // Reposting with zero delay makes the check run on every pass of the main message loop
            // until a removeCallbacks call stops it.
            handler.postDelayed(this, 0);

        }
    };


    /*
    Method which checks SeekTime of MediaPlayer with TimeArray to focus/center on playing Ayah
     */
    final private void focusOnView() {
        // Highlights at most one ayah per call. Example: with times {0, 5000, 9000}, delayIndex 1
        // and position 5200, 5200 >= 5000, so ayahPos becomes 1, row 1 is selected and delayIndex
        // becomes 2.
        int mediaPos_new = mMediaplayer.getCurrentPosition();

        if (mediaPos_new >= timeAyahSurah[delayIndex]) {


            ((GlobalContrast) getApplication()).ayahPos = delayIndex;
            customAdapter.notifyDataSetChanged();

            ayahListView.setSelection(((GlobalContrast) getApplication()).ayahPos);

            delayIndex = delayIndex + 1;
        }

    }

    /*
    chkSelection method is associated with ListView row click
    1. To run the audio from selected Ayah
     */
    public void chkSelection(int pos) {

        if (mMediaplayer != null) {
            // While playing, the tap takes effect at once: the player jumps to the tapped ayah and
            // the updater restarts from the following one.
            if (mMediaplayer.isPlaying()) {

                mMediaplayer.pause();
                delayIndex = pos;
                // play is already 1 here because the player was running. It stays 1 so the next
                // button press pauses.
                play = 1;

                ((GlobalContrast) getApplication()).ayahPos = delayIndex;
                customAdapter.notifyDataSetChanged();

                ayahListView.setSelection(((GlobalContrast) getApplication()).ayahPos);

                delayIndex = delayIndex + 1;

                // pos is used because delayIndex has already moved on to the next ayah.
                mMediaplayer.seekTo(timeAyahSurah[pos]);
                mMediaplayer.start();

                handler.removeCallbacks(sendUpdatesToUI);
                handler.postDelayed(sendUpdatesToUI, 0);

            } else {

                // When not playing, the tap only records the choice and moves the highlight.
                // onPlayClick does the seek.
                rowClick = true;
                delayIndex = pos;
                ((GlobalContrast) getApplication()).ayahPos = delayIndex;

                customAdapter.notifyDataSetChanged();

            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {

        // At the end of the track, the same reset as the stop button rewinds the player, so the
        // next play starts from the first ayah.
        reset();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // chkSettngs is set only by onSettingClick, so preferences and audio are reloaded only
        // after the settings screen has been opened. onPause has then paused the player, which the
        // reload replaces in the background, so it is not touched here.
        if (chkSettngs)
            startAsyncTask();

        else if (mMediaplayer != null && mMediaplayer.isPlaying()) {
            // onPause removed the updater, so it is restarted only when the player is still
            // running, since audio is not paused when leaving for other screens.
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The updater always stops while the activity is hidden, even if audio keeps playing.
        handler.removeCallbacks(sendUpdatesToUI);

        // The player is paused only when leaving for the settings screen. Other pauses leave the
        // audio running.
        if (chkSettngs)
        if (mMediaplayer.isPlaying()) {

            mMediaplayer.pause();

            play = 0;
            btnAudio.setImageResource(R.drawable.ic_play_arrow);

        }
    }


    /*
    Method which checks for internet connectivity
     */
    public boolean isNetworkConnected() {
        // Returns true only when an active network exists and reports itself both connected and
        // available.
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
            isConnected = true;
        }

        return isConnected;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaplayer != null) {
            mMediaplayer.stop();
            mMediaplayer.release();
        }

        // Stops call-state callbacks, since the listener refers to this activity and its player.
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }


    public void startAsyncTask() {
        AsyncTaskHandler asyncHandler = new AsyncTaskHandler();
        // A new task is created on every call, because an AsyncTask instance can be executed only
        // once.
        asyncHandler.execute("s");

    }

    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {

            try {

                // Settings load before audio so the timing array is in place before a new player
                // exists.
                initializeSettings();
                initializeAudios();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        protected void onPostExecute(String result) {

            // Returning from settings finds the list already built, so only a refresh is needed to
            // apply new fonts and translation choices. The first run builds the list.
            if (chkSettngs == true) {
                chkSettngs = false;
                customAdapter.notifyDataSetChanged();

            } else
                initializaSurahData();

            // The background changes to white only once loading has finished.
            mainLayout.setBackgroundColor(Color.WHITE);


        }
    }

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Ringing and off-hook both stop the updater. callCheck is set only if audio was
            // actually playing, so a paused track is not resumed later.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                //Incoming call: Pause music
                handler.removeCallbacks(sendUpdatesToUI);
                if (mMediaplayer != null && mMediaplayer.isPlaying()) {
                    callCheck = true;
                    mMediaplayer.pause();
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                //Not in call: Play music
                if (callCheck == true) {
                    if (mMediaplayer != null) {
                        // play and the button icon are never changed by the call handling, so the
                        // controls stay in the playing state across the call.
                        callCheck = false;

                        handler.removeCallbacks(sendUpdatesToUI);
                        handler.postDelayed(sendUpdatesToUI, 0);

                        mMediaplayer.start();
                    }
                }

            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                //A call is dialing, active or on hold
                handler.removeCallbacks(sendUpdatesToUI);

                if (mMediaplayer != null && mMediaplayer.isPlaying()) {
                    callCheck = true;
                    mMediaplayer.pause();
                }
            }
            // Passes the event on to the base class after the local handling.
            super.onCallStateChanged(state, incomingNumber);
        }

    };

}
