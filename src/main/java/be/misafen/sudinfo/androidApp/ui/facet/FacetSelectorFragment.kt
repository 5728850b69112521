/*
 * Shows a Compose facet picker inside a fragment and hands the chosen facet back to the hosting
 * activity. The view model first restores the stored choice, and its UI state then drives which
 * facet from FacetsManager is highlighted. A click updates MainActivity, and each created view
 * logs picker events to two analytics event types.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.analytics.FirebaseEvent
import be.misafen.library.facets.analytics.PianoEvent
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.FacetSelectionScreen
import be.misafen.sudinfo.androidApp.ui.compose.screens.FacetSelectionType
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesIntents
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesUIState
import org.kodein.di.instance

class FacetSelectorFragment : FacetAwareFragment() {

    private val analyticsTracker by instance<Tracker>()
    private val facetsManager: FacetsManager by instance()

    private val choicesViewModel: ChoicesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reloads the stored choice before composition starts, so uiState can reach the Choice
        // state that the content below waits for.
        choicesViewModel.handleIntents(ChoicesIntents.Restore)

        val composeView = ComposeView(requireContext())
        composeView.setContent {
            val activeFacet = choicesViewModel.uiState.collectAsStateWithLifecycle()
            // Until the state is a Choice, nothing is composed and the view stays blank.
            if (activeFacet.value is ChoicesUIState.Choice) {
                val selectedFacet = (activeFacet.value as ChoicesUIState.Choice).identifier
                // Falls back to the first facet when the stored identifier matches none; with an
                // empty facet list, first() throws NoSuchElementException.
                val selectedFacetObject =
                    facetsManager.facets.find { it.id == selectedFacet } ?: facetsManager.facets.first()
                SudInfoTheme {
                    // The click handler is remembered per fragment instance so recomposition
                    // reuses it. It acts only when the host is MainActivity, and it saves the
                    // sliding-menu position before switching the shown facet fragment with false
                    // passed.
                    FacetSelectionScreen(
                        facets = facetsManager.facets,
                        selectedFacet = selectedFacetObject,
                        selectionType = FacetSelectionType.FACET_NAVIGATION,
                        onClick = remember(this@FacetSelectorFragment) {
                            { selectedFacet ->
                                    if (activity is MainActivity) {
                                        (activity as MainActivity).saveFacetPositionFromSlidingMenu(selectedFacet)
                                        (activity as MainActivity).setCurrentFacetFragment(selectedFacet, false)
                                    }
                            }
                        }
                    )
                }
            }
        }

        return composeView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view logs both events again.
        trackFacetPicker()
    }

    /**
     * Track this screen in different analytics provider.
     */
    private fun trackFacetPicker() {
        analyticsTracker.track(FirebaseEvent.FACET_PICKER)
        analyticsTracker.track(PianoEvent.FACET_PICKER)
    }

    companion object {
        /**
         * The facet goes into the arguments bundle built by FacetAwareFragment, so it survives
         * fragment recreation.
         */
        fun newInstance(facet: Facet): FacetSelectorFragment {
            val fragment = FacetSelectorFragment()
            fragment.arguments = FacetAwareFragment.arguments(facet)
            return fragment
        }
    }
}
