package com.telritec.mobile.news.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telritec.mobile.news.activity.OLDSingleArticleActivity;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.menu.MenuManager;
import com.telritec.mobile.news.manager.menu.NewsMenuManager;

import java.util.Map;

public class ScreenStrategy {
	public static final String EXTRA__SCREEN = "view";
	public static final String EXTRA__SECTION = "sectionId";
	public static final String EXTRA__NEWSPAPER = "editionCode";
	public static final String EXTRA__NEWS = "newsUrl";

	/**
	 * Start the activity corresponding to the given screen, section or newspaper
	 * 
	 * @param context
	 * @param primaryScreen
	 * @param secondaryScreen
	 * @param secondaryScreenId
	 */
	public static void startScreen(Context context, String primaryScreen, String secondaryScreen, String secondaryScreenId) {
		Intent intent = resolveScreen(context, primaryScreen, secondaryScreen, secondaryScreenId);
		context.startActivity(intent);
	}

	/**
	 * Try to resolve a primaryScreen, a secondaryScreen or a newspaper
	 * -> the primaryScreen has priority
	 * -> then it tries to resolve the secondaryScreen
	 * -> then it tries to resolve the secondaryScreenId
	 * -> otherwise it returns the default intent
	 * 
	 * @param context
	 * @param primaryScreen
	 * @param secondaryScreen
	 * @param secondaryScreenId
	 * 
	 * @return the intent corresponding to the resolved screen or a default intent
	 */
	public static Intent resolveScreen(Context context, String primaryScreen, String secondaryScreen, String secondaryScreenId) {
		// The main news activity is the default intent. It is returned unchanged when all three
		// arguments are null or empty.
		Intent intent = new Intent(context, NavigationFactory.getInstance().getMainNewsActivity());

		// Only the first non-empty argument is used, in the order primary, secondary, id. Later
		// arguments are ignored even when set. TextUtils.isEmpty treats null and "" alike.
		if (!TextUtils.isEmpty(primaryScreen)) {
			intent = MenuManager.getInstance().getScreenIntent(context, primaryScreen);
		} else if (!TextUtils.isEmpty(secondaryScreen)) {
			intent = getSectionScreenIntent(context, secondaryScreen);
		} else if (!TextUtils.isEmpty(secondaryScreenId)) {
			intent = getNewspaperScreenIntent(context, secondaryScreenId);
		}

		return intent;
	}

	/**
	 * Open the news page with the given news url
	 * 
	 * @param context
	 * @param newsUrl
	 */
	public static void openNewsScreen(Context context, String newsUrl) {
		context.startActivity(getNewsScreenIntent(context, newsUrl));
	}

	private static Intent getNewsScreenIntent(Context context, String newsUrl) {
		Intent intent = new Intent(context, OLDSingleArticleActivity.class);
		Bundle bundle = new Bundle();
		// The article screen always receives extra.is_push set to true, whichever caller opens it.
		bundle.putBoolean("extra.is_push", true);
		bundle.putString("extra.article_url", newsUrl);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		return intent;
	}

	private static Intent getSectionScreenIntent(Context context, String secondaryScreen) {
		Intent intent = new Intent(context, NavigationFactory.getInstance().getMainNewsActivity());
		// The section is always looked up in the production primary feed read from preferences.
		String primaryFeed = PreferencesManager.getPrefConfigMenuPrimaryFeedProd(context);
		Map<String, Integer> sectionIntentExtras = NewsMenuManager.getInstance().getBundleNewsActivityForId(primaryFeed, secondaryScreen);
		// Each map entry is copied as an extra under its own name. An empty map leaves the plain
		// main-activity intent.
		for(String extraName : sectionIntentExtras.keySet()){
			intent.putExtra(extraName, sectionIntentExtras.get(extraName));
		}
		
		return intent;
	}

	private static Intent getNewspaperScreenIntent(Context context, String newspaperUrl) {
		return null;
	}
}
