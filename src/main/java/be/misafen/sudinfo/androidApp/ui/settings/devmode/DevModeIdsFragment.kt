/*
 * Builds a preference screen in code that lists device and user identifiers, each one shared as
 * plain text when tapped. A second category holds a button that resets the anonymous id and then
 * rebuilds the whole screen. The device utilities and the user manager come from the nearest
 * Kodein DI container.
 */
package be.misafen.sudinfo.androidApp.ui.settings.devmode

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import be.misafen.library.core.device.DeviceUtilsInterface
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.R
import com.urbanairship.UAirship
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class DevModeIdsFragment : PreferenceFragmentCompat(), DIAware {

    override val di: DI by closestDI()
    private val deviceUtils: DeviceUtilsInterface by instance()
    private val userManager: UserManager by instance()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(preferenceManager.context)
        load()
    }

    /**
     * Adds two categories in order: six identifier rows first, then the reset button, all read
     * fresh on each call.
     */
    private fun load() {
        var preference = PreferenceCategory(requireContext())
        preferenceScreen.addPreference(preference)

        addCustomPref(preference, R.string.settingsDevMode_ids_anonymous_id, deviceUtils.getAnonymousUUID())
        addCustomPref(preference, R.string.settingsDevMode_ids_push_id, UAirship.shared().channel.id)
        // The three login-based rows and the email hash are null when getLogin() or getProfile()
        // returns null, and they then show an empty summary.
        addCustomPref(preference, R.string.settingsDevMode_ids_user_id, userManager.getLogin()?.loginId)
        addCustomPref(preference, R.string.settingsDevMode_ids_user_email_hash, userManager.getProfile()?.emailHash)
        addCustomPref(preference, R.string.settingsDevMode_ids_user_token, userManager.getLogin()?.loginToken)
        addCustomPref(preference, R.string.settingsDevMode_ids_user_long_term_token, userManager.getLogin()?.longTermToken)

        preference = PreferenceCategory(requireContext())
        preferenceScreen.addPreference(preference)

        val resetPref = Preference(requireContext())
        resetPref.isIconSpaceReserved = false
        resetPref.setTitle(R.string.settingsDevMode_ids_reset_anonymous_id)
        resetPref.setOnPreferenceClickListener {
            deviceUtils.resetAnonymousUUID()
            // Clearing everything before calling load again keeps the categories from being added
            // twice and lets the rows show the new anonymous id.
            preferenceScreen.removeAll()
            load()
            true
        }
        preference.addPreference(resetPref)
    }

    private fun addCustomPref(preference: PreferenceGroup, titleResId: Int, summary: String?) {
        // A null summary becomes an empty string, so the row shows nothing and tapping it shares
        // empty text.
        val value = summary ?: ""
        val pref = Preference(preference.context)
        pref.isIconSpaceReserved = false
        pref.setTitle(titleResId)

        pref.summary = value

        // Clicking a value shares it as plain text
        pref.setOnPreferenceClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, value)
                type = "text/plain"
            }

            // A null title gives the system chooser its default heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
            true
        }

        preference.addPreference(pref)
    }

}
