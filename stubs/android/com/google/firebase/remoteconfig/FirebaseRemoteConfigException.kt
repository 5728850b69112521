// Stand-in for Firebase Remote Config (not served by the registry): an error of a Remote Config call.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigException(message: String, val code: Code = Code.UNKNOWN) : Exception(message) {
    enum class Code {
        UNKNOWN,
    }
}
