// Stand-in for the Airship SDK (not served by the registry): told when the notification status changes.
package com.urbanairship.push

fun interface PushNotificationStatusListener {
    fun onChange(status: PushNotificationStatus)
}
