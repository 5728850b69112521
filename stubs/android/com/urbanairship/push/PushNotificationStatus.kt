// Stand-in for the Airship SDK (not served by the registry): whether notifications can reach the user.
package com.urbanairship.push

/** True when the user enabled notifications in Airship and the system allows them. */
class PushNotificationStatus(val areNotificationsAllowed: Boolean)
