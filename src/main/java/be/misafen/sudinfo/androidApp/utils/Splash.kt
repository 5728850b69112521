/*
 * Gathers startup checks: a one-time setup of the validation SDK followed by a force-update check,
 * a stored onboarding flag, and a comparison that decides whether an update can be offered.
 * checkForceUpdate must run the setup first, because the check is only requested once the SDK
 * reports it is instantiated.
 */
package be.misafen.sudinfo.androidApp.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import be.misafen.sdk.validation.data.ValidationSDK
import be.misafen.sdk.validation.domain.IVersionValidationCallback

object Splash {

    fun checkForceUpdate(
        versionCallback: IVersionValidationCallback,
        lifecycleOwner: LifecycleOwner,
        isStage: Boolean
    ) {
        initializeValidationSDK(versionCallback, lifecycleOwner, isStage)
        if (ValidationSDK.isVersionValidationInstantiated()) {
            ValidationSDK.checkForceUpdate("killswitch-si.json")
        }
    }

    private fun initializeValidationSDK(
        versionCallback: IVersionValidationCallback,
        lifecycleOwner: LifecycleOwner,
        isStage: Boolean
    ) {
        // The guard means later calls keep the first callback, lifecycle owner and environment.
        if (!ValidationSDK.isVersionValidationInstantiated()) {
            ValidationSDK.addVersionValidationCallback(versionCallback)
                .registerLifecycleOwner(lifecycleOwner)
                .buildVersionValidation(if (isStage) "https://www.stage.sudinfo.be" else "https://www.sudinfo.be")
        }
    }

    fun skipOnboarding(context: Context): Boolean {
        val preferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        // Defaults to false, so onboarding is shown until this flag has been written.
        return preferences.getBoolean("finished", false)
    }

    fun canUpdate(osVersion: Int, minAppVersion: String, context: Context): Boolean {
        // Only the OS major version is compared, e.g. release "8.1.0" gives 8, so a required
        // osVersion of 9 blocks the update.
        val canUpdateOsVersion = osVersion <= Build.VERSION.RELEASE.substringBefore('.').toInt()
        val shouldUpdateApp = compareVersions(minAppVersion, versionString(context)) > 0
        return canUpdateOsVersion && shouldUpdateApp
    }

    private fun compareVersions(a: String, b: String): Int {
        // Each dot-separated part keeps only its leading digits, or 0 if it has none, and missing
        // parts also count as 0, so "2.0" equals "2", while "2.10" against "2.9" compares 10 with
        // 9 and returns a positive result.
        val left = a.split('.').map { it.takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val right = b.split('.').map { it.takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    private fun versionString(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
}
