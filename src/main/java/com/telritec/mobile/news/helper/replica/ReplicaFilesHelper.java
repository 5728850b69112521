package com.telritec.mobile.news.helper.replica;

import android.content.Context;

import com.telritec.mobile.common.exception.ExternalStorageUnmountedException;
import com.telritec.mobile.common.util.FileUtils;
import com.telritec.mobile.common.util.ZipUtils;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.enums.NewspaperStatus;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.NewspapersUpdatedMessageEvent;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.replica.DBNewspapersManager;
import com.telritec.mobile.news.manager.replica.NewspaperDownloadManager;
import com.telritec.mobile.news.manager.replica.ReplicaManager;
import com.telritec.mobile.news.receiver.DownloadBroadcastReceiver;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helper to manage replica files, base on {@link REPNewspaper} information.
 */
public class ReplicaFilesHelper {

    private static final String TAG = ReplicaFilesHelper.class.getSimpleName();

    /**
     * Verifies if a newspaper is on disk or not.
     *
     * @param context   the {@link Context}.
     * @param newspaper the {@link REPNewspaper} to look for. Original entity or downloaded database version.
     * @return True if a newspaper is still on disk and corresponding the other parameters.
     */
    public static boolean isOnDisk(final Context context, final REPNewspaper newspaper) {

        // FIRST, try if the newspaper is downloading.
        if (NewspaperDownloadManager.isDownloading(context, newspaper) // SECOND, try if the newspaper is pending to download.
                || NewspaperDownloadManager.isPending(newspaper)) {
            // A downloading or queued newspaper counts as not on disk even if partial files exist,
            // so deleteZip and deleteAllFiles leave its files alone.
            return false;
        }
        // THIRD, try if the newspaper download was just cancelled
        final REPNewspaper lastNewspaperCancelled = NewspaperDownloadManager.getLastNewspaperCancelled();
        // Only the single most recently cancelled newspaper is checked, compared by id.
        if (lastNewspaperCancelled != null && lastNewspaperCancelled.getId().equals(newspaper.getId())) {
            return false;
        }
        // FOURTH, Try what the current technical version of newspaper exists.
        return existsUnzipDirectory(newspaper) || existsZip(newspaper);
    }

    /**
     * Return the File for ZIP failed to download and move.
     */
    private static File getNewspaperZipFailed(final Context context, REPNewspaper newspaper, int i) {
        // A zip at "/x/news_42.zip" with i=3 maps to "news_42-3.zip" in the app files directory. A
        // file name without "." makes substring throw.
        String zip = newspaper.getZipAbsolutePath();
        String filename = new File(zip).getName();
        filename = filename.substring(0, filename.lastIndexOf('.'));
        final String filenameFormat = String.format(AppConfigurator.getLocale(), "%s-%d.zip", filename, i);
        return new File(context.getFilesDir(), filenameFormat);
    }

    /**
     * Unzip a newspaper.
     *
     * @param newspaper the {@link REPNewspaper} reference.
     * @return True if unzipping is a success. false otherwise.
     */
    public static boolean unzipNewspaper(final REPNewspaper newspaper) {

        try {
            ZipUtils.unzip(newspaper.getZipAbsolutePath(), newspaper.getUnzippedFilesFolderAbsolutePath(), false, true);
            // True only if no IOException is thrown. Other exceptions propagate to the caller.
            return true;
        } catch (IOException e) {
            ExceptionHelper.handleException(TAG, e, true, "Exception: cannot unzip newspaper.");
        }
        return false;
    }

    /**
     * Check if a newspaper from the database is presently on disk.
     *
     * @param newspaper the {@link REPNewspaper}.
     * @return True if on disk. False otherwise.
     */
    public static boolean existsZip(final REPNewspaper newspaper) {
        // getZipAbsolutePath() must be non-null, because new File(null) throws
        // NullPointerException.
        return new File(newspaper.getZipAbsolutePath()).exists();
    }

    /**
     * Check if a newspaper have FullPdf filepath set and if the FullPdf file exists in file system.
     *
     * @param newspaper the {@link REPNewspaper}.
     * @return True if on disk. False otherwise.
     */
    private static boolean existsFullPdf(final REPNewspaper newspaper) {
        return newspaper.getFullPdfAbsolutePath() != null && new File(newspaper.getFullPdfAbsolutePath()).exists();
    }

