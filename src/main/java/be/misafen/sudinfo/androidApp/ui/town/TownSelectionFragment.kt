/*
 * Shows a searchable, single-column list of towns for one facet tab and saves the chosen town as
 * that tab's preferred section. newInstance puts the tab in the arguments, and onAttach creates
 * the view model and adapter. onViewCreated then wires the search field and the list, and only
 * after that starts loading the towns. LiveData from the view model pushes the full or filtered
 * list into the adapter. A click hides the keyboard, stores the town and calls
 * onSelectionComplete.
 */
package be.misafen.sudinfo.androidApp.ui.town

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.TownSelectionAdapter
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.utils.IOUtils
import be.misafen.sudinfo.databinding.TownSelectionFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class TownSelectionFragment : BaseFragment(), CoroutineScope {

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"

        /**
         * Build the fragment through this method, because currentTab reads the tab stored under
         * EXTRA_TAB and throws on first use if it is absent.
         */
        fun newInstance(currentTab: Facet.Tab): TownSelectionFragment {
            return TownSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_TAB, currentTab)
                }
            }
        }
    }

    /**
     * Coroutines started on this fragment's own scope run on the main thread, but the town load
     * uses the view lifecycle scope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private val currentTab: Facet.Tab by lazy {
        requireArguments().getParcelable<Facet.Tab>(EXTRA_TAB) ?: throw IllegalStateException("Facet.tab should be provided")
    }

    private val analyticsTracker: Tracker by instance()

    lateinit var binding: TownSelectionFragmentBinding
    lateinit var viewModel: TownViewModel
    private lateinit var townAdapter: TownSelectionAdapter
    /**
     * The host sets this callback; if it stays null, a click still saves the town but nothing else
     * follows.
     */
    var onSelectionComplete: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created in onAttach so both objects exist before onViewCreated uses them; each attach
        // makes a fresh view model, so its state is not kept across re-attachment.
        viewModel = TownViewModel(context)
        townAdapter = TownSelectionAdapter(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TownSelectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prepareEditText()
        prepareRecyclerView()
        // Launched after prepareRecyclerView has registered the observers, so the loaded towns
        // reach the adapter; the job is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getTowns(currentTab.extRef) }

        trackView()
    }

    // Private methods
    private fun prepareEditText() = with(binding) {
        searchEditText.apply {
            // Manage search logic
            addTextChangedListener(
                onTextChanged = { it: CharSequence?, _, _, _ ->
                    it?.let {
                        // Text of only spaces counts as blank, so it gets the placeholder font and
                        // size and the clear button is hidden.
                        if (it.isBlank()) {
                            typeface = ResourcesCompat.getFont(requireActivity(), R.font.monumentextended_book)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_smaller))
                            searchClearButton.visibility = View.GONE
                        } else {
                            typeface = ResourcesCompat.getFont(requireActivity(), R.font.roboto_regular)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.search_text))
                            searchClearButton.visibility = View.VISIBLE
                        }
                        // Runs on every change, including a cleared field or blank text; the
                        // result arrives through filteredTowns.
                        viewModel.filterTownByNameContains(it)
                    }
                }
            )
            // Manage the custom clear button feature
            searchClearButton.setOnClickListener { binding.searchEditText.text.clear() }
        }
    }

    private fun prepareRecyclerView() = with(binding) {
        // The full list and a filtered result both replace the adapter contents. A null filtered
        // list is ignored.
        viewModel.towns.observe(viewLifecycleOwner) { townAdapter.replaceAll(it) }
        viewModel.filteredTowns.observe(viewLifecycleOwner) { filteredTown ->
            filteredTown?.let { townAdapter.replaceAll(filteredTown) }
        }
        viewModel.error.observe(viewLifecycleOwner) { Log.e("TownSelectionFragment", "Unable to load towns", it) }

        townAdapter.apply {
            // Set preferred section
            preferredSection = viewModel.getPreferredSection(currentTab.extRef)
            // Save the selected town when an item is clicked
            onTownClickListener = {
                IOUtils.hideKeyboard(requireActivity())
                viewModel.updatePreferredSection(it, currentTab.extRef)
                onSelectionComplete?.invoke()
            }
        }
        townRecyclerView.apply {
            setHasFixedSize(true)
            // A span count of 1 makes the grid a single-column list.
            layoutManager = GridLayoutManager(requireContext(), 1)
            adapter = townAdapter
        }
    }

    private fun trackView() {
        // Called from onViewCreated, so the event is sent again whenever the view is recreated,
        // for example when returning from the back stack.
        analyticsTracker.track(PianoEvent.COMMUNE_PICKER)
    }
}
