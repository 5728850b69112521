// Stand-in for the Airship SDK (not served by the registry): takes off locally; push, channel, contact and analytics state stay on the device.
package com.urbanairship

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contact.Contact
import com.urbanairship.push.PushManager

/**
 * takeOff() builds the SDK at once (isTakingOff() and isFlying() turn true), then calls the
 * Autopilot named by the manifest meta-data "com.urbanairship.autopilot", if any. A take-off with
 * another Application object (a new process or a new test) replaces the previous one.
 */
class UAirship private constructor(private val application: Application) {

    private val store = PreferenceStore(application)

    val pushManager = PushManager(application, store)
    val channel = AirshipChannel(store)
    val contact = Contact(store)
    val analytics = Analytics()
    val privacyManager = PrivacyManager(store)

    companion object {
        private const val TAG = "Airship"
        private const val AUTOPILOT_META_DATA = "com.urbanairship.autopilot"

        @Volatile
        private var sharedAirship: UAirship? = null

        @Volatile
        private var takeOffCalled = false

        @JvmStatic
        fun takeOff(application: Application) {
            val airship = synchronized(this) {
                if (sharedAirship?.application === application) {
                    Log.e(TAG, "takeOff called more than once, ignored")
                    return
                }
                takeOffCalled = true
                UAirship(application).also { sharedAirship = it }
            }
            createAutopilot(application)?.onAirshipReady(airship)
        }

        @JvmStatic
        fun isFlying(): Boolean = sharedAirship != null

        /** True once takeOff has been called. */
        @JvmStatic
        fun isTakingOff(): Boolean = takeOffCalled

        /** Throws IllegalStateException before takeOff. */
        @JvmStatic
        fun shared(): UAirship = sharedAirship ?: throw IllegalStateException("Take off must be called before shared()")

        @JvmStatic
        fun getApplicationContext(): Context = shared().application.applicationContext

        private fun createAutopilot(application: Application): Autopilot? {
            val className = try {
                application.packageManager
                    .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getString(AUTOPILOT_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            if (className.isNullOrEmpty()) return null
            return try {
                Class.forName(className).getDeclaredConstructor().newInstance() as Autopilot
            } catch (e: ReflectiveOperationException) {
                Log.e(TAG, "Unable to create the autopilot $className", e)
                null
            } catch (e: ClassCastException) {
                Log.e(TAG, "$className is not an Autopilot", e)
                null
            }
        }
    }
}
