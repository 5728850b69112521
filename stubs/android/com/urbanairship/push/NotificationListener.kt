// Stand-in for the Airship SDK (not served by the registry): the app's callbacks for notification events.
package com.urbanairship.push

interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)

    /** Returns true when the app handled the open itself. */
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean

    /** Returns true when the app handled the foreground action itself. */
    fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean

    fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)

    fun onNotificationDismissed(notificationInfo: NotificationInfo)
}
