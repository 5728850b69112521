package com.telritec.mobile.news.manager;

import com.telritec.mobile.common.manager.LogsManager;
import com.telritec.mobile.news.entity.advertising.AdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad slots of the news library: keeps, for each WallyTags context and placement, the ad unit and
 * targeting resolved by WallyTagsManager, ready for the ad views.
 */
public class DFPManager {

    private static final Map<String, AdParams> sResolved = new HashMap<>();

    /**
     * The ad unit of these params is known.
     */
    static void onGetWallyTagsInfo(AdParams params) {
        synchronized (sResolved) {
            sResolved.put(key(params), params);
        }
        LogsManager.log(LogsManager.LogEvent.ADVERTISING, String.format("Ad unit resolved: [Context: %s] [Placement: %s] => %s",
                params.getContext(), params.getAdPlacement(), params.getUnitId()));
    }

    /**
     * @return the resolved params of this context and placement, null when not resolved yet
     */
    public static AdParams getResolvedParams(String context, com.telritec.mobile.news.entity.advertising.AdPlacement placement) {
        synchronized (sResolved) {
            return sResolved.get(context + "|" + placement);
        }
    }

    private static String key(AdParams params) {
        return params.getContext() + "|" + params.getAdPlacement();
    }
}
