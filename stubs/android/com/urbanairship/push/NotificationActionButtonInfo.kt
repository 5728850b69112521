// Stand-in for the Airship SDK (not served by the registry): the action button tapped on a notification.
package com.urbanairship.push

class NotificationActionButtonInfo(val buttonId: String)
