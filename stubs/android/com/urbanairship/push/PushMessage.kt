// Stand-in for the Airship SDK (not served by the registry): a received push, holding its payload bundle.
package com.urbanairship.push

import android.os.Bundle

/** pushBundle: every key/value the push was sent with. */
class PushMessage(pushBundle: Bundle) {
    val pushBundle: Bundle = Bundle(pushBundle)
}
