/*
 * Runs an article search screen: a text field sends queries to SearchViewModel, and the fragment
 * renders the results, a status message and a clear button. Queries come from the keyboard's
 * search action, pull-to-refresh and reaching the list bottom, which asks for the next page. Each
 * query is launched in a coroutine on the view lifecycle scope. Results, detail loads and errors
 * come back through three LiveData observers set in onViewCreated. A query starting with # skips
 * the view model and opens a single article directly.
 */
package be.misafen.sudinfo.androidApp.ui.search

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.helper.ExtUrlHelper
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.adapter.DefaultSectionAdapter
import be.misafen.sudinfo.androidApp.utils.IOUtils
import be.misafen.sudinfo.databinding.SearchFragmentBinding
import kotlinx.coroutines.launch
import org.kodein.di.instance

class SearchFragment : BaseFragment() {
    lateinit var binding: SearchFragmentBinding
    /**
     * Created in onAttach, so it exists before any view callback registers observers on it.
     */
    lateinit var viewModel: SearchViewModel
    private lateinit var adapter: AbstractSectionAdapter
    /**
     * Resolved lazily through the Kodein container, on first access.
     */
    private val editorialManager: EditorialManager by instance()
    private val urlsMediator: UrlsMediator by instance()
    private val analyticsTracker: Tracker by instance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = SearchViewModel(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchEditText.requestFocus()

        binding.searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Null emissions are dropped, so the list and status only change when an actual list
        // arrives.
        viewModel.articles.observe(viewLifecycleOwner) {
            it?.let {
                handleArticles(it)
            }
        }

        // Opening an article happens only here, when detailedArticle emits, not in the click
        // callback that starts the load.
        viewModel.detailedArticle.observe(viewLifecycleOwner) {
            handleDetailedArticle(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            handleError()
        }

        prepareEditText()
        configureInfiniteScroll()
        configurePullToRefresh()
        configureAdapter()

        trackView()
    }

    private fun prepareEditText() {
        binding.searchEditText.apply {
            // Only the search action is consumed by returning true; any other action returns false
            // and keeps the keyboard's default handling.
            setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setLoadingState(true)
                    IOUtils.hideKeyboard(requireActivity())
                    // TODO: not reopen coroutine here
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The text is read when the coroutine starts, not captured separately.
                        search(text.toString())
                    }
                    true // return
                } else {
                    false
                }
            }
            addTextChangedListener(onTextChanged = { text, _, _, _ ->
                text?.let { text ->
                    if (text.isBlank()) {
                        typeface = ResourcesCompat.getFont(
                            requireActivity(),
                            R.font.monumentextended_book
                        )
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
                }
            })
        }
        binding.searchClearButton.setOnClickListener {
            // Clearing fires the text listener with empty text, which hides this button again.
            binding.searchEditText.text.clear()
        }
    }

    private fun handleArticles(articles: List<Article>) {
        setLoadingState(false)
        // Order matters: an empty list shows NO_RESULT even if totalResults is large. Otherwise
        // totalResults of 100 or more shows OVERFLOW (100 gives OVERFLOW, 99 gives NORMAL), and a
        // null total falls through to NORMAL.
        when {
            articles.isEmpty() -> {
                updateStatusTextView(SearchStatus.NO_RESULT)
            }
            viewModel.totalResults?.let { it >= 100 } == true -> {
                updateStatusTextView(SearchStatus.OVERFLOW)
            }
            else -> {
                updateStatusTextView(SearchStatus.NORMAL)
            }
        }
        // The whole list is replaced and fully redrawn, so each emission must carry every article
        // to show, not just a new page.
        adapter.items = articles
        adapter.notifyDataSetChanged()
    }

    private fun launchExtUrl(article: Article) {
        ExtUrlHelper.launchExtUrl(
            requireContext(),
            article.extUrl,
            null,
            urlsMediator,
            editorialManager,
            lifecycleScope
        )
    }

    private fun handleDetailedArticle(article: Article) {
        // A non-empty external URL sends the article to ExtUrlHelper instead of the in-app reader.
        if (article.extUrl.isNotEmpty()) {
            launchExtUrl(article)
        } else {
            startActivity(
                ArticlesActivity.newIntent(
                    requireContext(),
                    ArticleContext.SINGLE_ARTICLE,
                    null,
                    article,
                    0,
                    0
                )
            )
        }
    }

    private fun handleError() {
        // Only the loading indicator and status text are reset; the list keeps whatever was last
        // shown.
        setLoadingState(false)
        updateStatusTextView(SearchStatus.NORMAL)
    }

    private fun configureInfiniteScroll() {
        binding.searchRecyclerView.addOnScrollListener(OnLoadMoreArticlesScrollListener())
    }

    private fun configurePullToRefresh() {
        // The spinner is turned off right after the launch, so it does not wait for the search to
        // finish.
        binding.searchSwipeRefreshLayout.setOnRefreshListener {
            binding.searchEditText.text.let {
                // TODO: not reopen coroutine here
                viewLifecycleOwner.lifecycleScope.launch {
                    search(it.toString())
                }
            }
            binding.searchSwipeRefreshLayout.isRefreshing = false
        }
    }

    private fun configureAdapter() {
        adapter = DefaultSectionAdapter(this, null, null)
        // The click only starts a detail load by damId; the second callback argument is ignored.
        adapter.articleClickCallback = { article, _ ->
            // TODO: not reopen coroutine here
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadArchiveDetail(article.damId)
            }
        }
        binding.searchRecyclerView.adapter = adapter
    }

    fun search(words: String) {
        // TRIGGERED hides any previous status message, and the list is emptied before the new
        // results come in.
        updateStatusTextView(SearchStatus.TRIGGERED)
        clearRecyclerView()

        // if the search words begin by #, open the article with the id below
        if (words.startsWith("#")) {
            setLoadingState(false)
            when { // TODO vérifier le format numérique de l'URL
                // The match ignores case because the text is upper-cased first, and the
                // upper-cased text is also what is passed on, so letters after the prefix reach
                // the URL in upper case; for example "#ena7a" becomes url "7A".
                words.uppercase().startsWith("#ENA") -> {
                    startActivity(
                        ArticlesActivity.newIntent(
                            requireContext(),
                            ArticleContext.SINGLE_ARTICLE,
                            url = words.uppercase().replace("#ENA", ""),
                            baseUrl = "https://news.example/"
                        )
                    )
                }
                else -> {
                    // Every # is removed, not just the leading one, and the case is kept; for
                    // example "#42" becomes url "42".
                    startActivity(
                        ArticlesActivity.newIntent(
                            requireContext(),
                            ArticleContext.SINGLE_ARTICLE,
                            url = words.replace("#", "")
                        )
                    )
                }
            }
        } else {
            // Only plain-word queries are tracked as search events.
            viewModel.search(words)
            trackEvent(words)
        }
    }

    private fun updateStatusTextView(status: SearchStatus) {
        binding.searchStatusTextView.let { tv ->
            when (status) {
                SearchStatus.NO_RESULT -> {
                    tv.visibility = View.VISIBLE
                    tv.text = getString(R.string.search_status_no_result)
                }
                SearchStatus.OVERFLOW -> {
                    tv.visibility = View.VISIBLE
                    tv.text = getString(R.string.search_status_overflow)
                }
                // Both states hide the status text and empty it, so a stale message cannot
                // reappear when it is shown again.
                SearchStatus.NORMAL, SearchStatus.TRIGGERED -> {
                    tv.visibility = View.GONE
                    tv.text = ""
                }
            }
        }
    }

    private fun clearRecyclerView() {
        // When the list is already empty the adapter is left alone, which skips a redraw.
        if (adapter.items.isNotEmpty()) {
            adapter.items = emptyList()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Inner class so it can reach the binding, view model and view lifecycle of the fragment.
     */
    inner class OnLoadMoreArticlesScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false once the list cannot move further down, so every
            // scroll callback at the bottom launches a next-page request with the current text.
            if (!recyclerView.canScrollVertically(1)) {
                binding.searchEditText.text?.let {
                    // TODO: not reopen coroutine here
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.searchNextPage(it.toString())
                    }
                }
            }
        }
    }

    /**
     * Drives updateStatusTextView: only NO_RESULT and OVERFLOW show a message.
     */
    enum class SearchStatus {
        NO_RESULT,
        NORMAL,
        OVERFLOW,
        TRIGGERED
    }

    private fun trackView() {
        // Sent once per created view, from onViewCreated, independent of any query.
        analyticsTracker.track(PianoEvent.SEARCH)
    }

    private fun trackEvent(word: String) {
        analyticsTracker.track(PianoEvent.SEARCH_QUERY, word)
    }

    companion object {
        /**
         * Takes no arguments; all state is built in the lifecycle callbacks.
         */
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }
}
