package com.telritec.mobile.news.manager.replica;

import android.app.Activity;
import android.content.Context;

import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.receiver.DownloadBroadcastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The archive downloads of the issues: which are queued or running, their system download ids
 * (kept in the preferences so that a download finished while the app was away is still handled),
 * and the last one cancelled.
 */
public class NewspaperDownloadManager {

    private static final Map<String, REPNewspaper> sPending = new HashMap<>();
    private static REPNewspaper sLastNewspaperCancelled;

    /**
     * Starts the download of the archive through the system download manager.
     *
     * @return the system download id
     */
    public static synchronized long download(Activity activity, DownloadBroadcastReceiver receiver, REPNewspaper newspaper) {
        long reference = receiver.startDownload(newspaper);
        newspaper.setDownloadReference(reference);
        sPending.put(newspaper.getId(), newspaper);
        if (sLastNewspaperCancelled != null && sLastNewspaperCancelled.getId().equals(newspaper.getId())) {
            sLastNewspaperCancelled = null;
        }
        PreferencesManager.addPrefReaderDownloadingNewspaper(activity, newspaper);
        return reference;
    }

    /**
     * Cancels the download.
     */
    public static synchronized void cancel(Context context, DownloadBroadcastReceiver receiver, REPNewspaper newspaper) {
        long reference = reference(context, newspaper);
        if (reference != 0) {
            receiver.cancelDownload(reference);
        }
        sPending.remove(newspaper.getId());
        PreferencesManager.removePrefReaderDownloadingNewspaper(context, newspaper);
        sLastNewspaperCancelled = newspaper;
    }

    /**
     * The download has ended (well or not): it is no longer tracked.
     */
    public static synchronized void downloadComplete(Context context, DownloadBroadcastReceiver receiver, REPNewspaper newspaper) {
        sPending.remove(newspaper.getId());
        PreferencesManager.removePrefReaderDownloadingNewspaper(context, newspaper);
    }

    /**
     * @return true when the system reports the download as running
     */
    public static boolean isDownloading(Context context, REPNewspaper newspaper) {
        long reference = reference(context, newspaper);
        if (reference == 0) {
            return false;
        }
        REPNewspaper withReference = new REPNewspaper(newspaper);
        withReference.setDownloadReference(reference);
        return DownloadBroadcastReceiver.isNewspaperDownloading(context, withReference);
    }

    /**
     * @return true when the download was started and has not ended yet
     */
    public static synchronized boolean isPending(REPNewspaper newspaper) {
        return newspaper != null && sPending.containsKey(newspaper.getId());
    }

    /**
     * @return the issue whose download was cancelled last, null when none
     */
    public static synchronized REPNewspaper getLastNewspaperCancelled() {
        return sLastNewspaperCancelled;
    }

    private static long reference(Context context, REPNewspaper newspaper) {
        if (newspaper.getDownloadReference() != 0) {
            return newspaper.getDownloadReference();
        }
        synchronized (NewspaperDownloadManager.class) {
            REPNewspaper pending = sPending.get(newspaper.getId());
            if (pending != null && pending.getDownloadReference() != 0) {
                return pending.getDownloadReference();
            }
        }
        List<REPNewspaper> downloading = PreferencesManager.getAllPrefsReaderDownloadingNewspaper(context);
        for (REPNewspaper stored : downloading) {
            if (stored.getId() != null && stored.getId().equals(newspaper.getId())) {
                return stored.getDownloadReference();
            }
        }
        return 0;
    }
}
