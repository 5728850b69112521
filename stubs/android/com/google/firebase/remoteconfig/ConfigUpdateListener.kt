// Stand-in for Firebase Remote Config (not served by the registry): told of real-time config updates; none arrive here.
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}
