/*
 * Looks up an ad unit id and extra targeting for an ad request from the WallyTags service through
 * AdvertisingDataProvider, keyed by script type, page type, context and position. getDFPInfo
 * checks a static TTL cache shared by all calls first. On a miss it asks the service and caches
 * only answers that carry no error message. Both paths end in onGetDFPInfo, which writes the unit
 * id and targeting into the AdParams and passes them on to DFPManager, or only logs the error.
 * getDomain and getEdition build separate domain and edition strings from the current news edition
 * and the device form factor.
 */
package com.telritec.mobile.news.manager;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.manager.LogsManager;
import com.telritec.mobile.common.util.cache.TTLCache;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.WallyTagsInfo;
import com.telritec.mobile.news.entity.advertising.AdParams;
import com.telritec.mobile.news.entity.advertising.AdPlacement;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.webservice.dataprovider.AdvertisingDataProvider;

import java.util.Objects;

public class WallyTagsManager {

    public static final String WALLY_TAGS__PAGE_TYPE__DEFAULT = "/";
    public static final String WALLY_TAGS__CONTEXT__DEFAULT = "/";
    public static final String WALLY_TAGS__CONTEXT__WALL = "/wall";
    public static final String WALLY_TAGS__CONTEXT__ADHESION = "/adhesion";
    public static final String WALLY_TAGS__SCRIPT_TYPE__DIDOMI = "DidomiMobile";

    private static final String WALLY_TAGS__SCRIPT_TYPE__DFP = "DFPMob";

    private static final String WALLY_TAGS__DOMAIN__ANDROID = "android";
    private static final String WALLY_TAGS__EDITION__TABLET = "tab";
    private static final String WALLY_TAGS__EDITION__SMARTPHONE = "smart";
    private static final String WALLY_TAGS__PAGE_TYPE__READER = "reader";
    private static final String WALLY_TAGS__PAGE_TYPE__SPLASH = "splash";
    private static final String WALLY_TAGS__PAGE_TYPE__DETAILS = "details";
    private static final String WALLY_TAGS__PAGE_TYPE__SECTION = "section";

    /**
     * Passed to TTLCache as its time to live in milliseconds: 2 * 3,600,000 = 7,200,000.
     */
    private static final long WALY_TAGS__CACHE_TTL = 2 * DateUtils.HOUR_IN_MILLIS; // 2 hours
    /**
     * Passed to TTLCache as the largest number of entries it holds.
     */
    private static final int WALY_TAGS__CACHE_MAX_ELEMENTS = 100;
    private static TTLCache<String, WallyTagsInfo> sCacheWallyTags;

    static {
        // Built once when the class loads and shared by every request, so cached answers outlive
        // any single activity.
        sCacheWallyTags = new TTLCache<>(WALY_TAGS__CACHE_MAX_ELEMENTS, WALY_TAGS__CACHE_TTL);
    }

    /**
     * Resolves the ad unit for these params, from the cache or the WallyTags service,
     * then hands the params back to {@code DFPManager}.
     */
    static void getDFPInfo(AdParams params) {
        // This value is also part of the cache key, so detail and section requests for the same
        // position are cached apart.
        final String adPagePlacement = getPageType(params.getAdPlacement());
        final String adPlacement = params.getAdPlacement().getWallyTagsPosition();
        // On a cache hit the unit id and extra targeting are applied through onGetDFPInfo, as on
        // the network path.
        final WallyTagsInfo wallyTagsInfo = getInfoFromCache(WALLY_TAGS__SCRIPT_TYPE__DFP, adPagePlacement, params.getContext(), adPlacement);
        if (wallyTagsInfo != null) {
            onGetDFPInfo(params, wallyTagsInfo, adPagePlacement, adPlacement);
        } else {
            // Cache miss: the request goes to the service and the answer arrives later in the
            // callback below.
            log(String.format(AppConfigurator.getLocale(), "Get WallyTags info for: [PageType: %s]  [Context: %s]  [Position: %s]", adPagePlacement, params.getContext(), adPlacement));

            // The callback reuses the key parts computed above, so the entry it caches matches the
            // key that getInfoFromCache looked up.
            AdvertisingDataProvider.getWallyTagsInfo(params.getActivity(), WALLY_TAGS__SCRIPT_TYPE__DFP, adPagePlacement, params.getContext(), adPlacement, result -> {
                // A failed status and a payload of another type both end in the error log below,
                // and DFPManager is not called.
                if (VolleyResult.Status.SUCCESS == result.getStatus() && result.get() instanceof WallyTagsInfo) {
                    WallyTagsInfo wallyTagsInfo1 = (WallyTagsInfo) result.get();
                    log("WALLY TAGS - Object received");
                    if (wallyTagsInfo1 != null) {
                        // An answer without an error message is cached before it is dispatched, so
                        // the next request with the same key is served from the cache.
                        if (TextUtils.isEmpty(wallyTagsInfo1.getErrorMessage())) {
                            addInfoToCache(WALLY_TAGS__SCRIPT_TYPE__DFP, adPagePlacement, params.getContext(), adPlacement, wallyTagsInfo1);
                        }
                        // Answers that carry an error message skip the cache but still reach
                        // onGetDFPInfo, which logs them.
                        onGetDFPInfo(params, wallyTagsInfo1, adPagePlacement, adPlacement);
                    } else {
                        log("WALLY TAGS - ERROR: WallyTags info is null.");
                    }
                } else {
                    log("WALLY TAGS - ERROR: WallyTags info is null.");
                }
            });
        }
    }

