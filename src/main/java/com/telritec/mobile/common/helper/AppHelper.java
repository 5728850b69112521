package com.telritec.mobile.common.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.telritec.mobile.common.exception.ExternalStorageUnmountedException;

import java.io.File;

/**
 * Device facts the screens depend on: connectivity, form factor, orientation, download folder.
 */
public class AppHelper {

    /**
     * Smallest screen width (dp) from which the device is handled as a tablet.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * @return true when a network connection is up
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return true when the smallest screen width is at least 600dp
     */
    public static boolean isTablet(Context context) {
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isSmartphone(Context context) {
        return !isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The app's own Downloads folder on external storage, where newspaper archives are downloaded
     * (created when missing).
     *
     * @throws ExternalStorageUnmountedException when external storage is not available
     */
    public static File getDownloadsDirectory(Context context) throws ExternalStorageUnmountedException {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (directory == null) {
            throw new ExternalStorageUnmountedException();
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new ExternalStorageUnmountedException("Cannot create " + directory);
        }
        return directory;
    }
}
