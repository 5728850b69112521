/*
 * Shared helpers for the URL builders: choosing the base URL for the current environment and
 * prefixing relative paths with it.
 */
package com.telritec.mobile.news.webservice.urlbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.menu.NewsEdition;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.manager.PreferencesManager;

import java.util.Locale;

public abstract class AbstractUrlBuilder {
	public static String getBaseUrl(Context context) {
		// The stage flag selects the stage base URL. Otherwise the production preference is used,
		// falling back to the current edition's production URL, and the result can still be null
		// or empty.
		if (AppHelper.isStageDPI(context)) {
			return PreferencesManager.getPrefConfigBaseUrlStage(context);
		} else {
			String baseUrl = PreferencesManager.getPrefConfigBaseUrlProd(context);

			// If no base URL is configured, fall back on the current news edition's base URL
			if (TextUtils.isEmpty(baseUrl)) {
			    NewsEdition newsEdition = AppHelper.getCurrentNewsEdition(context);
			    if (newsEdition != null) {
			        baseUrl =  newsEdition.getBaseUrlProd();
			    }
			}
			
			return baseUrl;
		}
	}
	
	protected static Locale getLocale() {
		return AppConfigurator.getLocale();
	}

	private static String clean(String url) {
		return url != null ? url.replace("//", "/").replace("http:/", "http://").replace("https:/", "https://") : null;
	}
	
	protected static String format(Context context, String pathPrefix) {
		return !TextUtils.isEmpty(pathPrefix) && !pathPrefix.startsWith("http") ? String.format(getLocale(), "%s%s", getBaseUrl(context), pathPrefix) : pathPrefix;
	}

}
