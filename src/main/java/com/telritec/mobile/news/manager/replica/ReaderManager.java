package com.telritec.mobile.news.manager.replica;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telritec.mobile.common.async.AbstractAsyncTaskLoader;
import com.telritec.mobile.common.exception.ExternalStorageUnmountedException;
import com.telritec.mobile.common.exception.ParseException;
import com.telritec.mobile.common.util.ParsingUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.enums.NewspaperStatus;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.NewspapersUpdatedMessageEvent;
import com.telritec.mobile.news.helper.replica.ReplicaFilesHelper;
import com.telritec.mobile.news.helper.ui.UserMessageHelper;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.manager.IReaderManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.parser.replica.REPNewspaperParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.SortedMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The reader business manager class
 */
/*
 * Below is the workflow to allow a user to read a newspaper.
 *
 * As soon as a new full newspaper is downloaded, the method
 * "ReaderManager.startNewspaperWorkflow" is called to handle the workflow or
 * restart it in case of error
 *
 * [START]
 * 1. Download zip file
 * 2. Unzip archive
 * 3. De-serialize XML data
 * 4. If everything is ok, serialize Newspaper instance in Database
 * 5. If everything is ok, delete Zip file
 * [END]
 */
public class ReaderManager
{
    //region Constants

    /**
     * Worflow error (download)
     */
    private static final String ERROR_CODE_DOWNLOAD = "0121";

    /**
     * Worflow error (unzip)
     */
    private static final String ERROR_CODE_UNZIP = "0122";

    /**
     * Worflow error (parsing)
     */
    private static final String ERROR_CODE_PARSING = "0123";

    /**
     * Worflow error (unknown)
     */
    private static final String ERROR_CODE_UNKNOWN = "0127";

    /**
     * Logcat indentifier
     */
    private static final String TAG = ReaderManager.class.getSimpleName();

    //endregion

    //region Attributes

    /**
     * Lock to protect startNewspaperWorkflow method for concurrent access
     */
    private static boolean mLock = false;

    /**
     * Progress view
     */
    private static ProgressDialog mProgressDialog = null;

    /**
     * Save the status of the workflow
     */
    private static NewspaperStatus mInitialNewspaperWorkflowStatus = null;

    /**
     * Whether the reader may be opened.
     */
    private static boolean mOpenReader = true;

    //endregion

    //region Public methods

    /**
     * Getter Newspaper instance from local DB
     *
     * @param newspaperId The newspaper identifier
     * @return The newspaper instance
     */
    public static REPNewspaper getNewspaperToRead(String newspaperId)
    {
        // Only the full-newspaper table is read. The light copies that serialize() writes to
        // PURCHASES_EMPTY_NEWSPAPERS are never returned here.
        return DBNewspapersManager.get(DBNewspapersManager.DB.PURCHASES_FULL_NEWSPAPERS, newspaperId);
    }

    /**
     * This method is call when user ask to delete a newspaper. This must
     * delete all files about the newspaper.
     *
     * @param activity  The activity calling this method
     * @param newspaper The newspaper to remove
     */
    public static void deleteNewspaper(Activity activity, REPNewspaper newspaper)
    {
        // Only files are removed. The workflow status preference and the DB entries are left
        // unchanged.
        try
        {
            ReplicaFilesHelper.deleteAllFiles(activity, newspaper);
        } catch (ExternalStorageUnmountedException e)
        {
            ExceptionHelper.handleExternalStorageUnmountedException(activity);
            ExceptionHelper.handleException(TAG, e, true);
        }
    }

