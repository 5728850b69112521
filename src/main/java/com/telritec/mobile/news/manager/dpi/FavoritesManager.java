package com.telritec.mobile.news.manager.dpi;

import android.content.Context;
import android.content.SharedPreferences;

import com.telritec.mobile.news.entity.BookmarkEventSource;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.eventbus.FavoritesUpdatedMessageEvent;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Manager who handle articles saved into favorites.
 *
 */
public class FavoritesManager {

	public static String TAG = "FavoritesManager";

	private static final String PREF_ARTICLES__FAVORITES = "articlesFavorites.dat";
	private static final String PREF_ARTICLES__FAVORITES_ARRAY = "FAVORITES_ID_ARRAY";
	private static SharedPreferences mSharedPreferencesFavorites;

	/**
	 * Initialization of Favorites Manager
	 * 
	 * @param pContext
	 */
	public static void init(Context pContext) {
		// Every other method reads mSharedPreferencesFavorites, so init must run first or they
		// fail with a NullPointerException.
		mSharedPreferencesFavorites = pContext.getSharedPreferences(PREF_ARTICLES__FAVORITES, Context.MODE_PRIVATE);

		// init articles id array
		String articlesFav = mSharedPreferencesFavorites.getString(PREF_ARTICLES__FAVORITES_ARRAY, null);
		// Seeds an empty JSON array on first run so that later reads of the id list always parse.
		if (articlesFav == null) {
			/* Set new Empty JSON Array */
			mSharedPreferencesFavorites.edit().putString(PREF_ARTICLES__FAVORITES_ARRAY, new JSONArray().toString()).commit();
		}
	}

	/**
	 * Return all articles from favorites.
	 * 
	 * @return List<DPIArticle> : list of articles.
	 */
	public static List<DPIArticle> getAll() {
		List<DPIArticle> lArticles = new ArrayList<>();
		try {
			final Gson lGson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
			JSONArray lArray = new JSONArray(mSharedPreferencesFavorites.getString(PREF_ARTICLES__FAVORITES_ARRAY, new JSONArray().toString()));
			for (int i = 0; i < lArray.length(); i++) {
				// Each id in the array is also a preference key whose value is the article as
				// JSON, so the array gives the order and the key gives the content.
				lArticles.add(lGson.fromJson(mSharedPreferencesFavorites.getString(lArray.get(i).toString(), ""), DPIArticle.class));
			}
		} catch (JSONException e) {
			ExceptionHelper.handleException(TAG, e, true);
		}
		// Ids are appended as they are added, so reversing returns the newest favorite first.
		Collections.reverse(lArticles);
		return lArticles;
	}

	/**
	 * Add article to favorites.
	 * 
	 * @param pDPIArticle
	 * @param pSource
	 */
	public static void add(DPIArticle pDPIArticle, BookmarkEventSource pSource) {
		if (pDPIArticle != null) {
			try {
				Gson lGson = new GsonBuilder().enableComplexMapKeySerialization().create();
				JSONArray lArray = new JSONArray(mSharedPreferencesFavorites.getString(PREF_ARTICLES__FAVORITES_ARRAY, new JSONArray().toString()));
				lArray.put(pDPIArticle.getArticleId());
				// The check looks for the article's own key, not the id array, so an id already
				// present is never appended twice. The event is still posted when nothing changes.
				if (!contains(pDPIArticle.getArticleId())) {
					// The id list is committed before the article entry, in two separate commits.
					mSharedPreferencesFavorites.edit().putString(PREF_ARTICLES__FAVORITES_ARRAY, lArray.toString()).commit();
					mSharedPreferencesFavorites.edit().putString(pDPIArticle.getArticleId(), lGson.toJson(pDPIArticle)).commit();
				}
				// Notify the system of a favorites update.
				EventBus.getDefault().post(new FavoritesUpdatedMessageEvent(pDPIArticle, pSource));
			} catch (JSONException e) {
				ExceptionHelper.handleException(TAG, e, true);
			}
		}
	}

	/**
	 * Remove given article from favorites.
	 * 
	 * @param pDPIArticle
	 * @param pSource
	 */
	public static void remove(DPIArticle pDPIArticle, BookmarkEventSource pSource) {
		if (pDPIArticle != null) {
			try {
				final ArrayList<String> lArticlesArray = convertArrayToList(new JSONArray(mSharedPreferencesFavorites.getString(
						PREF_ARTICLES__FAVORITES_ARRAY, new JSONArray().toString())));
				// ArrayList.remove(Object) drops only the first matching id.
				lArticlesArray.remove(pDPIArticle.getArticleId());
				mSharedPreferencesFavorites.edit().putString(PREF_ARTICLES__FAVORITES_ARRAY, new JSONArray(lArticlesArray).toString()).commit();
				mSharedPreferencesFavorites.edit().remove(pDPIArticle.getArticleId()).commit();
				// Notify the system of a favorites update.
				EventBus.getDefault().post(new FavoritesUpdatedMessageEvent(pDPIArticle, pSource));
			} catch (JSONException e) {
				ExceptionHelper.handleException(TAG, e, true);
			}
		}
	}

	/**
	 * Add or Remove given article from (from)favorites.
	 * 
	 * @param pDPIArticle
	 * @param pSource
	 */
	public static void toggle(DPIArticle pDPIArticle, BookmarkEventSource pSource) {
		// pDPIArticle is dereferenced here with no null check, unlike add and remove, so callers
		// must pass a non-null article.
		if (contains(pDPIArticle.getArticleId())) {
			remove(pDPIArticle, pSource);
		} else {
			add(pDPIArticle, pSource);

		}
	}

	/**
	 * Return true if given article (identified by articleID) is saved on favorites, else return false.
	 * 
	 * @param pArticleId : articleId to check.
	 * 
	 * @return true if given article (identified by articleID) is saved on favorites, else return false.
	 */
	public static boolean contains(String pArticleId) {
		// Membership is decided by the article's key alone, not by the id array.
		return mSharedPreferencesFavorites.contains(pArticleId);
	}

	/**
	 * If an element cannot be read, the list built so far is returned.
	 */
	private static ArrayList<String> convertArrayToList(final JSONArray pArray) {
		final ArrayList<String> lArticlesArray = new ArrayList<>();
		try {
			for (int i = 0; i < pArray.length(); i++) {
				lArticlesArray.add(pArray.get(i).toString());
			}
		} catch (JSONException e) {
			ExceptionHelper.handleException(TAG, e, true);
		}
		return lArticlesArray;
	}
}
