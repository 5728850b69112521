// Stand-in for Firebase Dynamic Links (needs a Firebase project and network): the deep link a dynamic link carried.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