    /**
     * Method called to handle the workflow of a full newspaper (Download
     * workflow, launched just after finishing the download process)<br>
     * The input activity must be an instance of IReaderManager
     * <p/>
     * - Download zip file<br>
     * - Unzip archive<br>
     * - De-serialize XML data<br>
     * - If everything is ok, serialize Newspaper instance in Database<br>
     * - If everything is ok, delete Zip file<br>
     * <p/>
     *
     * @param activity      Activity starting the workflow
     * @param manager       Callback to method onWorkflowSuccess that is called when
     *                      newspaper is OK
     * @param loaderManager The loader manager
     * @param newspaper     The newspaper instance
     */
    public static void startNewspaperWorkflow(Activity activity, IReaderManager manager,
                                              LoaderManager loaderManager, REPNewspaper newspaper)
    {
        // Get the newspaper status
        NewspaperStatus newspaperStatus = PreferencesManager.getPrefWorkflowNewspaperStatus(activity, newspaper);

        // Lock to prevent concurrent access.
        if (!mLock)
        {
            // The lock is released by workflowSuccess, by every failure handler and by the default
            // branch. The NO branch keeps it set until a download result arrives.
            // mInitialNewspaperWorkflowStatus is saved only once this check passes, so a call
            // turned away by the lock does not change what deleteAllFiles
            // sees. A null status throws NullPointerException at the switch below, because name()
            // is called on it.
            mLock = true;

            // Save the status to cancel workflow in case of error.
            mInitialNewspaperWorkflowStatus = newspaperStatus;

            // Show progress dialog
            mProgressDialog = UserMessageHelper.showProgressView(activity, R.string.progressBar__app__loading);

            // If the download process or the unzipping process didn't complete
            // we must delete all files to start again from the beginning.
            switch (NewspaperStatus.valueOf(newspaperStatus.name()))
            {
                // The lock stays set and the dialog stays shown. Either a later download result or
                // downloadFailed releases the lock.
                case NO:

                    // The newspaper has been paid but not downloaded.
                    // Download process will be launched after this method is call.
                    break;

                // If the status says OK but the DB has no entry, unknownError clears the files and
                // the DB entry and records DELETED.
                case OK:

                    // In this case, the newspaper is correcty handled, so success.
                    if (DBNewspapersManager.contains(DBNewspapersManager.DB.PURCHASES_FULL_NEWSPAPERS, newspaper.getId()))
                    {
                        workflowSuccess(activity, manager, newspaper, NewspaperStatus.OK);
                    } else
                    {
                        unknownError(activity, newspaper);
                    }
                    break;

                // A DOWNLOADED status without a ZIP on disk is handled as a failed download.
                case DOWNLOADED:

                    // In this case, we can assume the download process complete
                    // normaly and we can continue with the unzip workflow.
                    if (ReplicaFilesHelper.existsZip(newspaper))
                    {
                        unzip(activity, manager, loaderManager, newspaper);
                    } else
                    {
                        downloadFailed(activity, newspaper);
                    }
                    break;

                // Resumes at parsing. A missing unzip folder is handled as a failed unzip.
                case UNZIP:

                    // In this case, we can assume the download and unzip
                    // process completed normaly, so we continue to
                    // prepare data for the reader (parsing data).
                    if (ReplicaFilesHelper.existsUnzipDirectory(newspaper))
                    {
                        loadPages(activity, manager, loaderManager, newspaper);
                    } else
                    {
                        unzipFailed(activity, newspaper);
                    }
                    break;

                // Only ZIP removal is left to do. The DB check guards against a status recorded
                // without the matching write.
                case SERIALIZED:

                    // In this case, we can assume the download, unzip,
                    // deserialization complete normaly. For this reason, we
                    // only delete the newspaper ZIP file.
                    if (DBNewspapersManager.contains(DBNewspapersManager.DB.PURCHASES_FULL_NEWSPAPERS, newspaper.getId()))
                    {
                        deleteZip(activity, manager, newspaper);
                    } else
                    {
                        parsingFailed(activity, newspaper);
                    }
                    break;

                // unknownError runs deleteAllFiles again, so the DELETED status is recorded twice.
                case DELETED:

                    // The previous workflow was cancelled, clean up everything
                    deleteAllFiles(activity, newspaper);
                    unknownError(activity, newspaper);
                    break;

                // This is the only branch that clears the lock directly.
                default:

                    // Release lock
                    mLock = false;
                    break;
            }
        }
    }

    /**
     * Getter for the intertitial info (id and unit)
     *
     * @param context The current context
     * @return The key and value as <KEY,VALUE> in a map
     */
    public static SortedMap<Integer, String> getAdvertisingInterstitial(Context context)
    {
        return AppConfigurator.getAdvertisingDFPReaderUnitId(context);
    }

    //endregion

    //region Accessors

    /**
     * ReaderManager: isOpenreader
     *
     * @return the openReader
     */
    public static boolean isOpenreader()
    {
        return mOpenReader;
    }