    /**
     * Only an answer without an error message changes the params. The unit id and extras are set
     * before DFPManager.onGetWallyTagsInfo is called, so that call sees them.
     */
    private static void onGetDFPInfo(AdParams params, WallyTagsInfo wallyTagsInfo, String adPagePlacement, String adPlacement) {
        if (TextUtils.isEmpty(wallyTagsInfo.getErrorMessage())) {
            params.setUnitId(wallyTagsInfo.getUnitId());
            params.setExtraTargeting(wallyTagsInfo.getExtras());
            DFPManager.onGetWallyTagsInfo(params);
            log(String.format(AppConfigurator.getLocale(), "WALLY TAGS - SUCCESS:  [PageType: %s]  [Context: %s]  [Position: %s] => [AdUnit :%s]", adPagePlacement, params.getContext(), adPlacement, params.getUnitId()));
        } else {
            log(String.format("WALLY TAGS - ERROR: %s", wallyTagsInfo.getErrorMessage()));
        }
    }

    private static WallyTagsInfo getInfoFromCache(String adType, String adPagePlacement, String adContext, String adPlacement) {
        return sCacheWallyTags.getValue(getCacheKey(adType, adPagePlacement, adContext, adPlacement));
    }

    private static void addInfoToCache(String adType, String adPagePlacement, String adContext, String adPlacement, WallyTagsInfo wallyTagsInfo) {
        sCacheWallyTags.putValue(getCacheKey(adType, adPagePlacement, adContext, adPlacement), wallyTagsInfo);
    }

    /**
     * Joins the four parts with underscores. For example, DFPMob, section, /wall and a position
     * pos give DFPMob_section_/wall_pos, and a change in any part gives a separate entry.
     */
    private static String getCacheKey(String adType, String adPagePlacement, String adContext, String adPlacement) {
        return String.format(AppConfigurator.getLocale(), "%s_%s_%s_%s", adType, adPagePlacement, adContext, adPlacement);
    }

    /**
     * Prefixes the edition domain with android, so a domain fr gives androidfr. When
     * AppConfigurator.hasValidValue rejects the domain, plain android is returned. requireNonNull
     * throws NullPointerException when there is no current edition.
     */
    public static String getDomain(Context context) {
        String domain = Objects.requireNonNull(AppHelper.getCurrentNewsEdition(context)).getEditionDomain();
        return AppConfigurator.hasValidValue(domain) ? String.format("%s%s", WALLY_TAGS__DOMAIN__ANDROID, domain) : WALLY_TAGS__DOMAIN__ANDROID;
    }

    /**
     * Tablets get tab and every other device gets smart.
     */
    public static String getEdition(Context context) {
        return com.telritec.mobile.common.helper.AppHelper.isTablet(context) ? WALLY_TAGS__EDITION__TABLET : WALLY_TAGS__EDITION__SMARTPHONE;
    }

    /**
     * Only DETAIL_TOP and DETAIL_INFEED count as details. Every other placement, including ones
     * added to AdPlacement later, falls back to section.
     */
    private static String getPageType(AdPlacement adPlacement) {
        return AdPlacement.DETAIL_TOP == adPlacement || AdPlacement.DETAIL_INFEED == adPlacement ? WALLY_TAGS__PAGE_TYPE__DETAILS : WALLY_TAGS__PAGE_TYPE__SECTION;
    }

    private static void log(String msg) {
        LogsManager.log(LogsManager.LogEvent.WALLY_TAGS, msg);
    }
}
