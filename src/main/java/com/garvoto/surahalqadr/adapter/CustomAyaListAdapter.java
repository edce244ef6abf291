/*
 * Feeds a list widget with one row per SurahModel, showing reshaped Arabic text, HTML-rendered
 * transliteration and the one translation chosen by the stored preference index. Display settings
 * (typeface, padding, font sizes, visibility flags, highlighted position) are read on every
 * getView call from the application object cast to GlobalContrast, so the application context must
 * be that class or the cast throws. Rows are recycled, and a ViewHolder kept in each row's tag
 * avoids repeated view lookups.
 */
package com.garvoto.surahalqadr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvoto.surahalqadr.DataModel.SurahModel;
import com.garvoto.surahalqadr.GlobalContrast;
import com.garvoto.surahalqadr.R;
import com.garvoto.surahalqadr.helper.ArabicUtilities;
import com.garvoto.surahalqadr.sharedPreference.SettingsSharedPref;

import java.util.List;

public class CustomAyaListAdapter extends BaseAdapter {
	private Context mContext;

	List<SurahModel> surahList;

	SettingsSharedPref settngPref;

	/**
	 * One preferences wrapper is created per adapter and queried on each getView, so a changed
	 * translation setting shows up on the next redraw without rebuilding the adapter.
	 */
	public CustomAyaListAdapter(Context mContext, List<SurahModel> surahList) {
		this.mContext = mContext;
		this.surahList = surahList;
		settngPref = new SettingsSharedPref(mContext);

	}

	public int getCount() {
		return this.surahList.size();
	}

	public Object getItem(int position) {
		return this.surahList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String arabicAya = ArabicUtilities.
				reshapeSentence(surahList.get(position).arabicAyah);
		String transliteration = surahList.get(position).transliteration;

		String translation = "";
		// The index comes from SharedPreferences and defaults to 0 when never saved, which falls
		// to the default branch; 3 and the default both give the `translation` field. For example,
		// a stored 12 gives the urdu text.
		switch (settngPref.getTranslationSettings().get(SettingsSharedPref.TRANSLATION)) {
			case 1:
				translation = surahList.get(position).bengali;
				break;
			case 2:
				translation = surahList.get(position).chinese;
				break;
			case 3:
				translation = surahList.get(position).translation;
				break;
			case 4:
				translation = surahList.get(position).hindi;
				break;
			case 5:
				translation = surahList.get(position).indo;
				break;
			case 6:
				translation = surahList.get(position).malay;
				break;
			case 7:
				translation = surahList.get(position).pashto;
				break;
			case 8:
				translation = surahList.get(position).persian;
				break;
			case 9:
				translation = surahList.get(position).sindhi;
				break;
			case 10:
				translation = surahList.get(position).tamil;
				break;
			case 11:
				translation = surahList.get(position).thai;
				break;
			case 12:
				translation = surahList.get(position).urdu;
				break;
			default:
				translation = surahList.get(position).translation;
				break;
		}
		LayoutInflater mInflator = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; its holder is stored as the tag
		// so the else branch can reuse it.
		if (convertView == null) {
			convertView = mInflator.inflate(R.layout.ayah_row, null);
			holder = new ViewHolder();
			holder.tvAyahNo = convertView
					.findViewById(R.id.text_ayah_no);
			holder.tvArabic = convertView
					.findViewById(R.id.text_ayah);
			holder.tvTranslation = convertView
					.findViewById(R.id.text_translation);
			holder.tvTransliteration = convertView
					.findViewById(R.id.text_transliteration);
			holder.ayahNo = convertView.findViewById(R.id.layout_ayah_no);
			holder.ayahRow = convertView.findViewById(R.id.ayah_row);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvArabic.setTypeface(
				((GlobalContrast) this.mContext.getApplicationContext()).faceArabic);
		holder.tvArabic.setPadding(10,
				((GlobalContrast) this.mContext.getApplicationContext()).ayahPadding, 10, 0);
		// The number badge shows the list position itself, so the item at position 3 is labelled
		// "3" and the item at position 0 gets no badge.
		if (position == 0)
			holder.ayahNo.setVisibility(View.GONE);
		else {
			// Set back to VISIBLE explicitly because a recycled view may have been the hidden
			// position-0 row.
			holder.ayahNo.setVisibility(View.VISIBLE);
			holder.tvAyahNo.setText(String.valueOf(position));
		}
		holder.tvArabic.setTextSize(((GlobalContrast) this.mContext.getApplicationContext()).font_size_arabic);
		holder.tvTranslation.setTextSize(((GlobalContrast) this.mContext.getApplicationContext()).font_size_eng);
		holder.tvTransliteration.setTextSize(((GlobalContrast) this.mContext.getApplicationContext()).font_size_eng);
		holder.tvTranslation.setText(translation);
		holder.tvArabic.setText(arabicAya);
		holder.tvTransliteration
				.setText(Html.fromHtml(transliteration));
		// Transliteration is shown only when showTransliteration is true.
		if (!((GlobalContrast) this.mContext.getApplicationContext()).showTransliteration)
			holder.tvTransliteration.setVisibility(View.GONE);
		else
			holder.tvTransliteration.setVisibility(View.VISIBLE);

		// Translation is hidden only when translationPos equals 0; any other value shows it.
		if (((GlobalContrast) this.mContext.getApplicationContext()).translationPos == 0)
			holder.tvTranslation.setVisibility(View.GONE);
		else {
			holder.tvTranslation.setVisibility(View.VISIBLE);
		}

		// The background is reset first because a recycled row may still carry the highlight from
		// another position. Only the row whose position equals ayahPos then gets the selection
		// drawable.
		holder.ayahRow.setBackgroundColor(Color.WHITE);
		if (position == ((GlobalContrast) this.mContext.getApplicationContext()).ayahPos) {
			holder.ayahRow
					.setBackgroundResource(R.drawable.selection_color);

		}

		return convertView;
	}

	public Typeface facetranslation;

	/**
	 * Caches the six child views of one inflated row.
	 */
	private class ViewHolder {
		LinearLayout ayahNo;
		LinearLayout ayahRow;
		TextView tvAyahNo;
		TextView tvArabic;
		TextView tvTransliteration;
		TextView tvTranslation;
	}
}
