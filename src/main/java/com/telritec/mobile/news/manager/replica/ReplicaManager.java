package com.telritec.mobile.news.manager.replica;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.manager.LogsManager;
import com.telritec.mobile.news.entity.NewspaperIdLabel;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.helper.replica.ReplicaEditionsHelper;
import com.telritec.mobile.news.helper.replica.ReplicaFilesHelper;
import com.telritec.mobile.news.interfaces.manager.IReplicaManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.webservice.dataprovider.ReplicaDataProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gathers all business logic about newspapers.
 */
public class ReplicaManager
{
    //region Attributes

    /**
     * Reference Replica Newspapers cache.
     */
    private static Map<String, List<REPNewspaper>> mNewspapers = new HashMap<>();

    /**
     * Force replica editions to be downloaded from webservice.
     */
    private static boolean mForceRefreshCache = false;

    //endregion

    //region Public methods

    /**
     * Force replica editions to be downloaded from the webservice the next
     * time the method 'getNewspapers()' is called.
     */
    public static void setForceRefreshCache()
    {
        log("setForceRefreshCache()");

        mForceRefreshCache = true;
    }

    /**
     * Gives the newspapers to the caller, from cache or from the webservice.
     *
     * @param activity          Activity object
     * @param caller            Method caller
     * @param args              Parameter
     * @param networkConnection Use the cache unless a refresh is forced
     */
    public static void getNewspapers(final Activity activity, final IReplicaManager caller,
                                     final Bundle args, boolean networkConnection)
    {
        // networkConnection == false asks for a fresh download. true uses the cache unless a
        // forced refresh is pending. Either way the cache is served when the device is offline.
        if (!networkConnection || needToForceRefreshCache(activity))
        {
            if (AppHelper.isNetworkConnection(activity))
            {
                if (SSOManager.isAuthenticated(activity))
                {
                    log("getNewspapers(): [from cache: false]  [authenticated: true]");

                    // Validate tokens
                    SSOManager.ensureValidToken(activity,
                            (tokenActivity, tokenArgs) -> downloadNewspapers(tokenActivity, caller, args), null);

                    // Return early so the caller is answered once, from the download callback, and
                    // not also from the cache below.
                    return;
                } else
                {
                    log("getNewspapers(): [from cache: false]  [authenticated: false]");
                    downloadNewspapers(activity, caller, args);
                    return;
                }
            }
        }

        // Before the first successful download this is an empty map.
        log("getNewspapers(): [fromCache: true]");

        // Use cache in case of connexion lost
        caller.onGetNewspapers(activity, mNewspapers, args);
    }

    /**
     * Initialization method: downloads the editions without a caller.
     *
     * @param activity Activity object
     */
    public static void init(final Activity activity)
    {
        log("init()");

        // Refresh cache and give it 'null' caller.
        downloadNewspapers(activity, null, null);
    }

    /**
     * Getter of editions.
     *
     * @return List of editions.
     */
    public static Map<String, List<REPNewspaper>> getNewspapers()
    {
        // This returns the live map, not a copy. Each successful download replaces it as a whole.
        return mNewspapers;
    }

    /**
     * Update information about daily newspaper stored into cache (thumbnail url,
     * date, purchase ...).
     *
     * @param context Context object
     */
    public static void updateDailyNewspaperInfoCache(Context context)
    {
        log("updateDailyNewspaperInfoCache()");

        REPNewspaper dailyEdition =
                ReplicaEditionsHelper.getMostRecentNewspaper(context);

        // With no recent newspaper, the daily preferences keep their previous values.
        if (dailyEdition != null)
        {
            // Manage store cache related to daily newspaper
            PreferencesManager.setPrefNewspapersDailyNewspaperFullUrl(context, dailyEdition.getThumbnailFullUrl());
            PreferencesManager.setPrefNewspapersDailyNewspaperHalfUrl(context, dailyEdition.getThumbnailHalfUrl());
            PreferencesManager.setPrefNewspapersDailyNewspaperDate(context, dailyEdition.getDate().getTime());
            PreferencesManager.setPrefNewspapersDailyNewspaperIsPurchased(context, dailyEdition.hasAccess());

            // Check if today's edition is on disk (if available for reading).
            PreferencesManager.setPrefNewspapersDailyNewspaperIsOnDisk(context,
                    ReplicaFilesHelper.isOnDisk(context, dailyEdition));
        }
    }

    //endregion

    //region Private method

    /**
     * Download editions from web service.
     *
     * @param activity Activity object
     */
    private static void downloadNewspapers(Activity activity, IReplicaManager caller, Bundle args)
    {
        log("downloadNewspapers() ...");

        // Access to editions data
        ReplicaDataProvider.getNewspapers(activity, 1, result ->
        {
            if (VolleyResult.Status.SUCCESS == result.getStatus())
            {
                // Editions get from cache or webservice
                mNewspapers = (Map<String, List<REPNewspaper>>) result.get();

                log(String.format(Locale.FRANCE, "downloadNewspapers() ... OK [editions: %d]", mNewspapers.size()));

                // Add each edition to preferences
                PreferencesManager.clearPrefsReaderEditions(activity);

                for (NewspaperIdLabel newspaperIdLabel : ReplicaEditionsHelper.getEditions())
                {
                    PreferencesManager.addPrefReaderEdition(activity,
                            newspaperIdLabel.getId(),
                            newspaperIdLabel.getLabel());
                }

                // Update data about daily newspaper in prefrences
                updateDailyNewspaperInfoCache(activity);

                // The forced refresh is cleared only on success. A failed download leaves it
                // pending for the next call.
                mForceRefreshCache = false;
            } else
            {
                log("downloadNewspapers() ... KO");
            }

            // The caller is answered on failure too, with the previous cache. init() passes no
            // caller.
            if (caller != null)
            {
                // Give back control to the caller
                caller.onGetNewspapers(activity, mNewspapers, args);
            }
        }, !AppHelper.isNetworkConnection(activity));
    }

    /**
     * Return true if refresh cache is needed (in case we want to force download of newspapers).
     *
     * @param context Current context
     * @return Boolean
     */
    public static boolean needToForceRefreshCache(Context context)
    {
        boolean needOrNot = AppHelper.isNetworkConnection(context) && mForceRefreshCache;

        log(String.format("needToForceRefreshCache(): %b", needOrNot));

        return needOrNot;
    }

    /**
     * Log method.
     *
     * @param message Message to log
     */
    private static void log(String message)
    {
        LogsManager.log(LogsManager.LogEvent.REPLICA, message);
    }

    //endregion
}
