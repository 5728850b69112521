package com.telritec.mobile.news.webservice.dataprovider;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.parser.WallyTagsParser;
import com.telritec.mobile.news.webservice.urlbuilder.WallyTagsUrlBuilder;

/**
 * Requests of the ad back end.
 */
public class AdvertisingDataProvider {

    private static final int REQUEST__WALLY_TAGS = 1;

    /**
     * Asks the WallyTags service which ad unit serves this slot; the answer (a WallyTagsInfo) goes
     * to the callback. The service URL comes from WallyTagsUrlBuilder; without one the callback
     * gets an error.
     *
     * @param scriptType the ad script ("DFPMob")
     * @param pageType   the page type ("section", "details")
     * @param context    the WallyTags context of the page
     * @param position   the slot position ("top", "infeed")
     */
    public static void getWallyTagsInfo(Activity activity, String scriptType, String pageType, String context,
                                        String position, IVolleyCallback callback) {
        String url = WallyTagsUrlBuilder.getDFPUrl(activity, scriptType, position, pageType, context);
        VolleyParams volleyParams = new VolleyParams(activity, Method.GET, REQUEST__WALLY_TAGS, url, callback);
        volleyParams.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(activity));
        volleyParams.setParser(new WallyTagsParser());
        VolleyManager.getInstance().requestForJSON(volleyParams);
    }
}