    /**
     * ReaderManager: setOpenReader
     *
     * @param openReader the openReader to set
     */
    public static void setOpenReader(boolean openReader)
    {
        mOpenReader = openReader;
    }

    //endregion

    //region Private methods - Miscellaneous

    /**
     * Method called to unzip the newspaper archive file. On success, the
     * next step consists in deserializing the collections and entities.
     *
     * @param activity      The activity starting the workflow
     * @param manager       Callback to method onWorkflowSuccess that is called when
     *                      newspaper is OK
     * @param loaderManager The loader manager
     * @param newspaper     The newspaper instance
     */
    private static void unzip(Activity activity, IReaderManager manager,
                              LoaderManager loaderManager, REPNewspaper newspaper)
    {

        // UNZIP is recorded only after a successful unzip. A failure clears all files through
        // unzipFailed.
        boolean result = ReplicaFilesHelper.unzipNewspaper(newspaper);
        if (result)
        {
            PreferencesManager.addPrefWorkflowNewspaperStatus(activity, newspaper, NewspaperStatus.UNZIP);
            loadPages(activity, manager, loaderManager, newspaper);
        } else
        {
            unzipFailed(activity, newspaper);
        }
    }

    /**
     * Method called just after succesfully unziping the newspaper archive file.
     * Next step consists in deserializing the collections and entities. This
     * process is ansynchronous so it is done by a LoaderCallback.
     *
     * @param activity      The activity starting the workflow
     * @param manager       Callback to method onWorkflowSuccess that is called when
     *                      newspaper is OK
     * @param loaderManager The loader manager
     * @param newspaper     The newspaper instance
     */
    private static void loadPages(Activity activity,
                                  IReaderManager manager, LoaderManager loaderManager, REPNewspaper newspaper)
    {

        // The loader id is the hashCode of the newspaper id. restartLoader replaces any loader
        // already running under that id, so a restarted workflow parses from scratch. Two ids with
        // equal hash codes share one loader.
        Log.i(TAG, "----- loadPages()");

        // Get all VOs from the archive and serialize them in database.
        // Restart the loader of this newspaper.
        loaderManager.restartLoader(newspaper.getId().hashCode(),
                null,
                new NewspaperPagesLoaderCallback(activity, manager, newspaper));
    }

    /**
     * Method called after the XML files were deserialized. It stores the
     * newspaper in database.
     *
     * @param activity  The activity starting the workflow
     * @param manager   Callback to method onWorkflowSuccess that is called when
     *                  newspaper is OK
     * @param newspaper The newspaper instance
     */
    private static void serialize(Activity activity,
                                  IReaderManager manager, REPNewspaper newspaper)
    {

        // Order matters. SERIALIZED is recorded only after both DB writes, which is why the
        // SERIALIZED branch re-checks the DB. An interruption before that record leaves the status
        // at UNZIP, so the pages are parsed again. Supplements are emptied before the write, so
        // none are stored with the newspaper.
        Log.i(TAG, "----- serialize()");

        // Initialize all supplements to be sure not to save objects
        newspaper.setSupplements(new ArrayList<>());

        // Serialize
        DBNewspapersManager.add(DBNewspapersManager.DB.PURCHASES_FULL_NEWSPAPERS, newspaper);

        // Addd light newspaper cache (for store)
        DBNewspapersManager.add(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS, new REPNewspaper(newspaper));

        // We add 'SERIALIZED' step to the workflow
        PreferencesManager.addPrefWorkflowNewspaperStatus(activity, newspaper, NewspaperStatus.SERIALIZED);

        // After that delete the newspaper ZIP file
        deleteZip(activity, manager, newspaper);
    }

