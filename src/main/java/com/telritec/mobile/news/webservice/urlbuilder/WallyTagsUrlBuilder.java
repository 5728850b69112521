package com.telritec.mobile.news.webservice.urlbuilder;

import android.content.Context;

/**
 * Extends AbstractUrlBuilder with a DFP URL method that takes an ad unit, position, size and
 * keywords.
 */
public class WallyTagsUrlBuilder extends AbstractUrlBuilder{
	@SuppressWarnings("unused")
	private static final String TAG = "WallyTagsUrlBuilder";

	public static String getDFPUrl(Context context, String adUnit, String position, String size, String keywords) {
		return null;
	}
}
