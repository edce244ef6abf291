/*
 * Settings screen for text size, translation choice and the transliteration toggle. onCreate binds
 * the views and loads the ads, then initialize reads the stored settings. It picks font tables by
 * device tier and shows a preview in the Arabic text view. The seek bar, spinner and toggle change
 * only fields in memory. Save writes them through SettingsSharedPref, while Reset writes defaults,
 * and both close the screen.
 */
package com.garvoto.surahalqadr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvoto.surahalqadr.LoadedAds.InterstitialAdSingleton;
import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity implements  SeekBar.OnSeekBarChangeListener{
	
	SeekBar seekControl;
	TextView tvArabic;
	TextView tvTrans;

	Spinner sp_translation;
	public static final int btn_img_urdu=14;
	public static final int btn_translation=7;
	public static final int btn_transliteration=8;

	LinearLayout txtChangeLayout;
	ImageView imgTransliteration;
	int topPadding = 15;

	int fontArabic;

	int fontEnglish;
	/**
	 * Source of the settings read in initialize and the target of both save paths.
	 */
	SettingsSharedPref settngPref;
	int faceArabic = 1;
	boolean chkTransliteration=true;
	int chkTranslation_pos;

	/**
	 * Step index into the font tables; a stored value of -1 means no step was chosen yet.
	 */
	int f_index = -1;
	/**
	 * These stay empty until initialize points them at one of the shared device-tier tables.
	 */
	int[] fontSize_A = {};
	int[] fontSize_A_1 = {};
	int[] fontSize_A_2 = {};
	int[] fontSize_E = {};
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

		settngPref=new SettingsSharedPref(this);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		InterstitialAdSingleton.getInstance(SettingsActivity.this).showInterstitial();

		seekControl = findViewById(R.id.seek_bar);
		seekControl.setOnSeekBarChangeListener(this);
		tvArabic = findViewById(R.id.tv_arabic);
		txtChangeLayout = findViewById(R.id.tv_layout);
		imgTransliteration=findViewById(R.id.img_transliteration);

		sp_translation=findViewById(R.id.sp_translation);
		sp_translation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The selection is kept only in this field and is persisted only when Save is
				// pressed.
				chkTranslation_pos=i;
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Must run after the views above are found, since it writes to all of them.
		initialize();
	}

	public void initialize() {
		((GlobalContrast) getApplication()).setTypeFace(SettingsActivity.this);
		String device=settngPref.getDevice();
		HashMap<String, Boolean> mTransSettings = settngPref.getTransSettings();
		HashMap<String, Integer> mFontSettings = settngPref.getFontSettings();
		HashMap<String, Integer> mTranslationSettings=settngPref.getTranslationSettings();
		// Unboxed from the maps, so the preference helper must supply every one of these keys.
		chkTranslation_pos = mTranslationSettings.get("translation");
		chkTransliteration= mTransSettings.get("transliteration");
		f_index=mFontSettings.get("fontIndex");
		fontArabic=mFontSettings.get("fontArabic");
		fontEnglish=mFontSettings.get("fontEnglish");

		sp_translation.setSelection(chkTranslation_pos);
		// With no stored step, the middle-ish step 2 is the default.
		if(f_index==-1){
			f_index=2;
		}
		// For example, a "medium" device uses fontSize_A_med_1 and fontSize_E_med, so step 2 gives
		// sizes 64 and 35.
		if(device.equals("small")){
			topPadding = 40;
			fontSize_A_1 = ((GlobalContrast)getApplication()).fontSize_A_small;
			fontSize_A_2 = ((GlobalContrast)getApplication()).fontSize_A_small_1;
			fontSize_E = ((GlobalContrast)getApplication()).fontSize_E_small;
		}else if(device.equals("medium")){
			topPadding = 50;
			fontSize_A_1 = ((GlobalContrast)getApplication()).fontSize_A_med;
			fontSize_A_2 = ((GlobalContrast)getApplication()).fontSize_A_med_1;
			fontSize_E = ((GlobalContrast)getApplication()).fontSize_E_med;
		}else if(device.equals("large")){
			topPadding = 30;
			fontSize_A_1 = ((GlobalContrast)getApplication()).fontSize_A_large;
			fontSize_A_2 = ((GlobalContrast)getApplication()).fontSize_A_large_1;
			fontSize_E = ((GlobalContrast)getApplication()).fontSize_E_large;
		}

		fontSize_A=fontSize_A_2;
		tvArabic.setPadding(0,0,0,0);
		tvArabic.setTypeface(((GlobalContrast)getApplication()).faceArabic);
		// The stored sizes are replaced by the table values at the current step, so the step index
		// alone decides what is saved.
		fontArabic = fontSize_A[f_index];
		fontEnglish = fontSize_E[f_index];
		tvArabic.setTextSize(fontArabic);
		// Setting the progress can trigger onProgressChanged with the same step, which recomputes
		// the same sizes.
		seekControl.setProgress(f_index);

		if(chkTransliteration){
			imgTransliteration.setImageResource(R.drawable.img_on);
		}else{
			imgTransliteration.setImageResource(R.drawable.img_off);
		}
	}


	public void onSaveButtonClick(View _view) {
		settngPref.saveSettings(f_index,fontArabic,fontEnglish,chkTranslation_pos, chkTransliteration);
		finish();
	}
	public void onResetButtonClick(View _view) {
		// Defaults are step 2, translation position 0 and transliteration on; they are saved at
		// once rather than shown for confirmation.
		f_index = 2;
		faceArabic = 1;
		fontArabic = fontSize_A[f_index];
		fontEnglish = fontSize_E[f_index];
		chkTransliteration=true;
		settngPref.saveSettings(f_index,fontArabic,fontEnglish,0, chkTransliteration);
		finish();
	}

	// The clicked view's tag holds the button id
	public void onButtonClick(View _view) {
		// The tag must be a numeric string; of the declared button ids, only btn_transliteration
		// is handled.
		Integer pos=Integer.parseInt(_view.getTag().toString());
		if(pos==null)
			return;

		switch (pos) {

			case btn_transliteration:
				if(chkTransliteration == true){
					chkTransliteration=false;
					imgTransliteration.setImageResource(R.drawable.img_off);
				}else {
					chkTransliteration=true;
					imgTransliteration.setImageResource(R.drawable.img_on);
				}
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
		f_index = progress;
		// Progress is used directly as the table index, so the seek bar must not exceed the last
		// of the six entries.
		fontArabic = fontSize_A[f_index];
		fontEnglish = fontSize_E[f_index];
		tvArabic.setTextSize(fontArabic);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