    /**
     * Method called just after serializing, it consists in deleteing the
     * newspaper ZIP file.
     *
     * @param activity  The activity starting the workflow
     * @param manager   Callback to method onWorkflowSuccess that is called when
     *                  newspaper is OK
     * @param newspaper The newspaper instance
     */
    private static void deleteZip(Activity activity,
                                  IReaderManager manager, REPNewspaper newspaper)
    {

        // Completion is reported with step SERIALIZED even though OK is recorded first. Only the
        // OK branch of startNewspaperWorkflow reports OK, which lets the caller tell a fresh
        // completion from an already-finished one.
        Log.i(TAG, "----- deleteZip()");

        // When resuming from SERIALIZED, the ZIP may already be gone, so its absence is not an
        // error here.
        if (ReplicaFilesHelper.existsZip(newspaper))
        {

            // Delete the ZIP file
            ReplicaFilesHelper.deleteZip(activity, newspaper);
        }

        // Add 'OK' step to the workflow
        PreferencesManager.addPrefWorkflowNewspaperStatus(activity, newspaper, NewspaperStatus.OK);

        // Launch success method on the caller
        workflowSuccess(activity, manager, newspaper, NewspaperStatus.SERIALIZED);
    }

    //endregion

    //region Private methods - Workflow (success)

    /**
     * Method called when the download finished.
     *
     * @param context The current context
     */
    static void onDownloadFinished(Context context, REPNewspaper newspaper)
    {
        // Keep the 'DOWNLOADED' step in the workflow
        PreferencesManager.addPrefWorkflowNewspaperStatus(context, newspaper, NewspaperStatus.DOWNLOADED);
    }

    /**
     * Method called when the workflow could continue after the download
     * finished.
     *
     * @param activity      The activity starting the workflow
     * @param manager       Callback to method onWorkflowSuccess that is called when
     *                      newspaper is OK
     * @param loaderManager The loader manager
     * @param newspaper     The newspaper instance
     * @param success       Boolean result of file downloading
     */
    public static void onDownloadFinished(Activity activity, IReaderManager manager, LoaderManager loaderManager,
                                          REPNewspaper newspaper, boolean success)
    {

        // On success, DOWNLOADED is recorded before the workflow starts, so the DOWNLOADED branch
        // goes on to unzip. The lock is cleared once startNewspaperWorkflow returns. The parsing
        // step, when reached, finishes later in the loader callback.
        if (success)
        {
            // Keep the 'DOWNLOADED' step in the workflow
            PreferencesManager.addPrefWorkflowNewspaperStatus(activity, newspaper, NewspaperStatus.DOWNLOADED);
            // Release the lock kept by the NO branch so the workflow can continue
            if (mLock && NewspaperStatus.NO == mInitialNewspaperWorkflowStatus)
            {
                UserMessageHelper.hideProgressView(activity, mProgressDialog);
                mLock = false;
            }
            // Start workflow
            startNewspaperWorkflow(activity, manager, loaderManager, newspaper);

            // Update daily cache newspaper info
            ReplicaManager.updateDailyNewspaperInfoCache(activity);

            // Release lock
            mLock = false;

            // Notify change via eventBus
            EventBus.getDefault().post(new NewspapersUpdatedMessageEvent());
        } else
        {
            // Failure handlers report to the activity through an IReaderManager cast, not to the
            // manager argument. An activity that does not implement the interface throws
            // ClassCastException there.
            downloadFailed(activity, newspaper);
        }
    }

    /**
     * Method called at the end of the workflow, it consists in notifying the
     * caller. After that, the user can read the paper.
     *
     * @param activity      The activity starting the workflow
     * @param manager       Callback to method onWorkflowSuccess that is called when
     *                      newspaper is OK
     * @param newspaper     The newspaper instance
     * @param newspaperStep The newspaper step (OK, SERIALIZED, NO...)
     */
    private static void workflowSuccess(Activity activity, IReaderManager manager,
                                        REPNewspaper newspaper, NewspaperStatus newspaperStep)
    {

        // Hide progress dialog
        UserMessageHelper.hideProgressView(activity, mProgressDialog);

        // Notify caller
        manager.onWorkflowSuccess(newspaper, newspaperStep);

        // The lock is cleared only after the callback returns. A workflow started from inside
        // onWorkflowSuccess is therefore ignored, and an exception thrown by the callback leaves
        // the lock set.
        mLock = false;
        Log.i(TAG, "-- REMOVE LOCK");
    }

    //endregion

    //region Private methods - Error

