/*
 * Shows a facet grid that starts on a chosen facet. On submit it saves the selected facet as the
 * home-screen choice, then calls the close listener; the close button calls the listener without
 * saving. The starting facet travels as an enum name in the arguments, set by newInstance and read
 * lazily once the view is built.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import be.misafen.library.facets.FacetsManager
import be.misafen.sudinfo.androidApp.component.customview.FacetGridComponent
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.databinding.FavoriteFacetSelectionFragmentBinding

import org.kodein.di.instance

/**
 * Lets the user pick the facet the app opens on. Submitting saves the facet selected in the grid
 * as the home-screen choice; submitting or closing then hands over to the close listener.
 */
class FavoriteFacetSelectionFragment : BaseFragment() {

    /** Told when the user is done with this screen. */
    interface OnCloseListener {
        fun close()
    }

    private lateinit var binding: FavoriteFacetSelectionFragmentBinding
    private var onCloseListener: OnCloseListener? = null

    private val facetsManager: FacetsManager by instance()
    private val savingChoiceHomeScreenUseCase: ISavingChoiceHomeScreenUseCase by instance()

    /**
     * A missing argument, or a name that no entry matches, falls back to PREFERRED_FACET, so the
     * grid always has a starting facet.
     */
    private val initialSelectedFacet: FacetGridComponent.InitialSelectedFacet by lazy {
        val name = arguments?.getString(EXTRA_INITIAL_SELECTED_FACET)
        FacetGridComponent.InitialSelectedFacet.entries.firstOrNull { it.name == name }
            ?: FacetGridComponent.InitialSelectedFacet.PREFERRED_FACET
    }

    fun setOnCloseListener(listener: OnCloseListener) {
        onCloseListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FavoriteFacetSelectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.facetSelectorGrid.setupGrid(initialSelectedFacet)
        // With no listener set, a close tap does nothing and a submit only saves.
        binding.imageButtonPreferencesSelectionClose.setOnClickListener { onCloseListener?.close() }
        binding.buttonPreferencesSelectionSubmit.setOnClickListener {
            saveSelectedFacet()
            onCloseListener?.close()
        }
    }

    private fun saveSelectedFacet() {
        // The grid position is read as an index into getFacets(), so the grid must list facets in
        // that same order. A position outside the list saves nothing, yet submit still closes.
        val facets = facetsManager.getFacets()
        val facet = facets.getOrNull(binding.facetSelectorGrid.selectedFacetPosition) ?: return
        savingChoiceHomeScreenUseCase(ChoiceHomeScreen(identifier = facet.id))
    }

    companion object {
        private const val EXTRA_INITIAL_SELECTED_FACET = "EXTRA_INITIAL_SELECTED_FACET"

        fun newInstance(initialSelectedFacet: FacetGridComponent.InitialSelectedFacet): FavoriteFacetSelectionFragment {
            // Only the enum's name is stored; the lazy lookup above maps it back to an entry.
            return FavoriteFacetSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_INITIAL_SELECTED_FACET, initialSelectedFacet.name)
                }
            }
        }
    }
}
