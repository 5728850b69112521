// Stand-in for Piano Cxense (not served by the registry): the SDK object that CxSdkInitializer starts; it reaches no server.
package io.piano.android.cxense

class CxenseSdk internal constructor() {
    companion object {
        @Volatile
        private var instance: CxenseSdk? = null

        internal fun start(): CxenseSdk = instance ?: CxenseSdk().also { instance = it }

        /** Throws IllegalStateException before CxSdkInitializer has run. */
        @JvmStatic
        fun getInstance(): CxenseSdk = instance ?: throw IllegalStateException("Cxense SDK is not initialized")
    }
}
