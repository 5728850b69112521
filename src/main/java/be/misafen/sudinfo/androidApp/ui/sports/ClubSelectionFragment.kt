/*
 * Shows a searchable single-column list of clubs and reports the club the user picks. The view
 * model is created in onAttach, its lists are observed in onViewCreated, and loading starts there
 * in a coroutine tied to the view's lifecycle. Text typed in the search field restyles the field
 * and is passed to the view model as a filter. The view model's results come back through LiveData
 * into the adapter. A tap on a club stores it as preferred and then hands it to the host through
 * onSelectionComplete.
 */
package be.misafen.sudinfo.androidApp.ui.sports

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.ClubSelectionAdapter
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.utils.IOUtils
import be.misafen.sudinfo.databinding.ClubSelectionFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class ClubSelectionFragment : BaseFragment(), CoroutineScope {

    /**
     * Coroutines launched in this scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private val analyticsTracker: Tracker by instance()

    // region Views
    lateinit var binding: ClubSelectionFragmentBinding
    // endregion

    private lateinit var clubAdapter: ClubSelectionAdapter

    /**
     * Set by the host; if it stays null, a selection is still stored but nobody is notified.
     */
    var onSelectionComplete: ((Section) -> Unit)? = null

    lateinit var viewModel: ClubsViewModel

    // region Lifecycle Methods
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created here rather than in onViewCreated so that the observers set up in
        // prepareRecyclerView always find it initialised.
        viewModel = ClubsViewModel(context)

        clubAdapter = ClubSelectionAdapter(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ClubSelectionFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prepareEditText()
        prepareRecyclerView()

        // Loading is cancelled if the view is destroyed, and it runs again each time the view is
        // recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getClubs()
        }

        // Runs on every view creation, so returning to this screen from the back stack logs the
        // picker again.
        trackView()
    }
    // endregion

    // region Setup Methods
    private fun prepareEditText() {
        with(binding.searchEditText) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // An empty or whitespace-only field gets the hint font, the smaller size and no
                // clear button. Typing "a" switches to the regular font and search size and shows
                // the button. The filter is applied to every change, blank text included, so
                // clearing the field passes the blank text to the filter.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    text?.let {
                        if (it.isBlank()) {
                            typeface = ResourcesCompat.getFont(requireActivity(), R.font.monumentextended_book)
                            // getDimension already returns pixels, so the size is given in PX to
                            // avoid scaling it a second time.
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.text_smaller)
                            )

                            binding.searchClearButton.visibility = View.GONE
                        } else {
                            typeface = ResourcesCompat.getFont(requireActivity(), R.font.roboto_regular)
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen.search_text)
                            )

                            binding.searchClearButton.visibility = View.VISIBLE
                        }

                        viewModel.filterClubByNameContains(it)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        binding.searchClearButton.setOnClickListener {
            // Clearing the text also fires onTextChanged, which restores the hint styling and
            // hides this button.
            binding.searchEditText.text.clear()
        }
    }

    private fun prepareRecyclerView() {
        // The full list and a filtered result both replace the adapter's contents.
        // Null filter results are ignored.
        viewModel.clubs.observe(viewLifecycleOwner, Observer { clubs ->
            clubAdapter.replaceAll(clubs)
        })
        viewModel.filteredClubs.observe(viewLifecycleOwner, Observer { clubs ->
            clubs?.let { clubAdapter.replaceAll(it) }
        })
        // Any error emitted here is shown to the user.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            // The same generic message is shown whatever error was emitted.
            Toast.makeText(requireContext(), R.string.message__error__unknown, Toast.LENGTH_LONG).show()
        })

        // The keyboard is hidden and the preference stored before the host is told, so the host
        // can change screens straight away.
        clubAdapter.onClubClickListener = {
            IOUtils.hideKeyboard(requireActivity())

            viewModel.setPreferredClub(it)

            onSelectionComplete?.invoke(it)
        }

        with(binding.clubSelectionRecyclerView) {
            setHasFixedSize(true)
            // A span count of 1 lays the grid out as a plain vertical list.
            layoutManager = GridLayoutManager(requireContext(), 1)
            adapter = clubAdapter
        }
    }
    // endregion

    // region Methods
    private fun trackView() {
        analyticsTracker.track(PianoEvent.CLUB_PICKER)
    }
    // endregion

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"

        /**
         * The tab is put in the arguments so it survives fragment recreation; a null tab is
         * allowed.
         */
        fun newInstance(currentTab: Facet.Tab?): ClubSelectionFragment {
            return ClubSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_TAB, currentTab)
                }
            }
        }
    }
}
