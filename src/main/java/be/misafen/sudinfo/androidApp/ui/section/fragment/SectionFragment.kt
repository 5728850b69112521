/*
 * Shows one editorial section as a paged RecyclerView list, using the Section, Facet and optional
 * Tab that newInstance stores in the fragment arguments. SectionViewModel is created in onAttach.
 * onViewCreated then observes its items and error LiveData, starts a cached refresh, and wires up
 * pull-to-refresh, infinite scroll, the adapter, Cxense and embedded content. Each result goes
 * through handleResult, which drops widgets the adapter cannot display and records in
 * articlesByPage how many new articles that load added. launchArticles uses that record to turn a
 * clicked article's overall index into a page and a position within that page. onResume refreshes
 * ads and analytics and sends section tracking once the view model supplies section details.
 */
package be.misafen.sudinfo.androidApp.ui.section.fragment

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.core.logger.Logger
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.analytics.FirebaseEvent
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.SectionItem
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.data.tracking.ManagerTrackingState
import be.misafen.sudinfo.androidApp.entity.ItemPositions
import be.misafen.sudinfo.androidApp.entity.expandRange
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.helper.ExtUrlHelper
import be.misafen.sudinfo.androidApp.ui.compose.composables.embedded.AirshipEmbeddedContent
import be.misafen.sudinfo.androidApp.ui.section.adapter.AbstractSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.adapter.DefaultSectionAdapter
import be.misafen.sudinfo.androidApp.ui.section.component.DividerItemDecoration
import be.misafen.sudinfo.databinding.SectionFragmentBinding
import org.kodein.di.instance

class SectionFragment : BaseFragment() {

    companion object {
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val EXTRA_FACET = "EXTRA_FACET"
        private const val EXTRA_TAB = "EXTRA_TAb"

        /**
         * Section and facet are always stored; the tab is stored only when non-null, so the lazy
         * tab property reads null when it was not given.
         */
        fun newInstance(section: Section, facet: Facet, tab: Facet.Tab? = null): SectionFragment {
            val sectionFragment = SectionFragment()
            val bundle = Bundle()

            bundle.putParcelable(EXTRA_SECTION, section)
            bundle.putParcelable(EXTRA_FACET, facet)

            tab?.let {
                bundle.putParcelable(EXTRA_TAB, it)
            }

            sectionFragment.arguments = bundle
            return sectionFragment
        }
    }

    /**
     * Assigned in onAttach, so touching it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: SectionViewModel
    /**
     * Read lazily from the arguments on first use; throws IllegalStateException if the fragment
     * was not built with a section argument.
     */
    private val section: Section by lazy {
        requireArguments().getParcelable(EXTRA_SECTION) ?: throw IllegalStateException("A section should be provided")
    }
    private val facetManager: FacetsManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val cXenseManager: CxenseManager by instance()
    private lateinit var adapter: AbstractSectionAdapter
    private val editorialManager: EditorialManager by instance()
    private val urlsMediator: UrlsMediator by instance()
    private lateinit var binding: SectionFragmentBinding
    private val facet: Facet by lazy {
        requireArguments().getParcelable(EXTRA_FACET) ?: throw IllegalStateException("A facet should be provided")
    }
    private val tab: Facet.Tab? by lazy {
        requireArguments().getParcelable(EXTRA_TAB)
    }

    /**
     * First completely visible position seen by the last scroll callback; it is compared with the
     * next one to tell that the list moved upward.
     */
    private var listPosition = 0
    /**
     * Maps each load counter to the number of articles that load added; SparseIntArray keeps keys
     * ascending, e.g. loads adding 10 then 8 articles give {0:10, 1:8}.
     */
    private val articlesByPage = SparseIntArray()
    /**
     * Load counter used as the articlesByPage key; it is incremented in each handleResult and
     * reset to 0 on pull-to-refresh.
     */
    private var page = 0
    /**
     * Set true when an article or title is clicked; other code reads and clears it through the
     * giveMe and update accessors.
     */
    private var openViewDetailArticle = false
    var specificCallback : (() -> Unit)? = null
    var titleClickCallback : (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        model = SectionViewModel(context, section)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers to observers only once the view lifecycle is started, so handleResult,
        // which reads adapter.items, runs after configureSectionAdapter below has assigned the
        // adapter.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        model.items.observe(viewLifecycleOwner) { items ->
            handleResult(items)
        }

