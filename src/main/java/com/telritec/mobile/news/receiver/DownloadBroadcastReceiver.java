package com.telritec.mobile.news.receiver;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.loader.app.LoaderManager;

import be.misafen.library.core.network.Backend;

import com.telritec.mobile.common.util.StringUtils;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.manager.IReaderManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.replica.NewspaperDownloadManager;
import com.telritec.mobile.news.manager.replica.ReaderManager;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Broadcast receiver for receiving download ended intent
 * 
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver implements Serializable {

	private static final String TAG = DownloadBroadcastReceiver.class.getSimpleName();

	private Activity mActivity;

	private IReaderManager mManager;

	private LoaderManager mLoaderManager;

	/**
	 * Constructor.
	 * @param activity the activity
	 * @param manager the reader manager
	 * @param loaderManager the loader manager
	 */
	public DownloadBroadcastReceiver(Activity activity, IReaderManager manager, LoaderManager loaderManager) {
		mActivity = activity;
		mLoaderManager = loaderManager;
		mManager = manager;
	}

	/**
	 * Starts the background download of the zip of the newspaper.
	 * @param newspaper the newspaper
     * @return the download ID
	 */
	public long startDownload(REPNewspaper newspaper) {
		Uri uri = Uri.parse(Backend.url(newspaper.getZipUrl()));
        String dateFormattedSmall = StringUtils.capitalize(new SimpleDateFormat(
                "EEEE dd MMMM yyyy",
                AppConfigurator.getLocale()).format(newspaper.getDate()));

        // Title of the Notification: "Edition name - Date"
        String title = String.format(AppConfigurator.getLocale(),
                "%s - %s",
                newspaper.getEditionName(),
                dateFormattedSmall);

        // If it is a supplement, we add "Supplement name - Date" as a title
        if (newspaper.isSupplement()) {
            // A supplement shows its own name in place of the edition name.
            title = String.format(AppConfigurator.getLocale(),
                    "%s - %s",
                    newspaper.getSupplementName(),
                    dateFormattedSmall);
        }
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// Only the file name of the temp path is used, inside the app's external Downloads folder.
		// A zip path ".../A1.zip" yields "A1.zip.tmp", which renameZipOnDownloadFinished turns
		// back into "A1.zip".
		request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, new File(
				getNewspaperTempZipPath(newspaper)).getName());
		request.setMimeType("application/zip");

		// Add the custom HTTP request headers
		Map<String, String> headers = WebserviceHelper.getCustomHttpRequestHeaders(mActivity);
		// Custom headers are optional; with none, the request goes out without them.
		if (headers != null) {
			Iterator<String> iterator = headers.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				request.addRequestHeader(key, headers.get(key));
			}
		}

		// Request the download of the file
		ReaderManager.deleteNewspaper(mActivity, newspaper);
		// The returned id is what onReceive compares against each stored newspaper's download
		// reference.
		return getDownloadManager(mActivity).enqueue(request);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 when the intent carries no download id.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		List<REPNewspaper> list = PreferencesManager.getAllPrefsReaderDownloadingNewspaper(context);
		for (REPNewspaper newspaper : list) {
			// The broadcast covers every download of the system download manager, so only a stored
			// reference match is handled. The loop stops at the first match.
			if (newspaper != null && downloadId == newspaper.getDownloadReference()) {

				// At the same time, notify it to Newspaper download Manager
				// for special treatments
				NewspaperDownloadManager.downloadComplete(context, this, newspaper);

				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor c = getDownloadManager(context).query(query);

				// Check the status and receive the URI of the downloaded file
				boolean downloadOK = false;
				// An empty cursor or any status other than successful counts as a failed download.
				if (c.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
					downloadOK = true;
					String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					String filename = Uri.parse(uriString).getPath();
					renameZipOnDownloadFinished(filename);
				}
				// Called on both success and failure, with the outcome passed along.
				ReaderManager.onDownloadFinished(mActivity, mManager, mLoaderManager, newspaper, downloadOK);

				// Closed only after the finished callback has run.
				c.close();
				break;
			}
		}
	}

	/**
	 * Registers the receiver.
	 */
	public void registerDownloadEndedBroadcastReceiver() {
		// The flagged overload exists from API 33. The receiver is exported so the broadcast sent
		// by the system download manager reaches it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(this,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
					Context.RECEIVER_EXPORTED);
		} else {
			mActivity.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	/**
	 * Unregisters the receiver.
	 */
	public void unregisterDownloadEndedBroadcastReceiver() {
		if (mActivity != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException when this receiver is not
				// registered; catching it keeps a repeated call harmless.
				mActivity.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
				ExceptionHelper.handleException(TAG, e, true);
			}
		}
	}

	/**
	 * Cancels the download.
	 * @param downloadId the download ID
	 */
	public void cancelDownload(long downloadId) {
		// Removing the download also cancels it if still in progress.
		getDownloadManager(mActivity).remove(downloadId);
	}

	/**
	 * @return the android download manager
	 */
	public static DownloadManager getDownloadManager(Context context) {
		return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * @param newspaper newspaper to get path
	 * @return the temp zip absolute path.
	 */
	public static String getNewspaperTempZipPath(REPNewspaper newspaper) {
		// File.toString gives the path, so "/x/A1.zip" becomes "/x/A1.zip.tmp".
		return String.format(AppConfigurator.getLocale(),
			"%s.tmp",
			new File(
					newspaper.getZipAbsolutePath()));
	}

	/**
	 * Renames a zip file from its temp name after download has ended.
	 * @param filepath the temp file path
	 */
	public static void renameZipOnDownloadFinished(String filepath) {
		// Rename the temp file
		if (filepath.endsWith(".tmp")) {
			File tempFile = new File(filepath);
			// Cuts at the last ".tmp", e.g. "A1.zip-1.tmp" becomes "A1.zip-1".
			String destinationPath = filepath.substring(0, filepath.lastIndexOf(".tmp"));
			// Remove anything left after the zip extension
			if (!destinationPath.endsWith(".zip")) {
				// Drops whatever follows ".zip", e.g. "A1.zip-1" becomes "A1.zip".
				if (destinationPath.matches(".*\\.zip.+$")) {
					destinationPath = destinationPath.replaceAll("(.*)\\.zip.+$",
						"$1.zip");
				}
			}
			File zipFile = new File(destinationPath);
			// An existing target is removed first so the rename can take its place.
			if (zipFile.exists()) {
				zipFile.delete();
			}
			tempFile.renameTo(zipFile);
		}
	}

	/**
	 * @param context app context
	 * @param newspaper newspaper to check
     * @return true if a newspaper is currently downloading, false otherwise
	 */
	public static boolean isNewspaperDownloading(Context context, REPNewspaper newspaper) {
		boolean isDownloading = false;
		// A reference of 0 means no download was ever enqueued for this newspaper.
		if (newspaper.getDownloadReference() != 0) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(newspaper.getDownloadReference());

			DownloadManager downloadManager = getDownloadManager(context);
			Cursor c = downloadManager.query(query);

			if (c != null && c.moveToFirst()) {
				// Only a running download counts; pending, paused or finished ones report false.
				isDownloading = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_RUNNING;
			}
			if (c != null) {
				c.close();
			}

		}
		return isDownloading;
	}
}
