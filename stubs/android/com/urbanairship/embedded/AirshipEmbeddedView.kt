// Stand-in for the Airship SDK (not served by the registry): the view of an embedded content slot; it stays empty.
package com.urbanairship.embedded

import android.content.Context
import android.widget.FrameLayout

class AirshipEmbeddedView(context: Context, val embeddedId: String) : FrameLayout(context)
