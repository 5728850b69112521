/*
 * Builds a developer settings screen in code with one switch per stage dev flag, followed by a
 * closing summary line. Each switch takes its starting state from DevFlagsManager and writes every
 * toggle back to it. Toggling the editorial stage also empties the editorial cache, so content
 * loaded from the previous stage is not reused.
 */
package be.misafen.sudinfo.androidApp.ui.settings.devmode

import android.os.Bundle

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat

import be.misafen.library.core.dev.DevFlagInterface
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.utils.EditorialCache
import be.misafen.sudinfo.R

import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class DevModeStageFragment : PreferenceFragmentCompat(), DIAware {
    override val di by closestDI()
    /**
     * Both dependencies are resolved lazily from the DI container returned by closestDI.
     */
    private val devFlagsManager: DevFlagsManager by instance()
    private val editorialCache: EditorialCache by instance()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        // The order of the calls below is the order in which the switches appear on screen.
        val screen = preferenceManager.createPreferenceScreen(context).apply {
            addCustomPref(
                this,
                R.string.settingsDevMode_stage_editorial,
                be.misafen.library.editorial.dev.DevFlag.STAGE_EDITORIAL
            )
            addCustomPref(
                this,
                R.string.settingsDevMode_stage_newspapers,
                be.misafen.library.newspapers.dev.DevFlag.STAGE_NEWSPAPERS
            )
            addCustomPref(
                this,
                R.string.settingsDevMode_stage_user,
                be.misafen.library.user.dev.DevFlag.STAGE_USER
            )
            // DevFlag here is the imported editorial DevFlag, so STAGE_ADS and STAGE_TEST_ADS come
            // from the editorial package, unlike the fully qualified flags.
            addCustomPref(
                this,
                R.string.settingsDevMode_stage_ads,
                DevFlag.STAGE_ADS
            )
            addCustomPref(
                this,
                R.string.settingsDevMode_stage_facets,
                be.misafen.library.facets.dev.DevFlag.STAGE_FACETS
            )
            addCustomPref(
                this,
                R.string.settingsDevMode_stage_test_ads,
                DevFlag.STAGE_TEST_ADS
            )
            // An untitled preference that only shows summary text, placed after every switch.
            addPreference(
                Preference(context).apply {
                    isIconSpaceReserved = false
                    setSummary(R.string.settingsDevMode_stage_summary)
                }
            )
        }
        // The screen is shown only once this assignment runs.
        preferenceScreen = screen
    }

    /**
     * Creates one switch bound to a single dev flag and appends it to the group.
     */
    private fun addCustomPref(group: PreferenceGroup, @StringRes titleResId: Int, devFlag: DevFlagInterface) {
        SwitchPreferenceCompat(group.context).apply {
            isIconSpaceReserved = false
            setTitle(titleResId)
            isChecked = devFlagsManager.isEnabled(devFlag)
            // Returning true lets the switch show its new state, and newValue is cast to Boolean
            // because a switch reports its checked state.
            setOnPreferenceChangeListener { _, newValue ->
                devFlagsManager.updateFlag(devFlag, newValue as Boolean)

                // Clear the editorial cache when switching the editorial stage
                if (devFlag == be.misafen.library.editorial.dev.DevFlag.STAGE_EDITORIAL) {
                    // Runs after updateFlag, so the flag already holds its new value when the
                    // cache is emptied.
                    clearCache()
                }
                true
            }
        }.let(group::addPreference)
    }

    /**
     * Empties the cache's sections list, widgets list and section details in place.
     */
    private fun clearCache() {
        editorialCache.sectionsList.clear()
        editorialCache.widgetsList.clear()
        editorialCache.sectionDetails.clear()
    }
}
