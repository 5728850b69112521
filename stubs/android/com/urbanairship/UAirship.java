// Stand-in for the Airship SDK (not served by the registry): takes off locally; push, channel, contact and analytics state stay on the device.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contact.Contact;
import com.urbanairship.push.PushManager;

/**
 * takeOff() builds the SDK at once (isTakingOff() and isFlying() turn true) and then calls the
 * Autopilot named by the manifest meta-data "com.urbanairship.autopilot", if any. A take-off with
 * another Application object (a new process or a new test) replaces the previous one.
 */
public final class UAirship {

    private static final String TAG = "Airship";
    private static final String AUTOPILOT_META_DATA = "com.urbanairship.autopilot";

    private static final Object LOCK = new Object();
    private static volatile UAirship sharedAirship;
    private static volatile boolean takingOff;

    private final Application application;
    private final PushManager pushManager;
    private final AirshipChannel channel;
    private final Contact contact;
    private final Analytics analytics;
    private final PrivacyManager privacyManager;

    private UAirship(Application application) {
        this.application = application;
        PreferenceStore store = new PreferenceStore(application);
        pushManager = new PushManager(application, store);
        channel = new AirshipChannel(store);
        contact = new Contact(store);
        analytics = new Analytics();
        privacyManager = new PrivacyManager(store);
    }

    public static void takeOff(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("Application must not be null");
        }
        UAirship airship;
        synchronized (LOCK) {
            UAirship current = sharedAirship;
            if (current != null && current.application == application) {
                Log.e(TAG, "takeOff called more than once, ignored");
                return;
            }
            takingOff = true;
            airship = new UAirship(application);
            sharedAirship = airship;
        }
        Autopilot autopilot = createAutopilot(application);
        if (autopilot != null) {
            autopilot.onAirshipReady(airship);
        }
    }

    public static boolean isFlying() {
        return sharedAirship != null;
    }

    public static boolean isTakingOff() {
        return takingOff;
    }

    /** Throws IllegalStateException before takeOff. */
    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return airship;
    }

    public static Context getApplicationContext() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called first");
        }
        return airship.application.getApplicationContext();
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public Contact getContact() {
        return contact;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    private static Autopilot createAutopilot(Application application) {
        String className;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            className = metaData == null ? null : metaData.getString(AUTOPILOT_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            className = null;
        }
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "Unable to create the autopilot " + className, e);
            return null;
        }
    }
}