    /**
     * Method called when something bad arrives during the download of the
     * newspaper file. In this case all files should be deleted and the workflow
     * start over.
     *
     * @param activity  The activity starting the workflow
     * @param newspaper The newspaper instance
     */
    private static void downloadFailed(Activity activity, REPNewspaper newspaper)
    {
        // Delete all newspaper files
        deleteAllFiles(activity, newspaper);

        // Hide progress dialog
        UserMessageHelper.hideProgressView(activity, mProgressDialog);

        // Show error flash message
        UserMessageHelper.showSnackBarError(activity,
                activity.getString(R.string.message__store__workflow_error_download, ERROR_CODE_DOWNLOAD));

        // Notify caller
        ((IReaderManager) activity).onWorkflowError();

        // Release lock
        mLock = false;
        // The lock is cleared last, after cleanup and the error callback.
        Log.i(TAG, "-- REMOVE LOCK");
    }

    /**
     * Method called when something bad arrives during the unzipping of the
     * newspaper file. In this case all files should be deleted and the workflow
     * start over.
     *
     * @param activity  The activity starting the workflow
     * @param newspaper The newspaper instance
     */
    private static void unzipFailed(Activity activity, REPNewspaper newspaper)
    {
        // Delete all newspaper files
        deleteAllFiles(activity, newspaper);

        // Hide progress dialog
        UserMessageHelper.hideProgressView(activity, mProgressDialog);

        // Show error flash message
        UserMessageHelper.showSnackBarError(activity,
                activity.getString(R.string.message__store__workflow_error_unzip, ERROR_CODE_UNZIP));

        // Notify caller
        ((IReaderManager) activity).onWorkflowError();

        // Release lock
        mLock = false;

        Log.i(TAG, "-- REMOVE LOCK");
    }

    /**
     * Method called when something bad arrives during the deserialization of XML
     * file. In this case all files should be deleted and the workflow start over.
     *
     * @param activity  The activity starting the workflow
     * @param newspaper The newspaper instance
     */
    private static void parsingFailed(Activity activity, REPNewspaper newspaper)
    {
        // Delete all newspaper files
        deleteAllFiles(activity, newspaper);

        // Hide progress dialog
        UserMessageHelper.hideProgressView(activity, mProgressDialog);

        // Show error flash message
        UserMessageHelper.showSnackBarError(activity,
                activity.getString(R.string.message__store__workflow_error_parsing, ERROR_CODE_PARSING));

        // Notify caller
        ((IReaderManager) activity).onWorkflowError();

        // Release lock
        mLock = false;
        Log.i(TAG, "-- REMOVE LOCK");
    }

    /**
     * Method called when something bad arrives. In this case all files should be
     * deleted and the workflow start over.
     *
     * @param activity  The activity starting the workflow
     * @param newspaper The newspaper instance
     */
    private static void unknownError(Activity activity, REPNewspaper newspaper)
    {
        // Delete all newspaper files
        deleteAllFiles(activity, newspaper);

        // Hide progress dialog
        UserMessageHelper.hideProgressView(activity, mProgressDialog);

        // Show error flash message
        UserMessageHelper.showSnackBarError(activity,
                activity.getString(R.string.message__store__workflow_error_unknown, ERROR_CODE_UNKNOWN));

        // Notify caller
        ((IReaderManager) activity).onWorkflowError();

        // Release lock
        mLock = false;
        Log.i(TAG, "-- REMOVE LOCK");
    }

    //endregion

    //region Private methods - Clean up

    /**
     * Utility method to delete all files relative to a newspaper.
     *
     * @param activity  The activity removing the file
     * @param newspaper The newspaper to delete
     */
    private static void deleteAllFiles(Activity activity, REPNewspaper newspaper)
    {

        // When the workflow started from NO, the status is not changed and no DB entry or file is
        // removed. DELETED is recorded before the DB entry and the files are removed, so cleanup
        // that is interrupted part-way is picked up by the DELETED branch on the next start.
        if (NewspaperStatus.NO == mInitialNewspaperWorkflowStatus)
        {
            return;
        }

        // Add 'DELETED' step to the workflow
        PreferencesManager.addPrefWorkflowNewspaperStatus(activity, newspaper, NewspaperStatus.DELETED);

        // Delete the newspaper in DB
        DBNewspapersManager.remove(DBNewspapersManager.DB.PURCHASES_FULL_NEWSPAPERS, newspaper);

        // Delete newspaper files
        try
        {
            ReplicaFilesHelper.deleteAllFiles(activity, newspaper);
        } catch (ExternalStorageUnmountedException e)
        {
            ExceptionHelper.handleExternalStorageUnmountedException(activity);
            ExceptionHelper.handleException(TAG, e, true);
        }
    }