    /**
     * Check if a newspaper from the database is presently on disk by unzip folder.
     *
     * @param newspaper the {@link REPNewspaper}.
     * @return True if on disk or if no unzip folder is set. False otherwise.
     */
    public static boolean existsUnzipDirectory(final REPNewspaper newspaper) {
        // A newspaper with no unzip folder set counts as present, so isOnDisk then returns true
        // even when no zip exists.
        return newspaper.getUnzippedFilesFolderAbsolutePath() == null || new File(newspaper.getUnzippedFilesFolderAbsolutePath()).exists();
    }

    /**
     * Remove ZIP file of a specific {@link REPNewspaper}
     */
    public static void deleteZip(final Context context, final REPNewspaper newspaper) {
        // The zip is kept while the newspaper is downloading, queued or just cancelled. The delete
        // result is ignored.
        if (isOnDisk(context, newspaper) && newspaper.getZipAbsolutePath() != null) {
            final File zipFolder = new File(newspaper.getZipAbsolutePath());
            if (zipFolder.exists()) {
                zipFolder.delete();
            }
        }
    }

    /**
     * Remove FullPdf of a specific {@link REPNewspaper}
     */
    private static void deleteFullPdf(final REPNewspaper newspaper) {
        if (existsFullPdf(newspaper)) {
            final File fullPdf = new File(newspaper.getFullPdfAbsolutePath());
            fullPdf.delete();
        }
    }

    /**
     * Delete downloaded items files. Mainly used by Purge.
     */
    public static void deleteAllFiles(final Context context, final REPNewspaper newspaper) throws ExternalStorageUnmountedException {
        // A newspaper parsed without local paths has no zip files to delete.
        final boolean hasZipPath = newspaper.getZipAbsolutePath() != null;
        // Only suffixes 1 to 9 are checked. Files numbered 10 or higher stay on disk.
        for (int i = 1; hasZipPath && i < 10; i++) {
            // Old Zip failed
            final File cachedZipFailedFile = getNewspaperZipFailed(context, newspaper, i);
            if (cachedZipFailedFile.exists()) {
                cachedZipFailedFile.delete();
            }
        }

        // Zip in temporary folder
        final File cachedTempZip = hasZipPath ? new File(DownloadBroadcastReceiver.getNewspaperTempZipPath(newspaper)) : null;
        if (cachedTempZip != null && cachedTempZip.exists()) {
            cachedTempZip.delete();
        }

        // Zip and folder
        if (isOnDisk(context, newspaper)) {
            final File zipFolder = hasZipPath ? new File(newspaper.getZipAbsolutePath()) : null;
            if (zipFolder != null && zipFolder.exists()) {
                zipFolder.delete();
            }
            final File unzipedFolder = newspaper.getUnzippedFilesFolderAbsolutePath() != null ? new File(newspaper.getUnzippedFilesFolderAbsolutePath()) : null;
            if (unzipedFolder != null && unzipedFolder.exists()) {
                FileUtils.deleteDirectory(unzipedFolder);
            }
        }

        // Full pdf
        deleteFullPdf(newspaper);

        // Common cleaning
        DBNewspapersManager.remove(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS, newspaper);
        // Database removal, the status update and the cache refresh all finish before the event is
        // posted, so subscribers read the post-deletion state.
        DBNewspapersManager.remove(DBNewspapersManager.DB.PURCHASES_FULL_NEWSPAPERS, newspaper);

        // Update newspaper workflow status to "deleted"
        PreferencesManager.addPrefWorkflowNewspaperStatus(context, newspaper, NewspaperStatus.DELETED);

        // Update daily newspaper info cache
        ReplicaManager.updateDailyNewspaperInfoCache(context);

        // Notify that newspapers were updated
        EventBus.getDefault().post(new NewspapersUpdatedMessageEvent());
    }

    /**
     * Delete all stored newspapers. Used by Purge mechanism.
     */
    public static void purgeAllNewspapers(final Context context) {
        // Only newspapers in PURCHASES_EMPTY_NEWSPAPERS are purged. The first
        // ExternalStorageUnmountedException ends the loop, leaving later newspapers untouched.
        try {
            for (REPNewspaper newspaper : DBNewspapersManager.getAll(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS)) {
                deleteAllFiles(context, newspaper);
            }
        } catch (ExternalStorageUnmountedException e) {
            ExceptionHelper.handleException(TAG, e, true);
        }
    }
}
