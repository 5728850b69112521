// Stand-in for Piano Cxense (not served by the registry): the androidx.startup Initializer that starts the SDK.
package io.piano.android.cxense

import android.content.Context
import androidx.startup.Initializer

class CxSdkInitializer : Initializer<CxenseSdk> {

    override fun create(context: Context): CxenseSdk = CxenseSdk.start()

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
