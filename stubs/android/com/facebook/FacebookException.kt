// Stand-in for the Facebook SDK (its service cannot be reached here): an error of a Facebook call.
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
