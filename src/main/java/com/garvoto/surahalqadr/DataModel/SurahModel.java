/*
 * Holds one ayah as plain strings: the Arabic text, a transliteration and twelve translations. The
 * adapter picks one of the translations by the stored setting index.
 */
package com.garvoto.surahalqadr.DataModel;

public class SurahModel {

	public String arabicAyah = "";
	public String translation = "";
	public String transliteration = "";
	public String bengali = "";
	public String chinese = "";
	public String hindi = "";
	public String indo = "";
	public String malay = "";
	public String pashto = "";
	public String persian = "";
	public String sindhi = "";
	public String tamil = "";
	public String thai = "";
	public String urdu = "";

	/**
	 * Every argument is copied straight into its field, so the empty-string field defaults are
	 * always overwritten and a null argument leaves that field null.
	 */
	public SurahModel(String _arabicAyah, String _translation,
					  String _transliteration, String _bengali, String _chinese, String _hindi, String _indo,
					  String _malay, String _pashto, String _persian, String _sindhi, String _tamil, String _thai,
					  String _urdu) {
		this.arabicAyah = _arabicAyah;
		this.translation = _translation;
		this.transliteration = _transliteration;
		this.bengali = _bengali;
		this.chinese = _chinese;
		this.hindi = _hindi;
		this.indo = _indo;
		this.malay = _malay;
		this.pashto = _pashto;
		this.persian = _persian;
		this.sindhi = _sindhi;
		this.tamil = _tamil;
		this.thai = _thai;
		this.urdu = _urdu;


	}

}
