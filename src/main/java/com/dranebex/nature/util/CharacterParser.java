package com.dranebex.nature.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：汉字换成不带声调的拼音，其他字符不变
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * 一个字符串的拼音，如"宝马"为"baoma"
	 */
	public String getSelling(String chs) {
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
