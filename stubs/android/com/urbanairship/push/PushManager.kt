// Stand-in for the Airship SDK (not served by the registry): push settings kept locally; no push service, a test can deliver a notification open.
package com.urbanairship.push

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.PreferenceStore
import java.util.concurrent.CopyOnWriteArrayList

class PushManager(context: Context, private val store: PreferenceStore) {

    private val context: Context = context.applicationContext
    private val statusListeners = CopyOnWriteArrayList<PushNotificationStatusListener>()
    private var lastNotificationId = 0

    /** Called for notification events; set as a property or with setNotificationListener. */
    @set:JvmName("assignNotificationListener")
    var notificationListener: NotificationListener? = null

    fun setNotificationListener(listener: NotificationListener?) {
        notificationListener = listener
    }

    fun addNotificationStatusListener(listener: PushNotificationStatusListener) {
        statusListeners += listener
    }

    /** Off until the app turns it on; kept across launches. Status listeners hear of changes. */
    var userNotificationsEnabled: Boolean
        get() = store.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false)
        set(enabled) {
            val before = pushNotificationStatus.areNotificationsAllowed
            store.putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled)
            val status = pushNotificationStatus
            if (status.areNotificationsAllowed != before) statusListeners.forEach { it.onChange(status) }
        }

    /** Allowed when the user enabled notifications here and the system lets the app post them. */
    val pushNotificationStatus: PushNotificationStatus
        get() = PushNotificationStatus(
            userNotificationsEnabled && NotificationManagerCompat.from(context).areNotificationsEnabled(),
        )

    /**
     * Test hook: the user opens the notification of a push whose payload is pushBundle. Calls the
     * notification listener on the calling thread and returns its answer (false without one).
     */
    fun deliverNotificationOpenedForTest(pushBundle: Bundle): Boolean {
        val listener = notificationListener ?: return false
        return listener.onNotificationOpened(NotificationInfo(PushMessage(pushBundle), ++lastNotificationId))
    }

    private companion object {
        const val KEY_USER_NOTIFICATIONS_ENABLED = "push.user_notifications_enabled"
    }
}