        model.error.observe(viewLifecycleOwner) { exception ->
            handleError(exception)
        }

        model.refresh(CachePolicy.AUTO)

        configurePullToRefresh()
        configureInfiniteScroll()
        configureSectionAdapter()
        configureCxense()
        manageEmbeddedContent()
    }

    override fun onResume() {
        super.onResume()
        refreshAdsAndAnalytics()
        trackView()

        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).embeddedContentViewModel.isSubscribed()
        }
    }

    /**
     * Records the completely visible range and sets clickFromItem, so that refreshAd can later
     * redraw only the ads inside that range.
     */
    override fun savePositions() {
        super.savePositions()
        val layoutManager = binding.recyclerView.layoutManager

        if (layoutManager is LinearLayoutManager) {
            clickFromItem = true
            itemPositions = ItemPositions(
                layoutManager.findFirstCompletelyVisibleItemPosition(),
                layoutManager.findLastCompletelyVisibleItemPosition()
            )
        }
    }

    /**
     * Returns the tablet-landscape flag when the host is a BaseActivity and that flag is already
     * known; in every other case it returns true.
     */
    private fun canShowEmbeddedContent(): Boolean {
        return when {
            this.isBaseActivity()
                    && this.giveMeBaseActivity()
                .regionMobileTabletViewModel
                .isTabletLandscapeLiveData
                .value != null -> {
                this.giveMeBaseActivity()
                    .regionMobileTabletViewModel
                    .isTabletLandscapeLiveData.value!!
            }
            else -> true
        }
    }

    private fun isBaseActivity(): Boolean = this.requireActivity() is BaseActivity

    private fun giveMeBaseActivity() = requireActivity() as BaseActivity

    /**
     * The 150dp compose box is filled only under a BaseActivity host; the first callback makes the
     * compose view visible and the second does nothing.
     */
    private fun manageEmbeddedContent() {
        if (this.isBaseActivity() && this.canShowEmbeddedContent()) {
            binding.composeView.setContent {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp))
                {
                    AirshipEmbeddedContent(
                        "Paywall-Section",
                        {
                            binding.composeView.visibility = View.VISIBLE
                        },
                        {}
                    )
                }
            }
        }
    }

    fun giveMeParentFragmentOne(): Fragment? {
        return parentFragment
    }

    /**
     * Returns the grandparent fragment, or null when there is no parent or the parent has no
     * parent.
     */
    fun giveMeParentFragmentTwo(): Fragment? {
        return parentFragment?.parentFragment
    }

    fun giveMeFacet(): Facet = facet

    /**
     * Runs only when the saved range lies inside the current items, e.g. start 2 and end 5 with 20
     * items; it widens the range, redraws every ad in it, then clears the saved positions.
     */
    override fun refreshAd() {
        super.refreshAd()
        itemPositions?.let { itemPositions ->
            if (itemPositions.start <= itemPositions.end &&
                itemPositions.start >= 0 &&
                itemPositions.start < adapter.items.size &&
                itemPositions.end < adapter.items.size) {
                itemPositions.expandRange(adapter.items.size)
                for (pos in itemPositions.start..itemPositions.end) {
                    if (adapter.isAd(pos)) {
                        adapter.notifyItemChanged(pos)
                    }
                }

                resetAdPositions()
            }
        }
    }

    override fun refreshAnalytics() {
        super.refreshAnalytics()
    }

    fun giveMeOpenViewDetailArticle(): Boolean = openViewDetailArticle


    fun updateOpenViewDetailArticle(newValue : Boolean) {
        openViewDetailArticle = newValue
    }

    /**
     * Clears the page bookkeeping so counts restart at page 0, reloads without the cache and
     * installs a new adapter; the spinner is hidden at once rather than when the result arrives.
     */
    private fun configurePullToRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            articlesByPage.clear()
            page = 0
            model.refresh(CachePolicy.IGNORE_CACHE)
            configureSectionAdapter()
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun configureInfiniteScroll() {
        binding.recyclerView.addOnScrollListener(OnLoadMoreArticlesScrollListener())
    }

    /**
     * On each scroll it checks whether the first visible index went up, then asks the model for
     * the next page when the list can no longer scroll down.
     */
    inner class OnLoadMoreArticlesScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val manager = binding.recyclerView.layoutManager
            if (manager != null) {
                if (manager is LinearLayoutManager) {
                    val positionFromTop = manager.findFirstCompletelyVisibleItemPosition()
                    // The index is bounds-checked against the adapter items before it is passed to
                    // isAd.
                    if (positionFromTop < listPosition && positionFromTop >= 0 && positionFromTop < adapter.items.size) {
                        adapter.isAd(positionFromTop)
                    }
                    listPosition = positionFromTop
                }
            }

            // canScrollVertically(1) is false at the bottom, so nextPage may be requested on every
            // scroll event that happens while the bottom edge is reached.
            if (!recyclerView.canScrollVertically(1)) {
                model.nextPage()
            }
        }
    }


    /**
     * Only a MainActivity host is told to disable its refresh view; any other host is left
     * unchanged.
     */
    fun stopRefreshView() {
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).updateCanRefreshView(false)
        }
    }
    /**
     * Called at setup and again on every pull-to-refresh, each time replacing the adapter and its
     * callbacks.
     */
    private fun configureSectionAdapter() {
        val section = model.section
        adapter = DefaultSectionAdapter(this, section, facet)

        // Articles with a non-empty extUrl open through ExtUrlHelper; all others open in
        // ArticlesActivity.
        adapter.articleClickCallback = { article, _ ->
            updateOpenViewDetailArticle(true)
            stopRefreshView()

            if (article.extUrl.isNotEmpty()) {
                launchExtUrl(article)
            } else {
                launchArticles(article)
            }
        }

        adapter.titleClickCallback = {
            updateOpenViewDetailArticle(true)
            titleClickCallback?.invoke()
        }

        adapter.specificCallback = { specificCallback?.invoke() }

        binding.recyclerView.adapter = adapter

        // Dividers are skipped for LIVE and VIDEOS sections and are added only if none is already
        // present, so repeated calls do not stack decorations.
        if (model.section.options.type != Options.Type.LIVE && model.section.options.type != Options.Type.VIDEOS &&
            (0 until binding.recyclerView.itemDecorationCount).none { binding.recyclerView.getItemDecorationAt(it) is DividerItemDecoration }) {

            binding.recyclerView.addItemDecoration(DividerItemDecoration(requireActivity()))

        }
    }

    private fun launchExtUrl(article: Article) {
        ExtUrlHelper.launchExtUrl(requireContext(), article.extUrl, null, urlsMediator, editorialManager, lifecycleScope)
    }

    private fun launchArticles(article: Article) {
        // The position counts articles only, ignoring widgets and other items, to match the
        // article counts kept in articlesByPage.
        val articles = adapter.items.filterIsInstance<Article>()
        val position = articles.indexOf(article)

        var page = 0
        var relativePosition = 0

        var countAgg = 0
        // Walks the pages in key order, adding up their counts. With {0:10, 1:8} and position 13,
        // page 0 ends at 10, which is too few; page 1 ends at 18, giving page 1 and relative
        // position 13 - 10 = 3. With an empty map, page and position stay 0.
        for (i in 0 until articlesByPage.size()) {
            val key = articlesByPage.keyAt(i)
            val value = articlesByPage.valueAt(i)
            countAgg += value

            if (position < countAgg) {
                page = key
                relativePosition = position - (countAgg - value)
                break
            }
        }

        // When click happens, let's save current item positions
        savePositions()

        trackEvent(article)
        ArticlesActivity
            .newIntent(requireContext(), ArticleContext.SECTION, section, article = article, page = page, position = relativePosition)
            .also { startActivity(it) }
    }

    /**
     * The delta between the new article count and the adapter's old count is stored as this load's
     * contribution, e.g. 18 articles now against 10 before records 8 for the current page.
     */
    private fun handleResult(items: List<SectionItem>) {
        Logger.d("section success/// $items")

        // Non-widget items are always kept; a widget is kept only when its type is a key in
        // AbstractSectionAdapter.displayedWidgets.
        val filtered = items.filter { item ->
            !(item is Widget && !AbstractSectionAdapter.displayedWidgets.containsKey(item.options.type))
        }
        val nbDisplayed = filtered.filterIsInstance<Article>().size

        val nbPreviouslyDisplayed = adapter.items.filterIsInstance<Article>().size

        articlesByPage.put(this.page, nbDisplayed - nbPreviouslyDisplayed)
        page++

        adapter.items = filtered
        adapter.notifyDataSetChanged()
    }

    /**
     * Tracks only when this fragment's facet is the current one, using its own id if it is in the
     * facet list or the current facet's id otherwise, and only if the tracking state allows
     * "section_<id>".
     */
    private fun trackView() {
        // Check if the fragment is the current facet (in the carroussel)
        val index = facetManager.facets.indexOfFirst { it.id == facet.id }

        val id = if (index != -1) {
            facetManager.facets[index]
        } else {
            facetManager.currentFacet
        }.id

        if (id == facetManager.currentFacet.id && ManagerTrackingState.sectionCanTrackState.canTrackView("section_$id")) {
            // Removing earlier observers first stops each onResume from adding another observer
            // and sending duplicate events.
            model.correctSectionDetail.removeObservers(viewLifecycleOwner)
            model.correctSectionDetail.observe(viewLifecycleOwner, { sectionDetails ->
                tab?.let {
                    //If currentTab is not null and extRef is equal to REGIONS_TOWN
                    if (ExtRefTags.REGIONS_TOWN.tag == it.extRef) {
                        trackCommune(section, sectionDetails)
                    } else {
                        // Any tab other than REGIONS_TOWN, and the no-tab case below, send the
                        // section events with the controller's current page.
                        trackSection(section, sectionDetails, model.controller.page)
                    }
                } ?: run {
                    trackSection(section, sectionDetails, model.controller.page)
                }
            })
        }
    }

    /**
     * Returns false for any host other than MainActivity; otherwise it checks whether the facet at
     * the sliding-menu position is the current facet.
     */
    private fun canTrackSection(): Boolean {
        return when {
            requireActivity() is MainActivity -> {
                val facets = facetManager.facets
                val currentFacet = facetManager.currentFacet
                val facetPositionFromSlidingMenu = (requireActivity() as MainActivity).giveMeFacetPositionFromSlidingMenu().pos
                val facet = facets[facetPositionFromSlidingMenu]

                facet == currentFacet
            }
            else -> {
                false
            }
        }
    }

    /**
     * Errors are only logged; the list keeps whatever it already shows.
     */
    private fun handleError(exception: Exception) {
        Logger.e("section failure", exception)
    }

    private fun configureCxense() {
        cXenseManager.loadAnalyse(section.url, section)
    }

    /**
     * The Firebase event also carries the page number, while the Piano event gets only the section
     * and its details.
     */
    private fun trackSection(section: Section, sectionDetails: SectionDetails, page: Int) {
        analyticsTracker.track(FirebaseEvent.SECTION, section, sectionDetails, page)
        analyticsTracker.track(PianoEvent.SECTION, section, sectionDetails)
    }

    private fun trackCommune(section: Section, sectionDetails: SectionDetails) {
        analyticsTracker.track(PianoEvent.COMMUNE, section, sectionDetails)
    }

    private fun trackEvent(article: Article) {
        analyticsTracker.track(PianoEvent.ARTICLE_CLICK, article)
    }
}
