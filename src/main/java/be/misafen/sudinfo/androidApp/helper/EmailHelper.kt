/*
 * Opens the user's mail app with a support email prefilled with app, device, user and Airship
 * details. composeEmail first makes sure Airship has started, because it reads the channel id. It
 * then collects each value, formats the values into the body resource and hands subject and body
 * to sendEmail. getInstalledVersion supplies the version text, and sendEmail starts a mailto
 * intent only if some app can handle it.
 */
package be.misafen.sudinfo.androidApp.helper

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import be.misafen.library.core.device.DeviceUtilsInterface
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.utils.StringUtils
import be.misafen.sudinfo.androidApp.utils.SystemUtils
import com.urbanairship.UAirship

class EmailHelper {
    companion object {
        private const val DEFAULT_STRING_VALUE = "N/A"

        fun composeEmail(
            context: Context,
            application: Application,
            deviceUtils: DeviceUtilsInterface,
            userManager: UserManager
        ) {
            // UAirship.shared() below needs Airship started; takeOff runs only when it has not
            // already been called.
            if (!UAirship.isTakingOff()) {
                UAirship.takeOff(application)
            }
            // Every value passes through StringUtils.getStringOrDefault with N/A as the default.
            val appName = StringUtils.getStringOrDefault(context.resources.getString(R.string.app_name), DEFAULT_STRING_VALUE)
            val versionName = StringUtils.getStringOrDefault(getInstalledVersion(context), DEFAULT_STRING_VALUE)
            val systemVersion = StringUtils.getStringOrDefault(Build.VERSION.RELEASE, DEFAULT_STRING_VALUE)
            val deviceModel = StringUtils.getStringOrDefault("${Build.BRAND} ${Build.MODEL}", DEFAULT_STRING_VALUE)
            val uniqueAnonymousId = StringUtils.getStringOrDefault(deviceUtils.getAnonymousUUID(), DEFAULT_STRING_VALUE)
            val ramSize = StringUtils.getStringOrDefault(SystemUtils.getAvailableMemory(context), DEFAULT_STRING_VALUE)
            val internalStorage = StringUtils.getStringOrDefault(SystemUtils.getMemorySizeHumanized(context), DEFAULT_STRING_VALUE)
            val country = StringUtils.getStringOrDefault(context.resources.configuration.locale.displayCountry, DEFAULT_STRING_VALUE)
            val userId = StringUtils.getStringOrDefault(userManager.getLogin()?.loginId, DEFAULT_STRING_VALUE)
            // Access names are joined with joinToString's default ", " separator, so two accesses
            // named A and B give "A, B".
            val userAccesses = StringUtils.getStringOrDefault(userManager.getAccesses()?.accessList?.joinToString { it.name }, DEFAULT_STRING_VALUE)
            val airshipChannelId = StringUtils.getStringOrDefault(UAirship.shared().channel.id, DEFAULT_STRING_VALUE)

            // Arguments are positional, so their order must match the placeholders in
            // settingsSupportFeedback_emailContent.
            val emailContent = context.getString(
                R.string.settingsSupportFeedback_emailContent,
                appName,
                versionName,
                systemVersion,
                deviceModel,
                uniqueAnonymousId,
                ramSize,
                internalStorage,
                country,
                userId,
                userAccesses,
                airshipChannelId,
            )
            val emailSubject = context.getString(R.string.settingsSupportFeedback_emailSubject)
            sendEmail(context, "support@mail.example", emailSubject, emailContent)
        }

        /**
         * Returns versionName followed by the version code in brackets, such as "2.4.0 (240)", or
         * null when the package lookup throws NameNotFoundException.
         */
        private fun getInstalledVersion(context: Context): String? = try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists only from API 28; older devices use the deprecated int
            // versionCode.
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
            "${info.versionName} ($code)"
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        private fun sendEmail(context: Context, recipient: String, subject: String, text: String?) {
            // ACTION_SENDTO with a bare mailto: URI limits matching apps to email clients; the
            // recipient goes in EXTRA_EMAIL, not in the URI.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
            // When no app resolves the intent, nothing is started and the user gets no feedback.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
