// Stand-in for the Airship SDK (not served by the registry): a posted notification and the push it shows.
package com.urbanairship.push

class NotificationInfo(val message: PushMessage, val notificationId: Int)
