/*
 * Builds and sends the app's menu, article, article-list and thematic push requests. Each public
 * method packs a request code, URL, custom headers, a parser and, for most of them, a bundle of
 * extras into VolleyParams, then hands it to the shared VolleyManager. The parser attached to the
 * params turns the response into the result that reaches the callbacks. The extras travel with the
 * request, so callbacks can tell which feed, node or section page a result belongs to. The menu
 * can also come from a bundled asset, in which case no request is made.
 */
package com.telritec.mobile.news.webservice.dataprovider;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Request.Method;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.interfaces.IParser;
import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.common.util.AssetsHelper;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.helper.dpi.DPIHelper;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;
import com.telritec.mobile.news.manager.menu.NewsMenuManager;
import com.telritec.mobile.news.parser.RSSArticlesParser;
import com.telritec.mobile.news.parser.ThematicPushParser;
import com.telritec.mobile.news.parser.dpi.DPIArticleParser;
import com.telritec.mobile.news.parser.dpi.DPIArticlesParser;
import com.telritec.mobile.news.webservice.urlbuilder.ArticlesUrlBuilder;

import java.net.MalformedURLException;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class DPIDataProvider {
	/**
	 * Tag passed to ExceptionHelper when a request cannot be built or a local parse fails.
	 */
	public static String TAG = "DPIDataProvider";
	
	/**
	 * Requests the menu for one feed. The feed name goes into the extras so the menu parser's
	 * callbacks can match a result to its feed. When the configurator says the menu ships in
	 * assets, the request is never sent.
	 */
	public static void getMenu(Activity activity, int requestCode, Queue<Object> callbacks, String feed, AbstractJsonParser abstractMenuParser, boolean cache) {
		Bundle extras = new Bundle();
		extras.putString(NewsMenuManager.EXTRA__FEED, feed);
		String url = ArticlesUrlBuilder.getMenuUrl(activity, feed);
		VolleyParams volleyParams = new VolleyParams(activity, Method.GET, requestCode, url);
		volleyParams.setFromCache(cache);
		volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(activity));
		volleyParams.setExtras(extras);		
		volleyParams.setCallbacks(callbacks);
		volleyParams.setParser(abstractMenuParser);
		
		if (AppConfigurator.isMenuLoadedFromAssets(activity)) {
			try {
				 // Reads "menu.json" from assets and parses it synchronously with the same parser
				 // a network request would use. The result is then pushed to the callbacks through
				 // VolleyResult.sendSuccess, so callers receive it as if it came from Volley.
				 String json = AssetsHelper.getStringFromAsset(activity.getResources().getAssets(), "menu.json");
				 volleyParams.getParser().parse(new JSONObject(json));
				 VolleyResult.sendSuccess(volleyParams, volleyParams.getParser().getResult());
			} catch (JSONException e) {
				// If the asset JSON does not parse, the exception is only handled here and no
				// success result is sent.
				ExceptionHelper.handleException(TAG, e, true);
			}
		} else {
			VolleyManager.getInstance().requestForJSON(volleyParams);
		}
	}
	
	/**
	 * Fetches one article by node id. With isCMS set, the id is resolved as a DAM id and parsed in
	 * the DAM context; otherwise the DPI URL and parser are used. The node id is always put in the
	 * extras.
	 */
	public static void getArticle(Activity activity,  int requestCode, Queue<Object> callbacks, String nodeId, boolean isCMS, boolean isFromCache) {
		Bundle extras = new Bundle();
		extras.putString(ArticlesManager.EXTRA__NODE_ID, nodeId);
		
		String urlParam;
		DPIArticleParser dpiArticleParser;
		if(isCMS){
			urlParam = ArticlesUrlBuilder.getArticleUrlFromDamId(activity, nodeId);
			dpiArticleParser = new DPIArticleParser(activity, DPIArticleParser.ParserContext.DAM);
		} else{
			urlParam = ArticlesUrlBuilder.getArticleUrlFromNodeId(activity, nodeId);
			dpiArticleParser = new DPIArticleParser(activity, DPIArticleParser.ParserContext.DPI);
		}
		VolleyParams volleyParams = new VolleyParams(activity, Method.GET, requestCode, urlParam);
		volleyParams.setFromCache(isFromCache);
		volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(activity));
		volleyParams.setExtras(extras);	
		volleyParams.setCallbacks(callbacks);
		volleyParams.setParser(dpiArticleParser);
		
		VolleyManager.getInstance().requestForJSON(volleyParams);
	}
	
	/**
	 * Loads an article from its DAM id through a separate DAM URL, parsing it in the DAM context.
	 * The node id is extracted from the DAM id and stored under the same extra as in getArticle,
	 * so callbacks read it the same way for both paths.
	 */
	public static void getArticleFromDam(Activity activity,  int requestCode, Queue<Object> callbacks, String damId, boolean isFromCache) {
		String url = ArticlesUrlBuilder.getArticleUrlFromDamArt(activity, damId);
		DPIArticleParser dpiArticleParser = new DPIArticleParser(activity, DPIArticleParser.ParserContext.DAM);
		String nodeId = DPIHelper.extractNodeId(damId);
		Bundle extras = new Bundle();
		extras.putString(ArticlesManager.EXTRA__NODE_ID, nodeId);
		
		VolleyParams volleyParams = new VolleyParams(activity, Method.GET, requestCode, url);
		volleyParams.setFromCache(isFromCache);
		volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(activity));
		volleyParams.setExtras(extras);
		volleyParams.setCallbacks(callbacks);
		volleyParams.setParser(dpiArticleParser);

		VolleyManager.getInstance().requestForJSON(volleyParams);
	}
	
	/**
	 * Requests one page of a section's articles. The position, section and page go into the extras
	 * so callbacks can place the page in the right section. The parser and the request format both
	 * follow the section's content type.
	 */
	public static void getArticles(Activity activity, int requestCode, Queue<Object> callbacks, int sectionPosition, DPISection section, int page, boolean cache) {
		Bundle extras = new Bundle();
		extras.putInt(ArticlesManager.EXTRA__SECTION_POSITION, sectionPosition);
		extras.putParcelable(ArticlesManager.EXTRA__SECTION, section);
		extras.putInt(ArticlesManager.EXTRA__PAGE, page);
		IParser abstractArticlesParser = null;
		if(DPISection.ContentType.DPI == section.getContentType()) {
			abstractArticlesParser = new DPIArticlesParser(activity,section);
		}else if(DPISection.ContentType.RSS.equals(section.getContentType())){
			abstractArticlesParser = new RSSArticlesParser(section);
		}
		
	
		try {
			String url = ArticlesUrlBuilder.getArticlesUrl(activity, section.getFeed(), page);
			VolleyParams volleyParams = new VolleyParams(activity, Method.GET, requestCode, url);
			volleyParams.setFromCache(cache);
			volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(activity));
			volleyParams.setExtras(extras);
			volleyParams.setCallbacks(callbacks);
			volleyParams.setParser(abstractArticlesParser);

			// RSS feeds are XML, so they take the XML request; every other content type is
			// requested as JSON.
			if (DPISection.ContentType.RSS.equals(section.getContentType())) {
				VolleyManager.getInstance().requestForXML(volleyParams);
			} else {
				VolleyManager.getInstance().requestForJSON(volleyParams);
			}
		} catch (MalformedURLException e) {
			// A malformed feed URL is handled here and no request is sent.
			ExceptionHelper.handleException(TAG, e, true);
		}
	}
	
	/**
	 * Takes a single IVolleyCallback rather than a callback queue. It sets no extras and no cache
	 * flag, so it relies on the VolleyParams defaults.
	 */
	public static void getThematicsPushsLists(Activity activity, int requestCode, IVolleyCallback callback){
		String url = ArticlesUrlBuilder.getThematicsPushsUrl(activity);
		ThematicPushParser parser = new ThematicPushParser();
		VolleyParams volleyParams = new VolleyParams(activity, Method.GET, requestCode, url, callback);
		volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(activity));
		volleyParams.setParser(parser);
		VolleyManager.getInstance().requestForJSON(volleyParams);
	}
}
