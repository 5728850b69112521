/*
 * Settings screen that shows a Compose preferences screen and keeps a SlidingMenuViewModel filled
 * with the preferred region name, the chosen facet name and the font-size slider state. The font
 * size is stored as a float in this activity's private preferences and converted to and from
 * slider steps through seekBarMap. Region and font values are re-read in onCreate and on every
 * resume. The facet choice is restored at creation and again when the facet selection screen
 * returns the refresh signal.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.misafen.library.analytics.PianoEvent
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.facets.FacetsManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.manager.PreferencesManager
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.PreferencesSettingsScreen
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesIntents
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesUIState
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuViewModel

import org.kodein.di.instance

class PreferencesActivity : BaseActivity() {


    private lateinit var viewModel: SlidingMenuViewModel

    // region Injections
    private val regionsManager: RegionsManager by instance()
    private val facetsManager: FacetsManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val choicesViewModel: ChoicesViewModel by viewModels()

    // endregion

    private val fontSizeStr = "fontSize"
    private val fontSizeValue = 14f


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = SlidingMenuViewModel(this)

        setContent {

            val state = choicesViewModel.uiState.collectAsStateWithLifecycle()

            // Only a Choice state copies its name into the sliding-menu model; any other state
            // leaves the last facet name in place.
            when (state.value) {
                is ChoicesUIState.Choice -> {
                    viewModel.preferredFacetName.value = (state.value as ChoicesUIState.Choice).name
                }
                else -> {

                }
            }

            PreferencesSettingsScreen(
                viewModel,
                popupForScreenShot = { PopupScreenshotViewComposable() },
                showRegion = regionsManager.regions.count() > 1,
                onBack = { finish() },
                onRegionClick = {
                    startActivity(RegionSelectionActivity.newInstance(context = this, tab = null))
                },
                onFacetClick = {
                    val intent = Intent(this, FacetSelectionActivity::class.java)
                    refreshLauncher.launch(intent)
                },
                ::setPrefsTextSize
            )
        }

        prepareView()
        trackView()
        giveMeChoice()
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the result
     * API requires. It reloads the facet choice only when the result code is PREF_RESULT_CODE and
     * the returned data URI, as a string, equals URI_REFRESH_CHOICE. A result with no intent is
     * ignored.
     */
    private val refreshLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == PREF_RESULT_CODE) {
                result.data?.let { data ->
                    if ("${data.data}" == URI_REFRESH_CHOICE) {
                        giveMeChoice()
                    }
                }
            }
        }

    override fun setLoadingState(isLoading: Boolean) {
        // not needed here
    }

    override fun onResume() {
        super.onResume()

        prepareView()
    }

    private fun giveMeChoice(){
        choicesViewModel.handleIntents(ChoicesIntents.Restore)
    }

    private fun prepareView() {
        // Falls back to the default region when no preferred region is returned.
        viewModel.preferredRegionName.value = regionsManager.getPreferredRegion(null)?.name ?: regionsManager.defaultRegion.name

        prepareSeekBar()
    }

    private fun prepareSeekBar(){
        val prefs = this.getPreferences(Context.MODE_PRIVATE)
        // With nothing saved this reads 14f, which getKey maps back to step 5.
        val progress = prefs.getFloat(fontSizeStr, fontSizeValue)
        // getKey uses first(), so a stored size missing from seekBarMap throws instead of yielding
        // a step.
        viewModel.preferencesSeekbarProgress.value = seekBarMap.getKey(progress)
        viewModel.preferencesSeekbarTextSize.value = progress
    }


    internal fun setPrefsTextSize() {
        val prefs = this.getPreferences(Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // For example, step 7 saves 24f here, and the next line passes 24 as an Int to
        // PreferencesManager.
        editor.putFloat(fontSizeStr, seekBarMap[viewModel.preferencesSeekbarProgress.value]!!)
        editor.apply()
        PreferencesManager.setPrefUserTypographySize(this, seekBarMap[viewModel.preferencesSeekbarProgress.value]?.toInt()!!)
    }

    /**
     * Returns the first key whose value equals target; seekBarMap's values are distinct, so each
     * size has exactly one step.
     */
    private fun <K, V> Map<K, V>.getKey(target: V): K = filterValues { target == it }.keys.first()

    private fun trackView() {
        analyticsTracker.track(PianoEvent.SETTINGS_PREFERENCES)
    }

    companion object {
        const val PREF_RESULT_CODE = 345

        const val URI_REFRESH_CHOICE = "/preferences/refresh"

        /**
         * MAP for linked PreferencesActivity SeekBar progression Size and Font size
         */
        val seekBarMap = mapOf(
            0 to 9f,
            1 to 10f,
            2 to 11f,
            3 to 12f,
            4 to 13f,
            5 to 14f,
            6 to 18f,
            7 to 24f
        )

        fun newInstance(context: Context): Intent {
            return Intent(context, PreferencesActivity::class.java)
        }
    }

}
