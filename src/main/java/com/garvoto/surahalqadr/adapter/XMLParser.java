/*
 * Reads a translation XML stream and returns the sura name followed by the trimmed second
 * attribute of each `aya` inside the `sura` whose first attribute equals suraId. Reading stops at
 * the next `sura` start tag after the match. Any exception is swallowed, so a partial list is
 * returned.
 */
package com.garvoto.surahalqadr.adapter;

import android.content.Context;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser {

	public static ArrayList<String> getTranslatedAyaList(Context context, XmlPullParser xpp,
														 int suraId, String suraName) {
		ArrayList<String> list = new ArrayList<>();
		try {
			list.add(suraName);
			boolean passed = false, started = false;



			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("sura")) {
						if (xpp.getAttributeValue(0).equals(suraId + "")) {
							// This moves onto the first `aya` tag, so the `aya` check below reads
							// it in the same pass.
							xpp.nextTag();
							passed = false;
							started = true;
						} else if (started)
							passed = true;
					}
					if (passed)
						break;
					if (xpp.getName().equals("aya") && started) {
						String translation = xpp.getAttributeValue(1);
						translation = translation.trim();
						list.add(translation);
					}
				}
				xpp.next();
			}
		}catch (Exception e){}
		return list;
	}

}