    //endregion

    //region Private class

    /**
     * Loader Callback for all pages of one newspaper.
     */
    private static class NewspaperPagesLoaderCallback implements
            LoaderManager.LoaderCallbacks<Boolean>
    {

        //region Attributes

        /**
         * The activity instance
         */
        private Activity mActivity = null;

        /**
         * The caller manager
         */
        private IReaderManager mManager = null;

        /**
         * The newspaper
         */
        private REPNewspaper mNewspaper = null;

        //endregion

        //region Constructor

        /**
         * Constructor
         *
         * @param activity  The activity instance
         * @param manager   The caller manager
         * @param newspaper The newspaper
         */
        NewspaperPagesLoaderCallback(Activity activity, IReaderManager manager,
                                     REPNewspaper newspaper)
        {
            super();
            mActivity = activity;
            mNewspaper = newspaper;
            mManager = manager;
        }

        //endregion

        //region LoaderCallback

        @Override
        public Loader<Boolean> onCreateLoader(int newspaperId, Bundle args)
        {
            // Create the loader
            Log.i(TAG, "onCreateLoader");

            // The int passed in is the loader id set in loadPages, not the newspaper id. It is
            // unused; the newspaper comes from the constructor.
            return new NewspaperPagesLoaderAsync(mActivity, mNewspaper);
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader)
        {
            // Nothing to do
            Log.i(TAG, "onLoaderReset");
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean result)
        {
            Log.i(TAG, "onLoadFinished." + result);

            // loadInBackground always returns true or false, never null, so unboxing here does not
            // throw.
            if (result)
            {
                // VOs deserialization OK, then serialize them in database.
                serialize(mActivity, mManager, mNewspaper);
            } else
            {
                // VOs deserialization KO
                parsingFailed(mActivity, mNewspaper);
            }
        }

        //endregion
    }

    /**
     * Asynchronous loader class called to deserialize a newspaper
     */
    private static class NewspaperPagesLoaderAsync extends
            AbstractAsyncTaskLoader<Boolean>
    {

        //region Attributes

        /**
         * The associated newspaper
         */
        private REPNewspaper mNewspaper = null;

        //endregion

        //region Constructor

        /**
         * Constructor
         *
         * @param context     The loader context
         * @param newspaper   The associated newspaper
         */
        NewspaperPagesLoaderAsync(Context context, REPNewspaper newspaper)
        {
            super(context);
            mNewspaper = newspaper;
        }

        //endregion

        //region AsyncTaskLoader

        @Override
        public Boolean loadInBackground()
        {
            // Get newspaper folder
            File newspaperFolder = new File(mNewspaper.getUnzippedFilesFolderAbsolutePath());

            // Search XML index file
            File[] files = newspaperFolder.listFiles(new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String name)
                {
                    // String.matches needs the whole name to match. "journal_2.xml" and
                    // "journal.xml" are accepted; "journal.xml.bak" and "a_journal.xml" are not.
                    return name.matches("journal.*\\.xml");
                }
            });

            // listFiles returns null when the folder does not exist or cannot be read. Both that
            // case and finding no file take the "not found" path. More than one matching file also
            // fails the parse.
            Log.i(TAG, "Load in background.");

            // Check unique index file
            if (files == null || files.length < 1)
            {
                Log.e(TAG, "Index file not found.");
            } else if (files.length > 1)
            {
                Log.e(TAG, "Too many index files found");
            } else
            {
                // Parse the index file
                try
                {
                    // Only FileNotFoundException and ParseException become a false result. Any
                    // other exception thrown while parsing is not caught here.
                    REPNewspaperParser parser = new REPNewspaperParser(getContext(), mNewspaper, newspaperFolder);

                    ParsingUtils.parse(new BufferedInputStream(new FileInputStream(files[0])), parser);

                    // If everything went ok, we return a success
                    return true;

                } catch (FileNotFoundException | ParseException e)
                {
                    // Log exception
                    ExceptionHelper.handleException(TAG, e, true);
                }
            }

            // If we reach this point, the pages parsing failed
            return false;
        }

        //endregion
    }

    //endregion
}
