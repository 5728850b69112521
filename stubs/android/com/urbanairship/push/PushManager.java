// Stand-in for the Airship SDK (not served by the registry): push settings kept locally; no push service, a test can deliver a notification open.
package com.urbanairship.push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.PreferenceStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "push.user_notifications_enabled";

    private final Context context;
    private final PreferenceStore store;
    private final List<PushNotificationStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    @Nullable
    private NotificationListener notificationListener;
    private int lastNotificationId;

    public PushManager(Context context, PreferenceStore store) {
        this.context = context.getApplicationContext();
        this.store = store;
    }

    @Nullable
    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(@Nullable NotificationListener listener) {
        notificationListener = listener;
    }

    public void addNotificationStatusListener(PushNotificationStatusListener listener) {
        statusListeners.add(listener);
    }

    /** Off until the app turns it on; kept across launches. */
    public boolean getUserNotificationsEnabled() {
        return store.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false);
    }

    /** Status listeners are told when the resulting status changes. */
    public void setUserNotificationsEnabled(boolean enabled) {
        boolean before = getPushNotificationStatus().getAreNotificationsAllowed();
        store.putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled);
        PushNotificationStatus status = getPushNotificationStatus();
        if (status.getAreNotificationsAllowed() != before) {
            for (PushNotificationStatusListener listener : statusListeners) {
                listener.onChange(status);
            }
        }
    }

    public PushNotificationStatus getPushNotificationStatus() {
        return new PushNotificationStatus(getUserNotificationsEnabled()
                && NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /**
     * Test hook: the user opens a notification of a push whose payload is pushBundle. The
     * listener set with setNotificationListener is called on the calling thread; returns its
     * answer, or false when no listener is set.
     */
    public boolean deliverNotificationOpenedForTest(Bundle pushBundle) {
        NotificationListener listener = notificationListener;
        if (listener == null) {
            return false;
        }
        return listener.onNotificationOpened(new NotificationInfo(new PushMessage(pushBundle), ++lastNotificationId));
    }
}
