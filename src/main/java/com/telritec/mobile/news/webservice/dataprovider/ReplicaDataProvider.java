/*
 * Loads replica newspaper data in two ways. The newspaper list is fetched asynchronously as XML
 * through VolleyManager and reaches an IVolleyCallback. A single article is read and parsed
 * synchronously from a file already on disk.
 */
package com.telritec.mobile.news.webservice.dataprovider;

import android.content.Context;

import com.android.volley.Request.Method;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.exception.WebserviceException;
import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.parser.dpi.DPIArticleParser;
import com.telritec.mobile.news.parser.replica.REPNewspapersParser;

import java.io.File;
import java.io.IOException;

public class ReplicaDataProvider {

	/**
	 * Tag passed to ExceptionHelper when an article file cannot be loaded.
	 */
	private static final String TAG = "ReplicaDataProvider";

	/**
	 * The URL comes from the kiosk factory, and the response is parsed as XML by
	 * REPNewspapersParser.
	 */
	public static void getNewspapers(Context context, int requestCode, IVolleyCallback callback, boolean isFromCache) {
		String url = BridgeKioskFactory.getInstance().getNewspapersUrl(context);
		REPNewspapersParser parser = new REPNewspapersParser(context);
		VolleyParams volleyParams = new VolleyParams(context, Method.GET, requestCode, url, callback);
		volleyParams.setFromCache(isFromCache);
		volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(context));
		volleyParams.setParser(parser);
		VolleyManager.getInstance().requestForXML(volleyParams);
	}
	
	/**
	 * Builds the path as directory + "/" + file name. For example, directory "/data/np" and file
	 * "a.json" give "/data/np/a.json". The directory is also passed to the parser in the REPLICA
	 * context. The call blocks until the file is read and parsed.
	 */
	public static  DPIArticle getArticle(Context context, File newspaperDirectory,String articleFileName ) {
		try {			
			return WebserviceHelper.loadFileAndParse(String.format(AppConfigurator.getLocale(), "%s/%s", newspaperDirectory, articleFileName), new DPIArticleParser(context, DPIArticleParser.ParserContext.REPLICA, newspaperDirectory));
		} catch (IOException | WebserviceException e) {
			// An I/O or parse failure is reported through ExceptionHelper, and the method then
			// returns null.
			ExceptionHelper.handleException(TAG, e, true);
		}
		return null;
	}
}
