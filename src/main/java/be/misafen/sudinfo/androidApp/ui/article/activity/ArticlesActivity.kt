/*
 * Shows articles in a horizontal ViewPager2, and the ArticleContext extra decides where the list
 * comes from: one article by id or link, a section's articles, saved favorites, or the articles
 * linked to one article. onCreate reads the section and calls getArticles, and every loading path
 * ends in handleResult, which stores articlesList, builds or rebuilds the pager through
 * prepareAdapter and, on landscape tablets, adds a section list that can move the pager. The page
 * callback built in setupAdapter records the selected position, rebinds the nav bar's back,
 * favorite and share actions to that article, and sends analytics and push events. A change of
 * network runs getArticles again with the model's isRefresh flag set, so the pager is rebuilt at
 * the saved page without adding observers a second time. The activity also listens for billing
 * purchases and opens a success screen once a purchase is saved.
 */
package be.misafen.sudinfo.androidApp.ui.article.activity

import android.content.Context
import android.content.Intent
import android.net.Network
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import be.misafen.android.sdk.billing.data.BillingSDK
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKPurchaseListener
import be.misafen.library.core.logger.Logger
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.core.utils.application as appContext
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.analytics.FirebaseEvent
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.urls.ArticleScanResult
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.setWhiteNavigationBar
import be.misafen.sudinfo.androidApp.extensions.setWhiteStatusBar
import be.misafen.sudinfo.androidApp.extensions.giveMeConfirmationAttributes
import be.misafen.sudinfo.androidApp.extensions.giveMePaymentDisplayedAttributes
import be.misafen.sudinfo.androidApp.extensions.toArticleModelEvent
import be.misafen.sudinfo.androidApp.extensions.toFavoriteArticleModelEvent
import be.misafen.sudinfo.androidApp.extensions.toSharedArticleModelEvent
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.ad.GoogleAdInterstitial
import be.misafen.sudinfo.androidApp.logic.ad.InterstitialAd
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.article.adapter.ArticleDetailFragmentAdapter
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionSimpleFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionSimpleViewModel
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionSuccessActivity
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils
import be.misafen.sudinfo.databinding.ArticlesActivityBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance

/**
 * Implements the purchase listener so that onPurchase receives billing results after onCreate
 * registers this activity with billingManager.
 */
class ArticlesActivity : BaseActivity(), IBillingSDKPurchaseListener {

    /**
     * Kodein's instance() delegate resolves each of these dependencies when the property is first
     * read.
     */
    private val userManager: UserManager by instance()
    private val urlsMediator: UrlsMediator by instance()
    private val editorialManager: EditorialManager by instance()
    private val articlesStorageManager: ArticlesStorageManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val cXenseManager: CxenseManager by instance()
    private val pushManager: IPushManager by instance()

    private lateinit var binding: ArticlesActivityBinding

    /**
     * Holds the network from the last availability callback. It stays null until the first
     * callback, so the first network reported never triggers a reload.
     */
    private var currentNetwork: Network? = null

    /**
     * Assigned only by the SECTION, FAVORITES and LINKED_ARTICLES branches of getArticles.
     * SINGLE_ARTICLE never assigns it, so every use is guarded by isModelInitialized.
     */
    internal lateinit var model: SectionSimpleViewModel
    /**
     * Stored as the selected page plus one, and refreshAdapter subtracts one before restoring it.
     * For example, page 3 is stored as 4 and restored as 3.
     */
    private var pagerAdapterPosition: Int = 0
    /**
     * Kept so that setupAdapter can unregister the previous callback before it registers a new
     * one. Otherwise each rebuild of the adapter would add another callback, and every page change
     * would fire its events more than once.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var section: Section? = null

    /**
     * The starting page used when the article id extra is absent or is not found in the loaded
     * list. It defaults to 0.
     */
    private val position by lazy { intent.getIntExtra(EXTRA_POSITION, 0) }
    private val page by lazy { intent.getIntExtra(EXTRA_PAGE, 0) }
    private val extraArticleUrl by lazy { intent.getStringExtra(EXTRA_ARTICLE_URL) }
    private val extraArticleId by lazy { intent.getStringExtra(EXTRA_ARTICLE_ID) }
    private val extraArticleBaseUrl by lazy { intent.getStringExtra(EXTRA_ARTICLE_BASE_URL) }
    /**
     * A missing extra, or one that is not an ArticleContext, falls back to SINGLE_ARTICLE.
     */
    private val articlesContext: ArticleContext by lazy {
        (intent.getSerializableExtra(EXTRA_ARTICLE_CONTEXT) as? ArticleContext) ?: ArticleContext.SINGLE_ARTICLE
    }
    private val airshipDeeplink: String? by lazy { intent.getStringExtra(EXTRA_AIRSHIP_DEEPLINK) }

    private val isFromVVV by lazy { intent.getBooleanExtra(EXTRA_IS_FROM_VVV, false) }

    /**
     * handleResult replaces this list as a whole. The page callback and getPositionFromId index
     * into whatever list is current at that moment.
     */
    var articlesList: List<Article> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ArticlesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The section must be read before getArticles runs, because the SECTION branch and the
        // adapter both take it.
        section = intent.getParcelableExtra(EXTRA_SECTION)
        getArticles()

        setWhiteStatusBar(binding.container)
        setWhiteNavigationBar(window, binding.container)

        // Without a profile the authentication screen is started with CLEAR_TOP and NEW_TASK, and
        // the rest of this setup still runs.
        if (userManager.profile == null) {
            val authenticationIntent = AuthenticationActivity.newInstance(this, false)
            authenticationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(authenticationIntent)
        }

        billingManager.registerToBillingPurchaseListener(this)

        // The binding exposes detailComposeView as nullable, so pop-ups are wired only when the
        // inflated layout contains that view.
        binding.detailComposeView?.let {
            handlePopUps(
                it,
                limitationConnectionViewModel,
                binding.articleDetailNavBar.findViewById(R.id.composeView)
            )
        }

        setActivityToGoogleInterstitial()

        // Back finishes this screen when it was opened from VVV or within a section. In every
        // other case the other callback handles back.
        registerBackPressedCallback(callback = if (isFromVVV || section != null) {
            backPressedFinishCallback
        } else {
            backPressedToLaUneCallback
        })

        saveInfos()

        // The Airship link is handled last, after billing, pop-ups and back handling are in place.
        airshipDeeplink?.let {
            handleAirshipDeeplink(it)
        }
    }

    /**
     * Only paths that start with the purchase-article deeplink string are acted on. Any other path
     * is ignored.
     */
    private fun handleAirshipDeeplink(path: String) {
        val offerPath = getString(R.string.deeplinking_path_view_airship_store_purchase_article)
        when {
            path.startsWith(offerPath) -> handleAirshipPurchaseOfferFromDeeplink(path)
        }
    }

    override fun networkIsAvailable(network: Network) {
        super.networkIsAvailable(network)
        // A reload happens only when the device moves from one known network to a different one.
        // Setting isRefresh first keeps getArticles from adding observers again and sends
        // prepareAdapter down the refreshAdapter path, which restores the current page.
        if (currentNetwork != null && currentNetwork != network) {
            lifecycleScope.launch {
                // LiveData values set through value must be set on the main thread, so the refresh
                // flag and the reload run on Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    if (isModelInitialized()) {
                        model.isRefresh.value = true
                    }
                    getArticles()
                }
            }
        }
        currentNetwork = network
    }

    private fun manageInsertPurchaseError() {
    }

    override fun onPurchase(billingResult: BillingResult, purchases: List<Purchase>) {
        // A purchase is saved only when the response code is OK and the list is not empty. Only
        // the first purchase in the list is passed to savePurchase.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingSDK.getEntryPoint().userSubscription
            if (purchases.isNotEmpty()) {
                billingManager.savePurchase(
                    purchases.first(),
                    { manageInsertPurchaseSuccess() },
                    { manageInsertPurchaseError() })
            }
        }
    }

    private fun manageInsertPurchaseSuccess() {
        // The success screen's premium flag is true only when currentOfferDisplayChild equals 1.
        startActivity(
            SubscriptionSuccessActivity.newIntent(
                this,
                isPremium = currentOfferDisplayChild == 1
            )
        )
    }

    /**
     * Checks the lateinit model, because only some contexts create it.
     */
    internal fun isModelInitialized() = ::model.isInitialized

    internal fun getArticles() {
        when (articlesContext) {
            ArticleContext.SINGLE_ARTICLE -> when {
                // Loading by id takes precedence. The base URL extra is passed when present, and
                // the article URL extra otherwise.
                extraArticleId != null -> handleArticleId(extraArticleId!!, extraArticleBaseUrl ?: extraArticleUrl)
                extraArticleUrl != null -> handleDeeplinking()
                else -> handleDeeplinking()
            }
            // A SECTION context without a section loads nothing.
            ArticleContext.SECTION -> if (section != null) {
                // The model is created once and reused on refresh, so its LiveData and the
                // observers attached to it survive a network change.
                if (!isModelInitialized()) {
                    model = SectionSimpleViewModel(this@ArticlesActivity, section, page)
                }
                // Observers are attached only when not refreshing. On a refresh,
                // loadSectionDetails pushes new data to the observers already attached, and
                // handleResult runs once per update rather than once per observer.
                if (isModelInitialized() && !model.isRefresh.value!!) {
                    model.sectionArticles.observe(this@ArticlesActivity) {
                        handleResult(it, section?.name ?: "")
                    }
                    model.error.observe(this@ArticlesActivity) { error -> handleError(error) }
                }
                lifecycleScope.launch {
                    if (isModelInitialized()) {
                        model.loadSectionDetails()
                    }
                }
            }
            // Favorites do not need a section. The screen title comes from a string resource, and
            // this branch attaches no error observer.
            ArticleContext.FAVORITES -> {
                if (!isModelInitialized()) {
                    model = SectionSimpleViewModel(this, section, page)
                }
                if (isModelInitialized() && !model.isRefresh.value!!) {
                    model.savedArticles.observe(
                        this@ArticlesActivity
                    ) { handleResult(it, getString(R.string.articlesFavorites_navBar)) }
                }
                lifecycleScope.launch {
                    if (isModelInitialized()) {
                        model.loadSavedArticles()
                    }
                }
            }
            // The source article is loaded first, and then its linked articles are requested
            // through the model. Any failure is only logged, which leaves the pager empty. Without
            // an id extra, nothing loads.
            ArticleContext.LINKED_ARTICLES -> if (extraArticleId != null) {
                lifecycleScope.launch {
                    try {
                        val article = editorialManager.loadArticleDetail(
                            extraArticleId!!,
                            extraArticleBaseUrl ?: extraArticleUrl
                        )
                        if (!isModelInitialized()) {
                            model = SectionSimpleViewModel(this@ArticlesActivity, section, page)
                        }
                        if (isModelInitialized() && !model.isRefresh.value!!) {
                            model.linkedArticles.observe(this@ArticlesActivity) {
                                handleResult(it, getString(R.string.articleDetailLinkedArticles_title))
                            }
                            model.error.observe(this@ArticlesActivity) { error -> handleError(error) }
                        }
                        if (isModelInitialized()) {
                            model.loadLinkedArticles(article)
                        }
                    } catch (throwable: Throwable) {
                        Logger.e("Failed to load article for linked articles", throwable)
                    }
                }
            }
            // Playlist articles are opened from the video screens, which load them themselves.
            ArticleContext.PLAYLIST -> Unit
        }
    }

    private fun handleDeeplinking() {
        // A data URI on the intent, as in an opened link, takes precedence over the URL extra.
        val url: String? = if (intent.data == null) {
            extraArticleUrl
        } else {
            intent.data.toString()
        }

        if (url != null) {
            // Only URLs that urlsMediator scans as an ArticleScanResult load an article, passing
            // the scanned URL as the base URL. A null URL or any other scan result does nothing.
            when (val scanResult = urlsMediator.scan(url)) {
                is ArticleScanResult -> handleArticleId(scanResult.id, url)
            }
        }
    }

    private fun handleArticleId(nodeId: String, baseUrl: String? = null) {
        lifecycleScope.launch {
            try {
                // The nav bar is bound to the article before handleResult shows it as a
                // single-item list with an empty title.
                val article = editorialManager.loadArticleDetail(nodeId, baseUrl)
                refreshNavBar(article)
                handleResult(listOf(article), "")
            } catch (toc: Throwable) {
                Logger.e("handleArticleId - Failed to load article", toc)
                // Throwables that are not Exceptions are wrapped, because handleError accepts only
                // Exception.
                val exception = if (toc is Exception) toc else Exception(toc)
                handleError(exception)
            }
        }
    }

    private fun handleResult(articles: List<Article>, sectionTitle: String) {
        Logger.d("articles success/// $articles")

        // toMutableList copies the list, so later changes to the source list do not reach the
        // pager.
        this.articlesList = articles.toMutableList()

        prepareAdapter()

        displayArticlesSectionFragment(sectionTitle)
    }

    private fun saveInfos() {
    }

    /**
     * Errors are only logged. Nothing is shown to the user.
     */
    private fun handleError(exception: Exception) {
        Logger.e("section failure", exception)
    }

    private fun savePagerAdapterPosition(pos: Int) {
        pagerAdapterPosition = pos + 1
    }

    private fun setActivityToGoogleInterstitial() {
        GoogleAdInterstitial.savetActivity(this)
    }

    /**
     * With a model that is not refreshing, the adapter is built at the target page. Every other
     * case goes through refreshAdapter, which restores the saved page. Without a model, as for a
     * single article, both refreshAdapter and adapterLogic run, and the last setCurrentItem, the
     * one at arrayPosition, wins.
     */
    private fun prepareAdapter() {

        val arrayPosition = getPositionFromId()

        if (isModelInitialized() && !model.isRefresh.value!!) {
            adapterLogic(arrayPosition)
        } else {
            refreshAdapter()
        }

        if (!isModelInitialized()) {
            adapterLogic(arrayPosition)
        }

        // This bounds check skips the nav bar when the target page is past the end of the list.
        // For example, position 5 with 3 articles skips it, and so does an empty list, where 0 <=
        // -1 is false.
        if (arrayPosition <= articlesList.size - 1) {
            refreshNavBar(articlesList[arrayPosition])
        }
    }

    private fun adapterLogic(arrayPosition: Int) {
        setupAdapter()
        // The page is set without animation, and the position is saved as the page plus one.
        binding.viewPager.setCurrentItem(arrayPosition, false)
        savePagerAdapterPosition(arrayPosition)
    }

    private fun refreshAdapter() {
        // The local copy shadows the field, so decrementing it restores the saved page without
        // changing the stored value.
        var pagerAdapterPosition = pagerAdapterPosition

        // The old adapter is detached before a new one is created from the current articlesList.
        binding.viewPager.adapter = null

        setupAdapter()

        (binding.viewPager.adapter as ArticleDetailFragmentAdapter).articles = articlesList
        (binding.viewPager.adapter as ArticleDetailFragmentAdapter).notifyDataSetChanged()
        // The pre-decrement turns the stored page plus one back into the page. For example, 4
        // becomes 3.
        binding.viewPager.setCurrentItem(--pagerAdapterPosition, false)

        if (isModelInitialized()) {
            // Clearing the flag lets the next prepareAdapter call take the adapterLogic path.
            model.isRefresh.value = false
        }
    }

    private fun setupAdapter() {
        binding.viewPager.adapter = ArticleDetailFragmentAdapter(this, articlesList, section)
        binding.viewPager.requestDisallowInterceptTouchEvent(true)
        // One page is kept alive on each side of the visible page.
        binding.viewPager.offscreenPageLimit = 1
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page selection counts toward the interstitial counter, and an ad is loaded
                // only when InterstitialAd allows it.
                InterstitialAd.updateInterstitialCounter()
                if (InterstitialAd.canLoadInterstitialAd()) {
                    GoogleAdInterstitial.loadInterstitial()
                }

                // The page is looked up in the list that is current when the page is selected. The
                // adapter was built from that same list.
                val article = articlesList[position]

                savePagerAdapterPosition(position)
                // Kept so an Airship article-offer link can reopen this article with the offer.
                deeplinkHistoryManager.save(article, section, articlesContext)
                refreshNavBar(article)
                trackArticle(article)
                sendAirshipArticleCustomEvents(article.toArticleModelEvent())
                airshipArticleTrackScreen()
                airshipAttributePaymentFormAndConfirmation(article)
                // Each page selection asks the embedded content view model to check the
                // subscription again.
                embeddedContentViewModel.isSubscribed()
            }
        }.also { binding.viewPager.registerOnPageChangeCallback(it) }
    }

    /**
     * Returns the index of the article whose id matches the id extra. For example, id "b" in [a,
     * b, c] gives 1. If the id is absent or not found, the position extra is used.
     */
    private fun getPositionFromId(): Int {
        if (extraArticleId != null) {
            val articleIdPosition = articlesList.indexOfFirst { article ->
                article.id == extraArticleId
            }
            if (articleIdPosition != -1) {
                return articleIdPosition
            }
        }
        return position
    }

    /**
     * Every call replaces the nav bar's listeners, so back, favorite and share always act on the
     * article refreshed last.
     */
    private fun refreshNavBar(article: Article) {
        binding.articleDetailNavBar.articleSaved = articlesStorageManager.contains(article)
        binding.articleDetailNavBar.updateFavoritesIcon()
        binding.articleDetailNavBar.setOnBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.articleDetailNavBar.setFavoritesButtonClickListener {
            val contains = articlesStorageManager.contains(article)
            // The favorite button toggles the saved state. Only saving sends tracking and Airship
            // events; removing sends none.
            if (contains) {
                articlesStorageManager.remove(article)
                binding.articleDetailNavBar.articleSaved = false
            } else {
                articlesStorageManager.save(article)
                trackSaveArticle(article)
                trackScreenBookmark(article.freeAccess)
                sendAirshipArticleCustomEvents(article.toFavoriteArticleModelEvent())
                binding.articleDetailNavBar.articleSaved = true
            }
            binding.articleDetailNavBar.updateFavoritesIcon()
            binding.articleDetailNavBar.invalidate()
        }
        binding.articleDetailNavBar.setShareButtonClickListener {
            trackScreenShare(article.freeAccess)
            // Shares the article URL as plain text through the system chooser.
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, article.url)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(shareIntent, null))
            trackShareArticle(article)
            sendAirshipArticleCustomEvents(article.toSharedArticleModelEvent())
        }

    }

    private fun displayArticlesSectionFragment(sectionTitle: String) {
        // The section list is shown only on a tablet in landscape. replace keeps repeated calls
        // from stacking fragments, and a selection moves the pager without animation.
        if (ResourcesUtils.isTablet(resources) && ResourcesUtils.isOrientationLandscape(resources)) {
            val fragment = SectionSimpleFragment.newInstance(sectionTitle)
            fragment.onSelectionComplete = {
                binding.viewPager.setCurrentItem(it, false)
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.articles_container_fragment, fragment)
                .commit()
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // The progress bar is nullable in the binding, so the loading state is shown only in
        // layouts that have it.
        binding.clProgressBar?.isVisible = isLoading
    }

    private fun trackArticle(article: Article) {
        // Each page selection sends the article to Firebase and Piano and asks Cxense to analyse
        // the article URL.
        analyticsTracker.track(FirebaseEvent.ARTICLE, article)
        analyticsTracker.track(PianoEvent.ARTICLE, article)
        cXenseManager.loadAnalyse(article.url, null)
    }

    private fun trackShareArticle(article: Article) {
        analyticsTracker.track(FirebaseEvent.ARTICLE_SHARE_NATIVE, article)
        analyticsTracker.track(PianoEvent.ARTICLE_SHARE_NATIVE, article)
    }

    private fun trackSaveArticle(article: Article) {
        analyticsTracker.track(FirebaseEvent.ARTICLE_SAVE, article)
    }

    private fun trackScreenShare(freeAccess: Boolean) {
        // The screen event name splits free articles from premium ones, and the same split is used
        // for bookmarks below.
        val eventName = if (freeAccess) {
            "nb_share_free"
        } else {
            "nb_share_premium"
        }
        pushManager.trackScreen(eventName, application)
    }

    private fun trackScreenBookmark(freeAccess: Boolean) {
        val eventName = if (freeAccess) {
            "nb_favorite_free"
        } else {
            "nb_favorite_premium"
        }
        pushManager.trackScreen(eventName, application)
    }

    private fun airshipArticleTrackScreen() {
        pushManager.trackScreen("Article", appContext as be.misafen.sudinfo.androidApp.Application)
    }

    private fun airshipAttributePaymentFormAndConfirmation(article: Article) {
        // Only articles without free access send the payment form and confirmation attributes.
        if (!article.freeAccess) {
            pushManager.sendDisplayedPaymentFormAttributes(article.giveMePaymentDisplayedAttributes(false))
            pushManager.sendPaymentConfirmationAttributes(article.giveMeConfirmationAttributes(false))
        }
    }

    override fun onStart() {
        super.onStart()
        // Stored again each time this screen comes back, so ads load with it and not with an
        // article screen opened from it that has finished since.
        setActivityToGoogleInterstitial()
        // The first handler is empty. The second and third run when the device is reported as
        // disconnected remotely or as having an invalid long-term session.
        handleDeviceDisconnectedRemotely({}, { disconnectedDevices() }, { invalidLongTerm() })
    }

    companion object {

        /**
         * These are the intent extra keys shared by newIntent and the lazy readers above.
         */
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_ARTICLE_URL = "EXTRA_ARTICLE_URL"
        private const val EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID"
        private const val EXTRA_ARTICLE_BASE_URL = "EXTRA_ARTICLE_BASE_URL"
        private const val EXTRA_PAGE = "EXTRA_PAGE"
        private const val EXTRA_IS_FROM_VVV = "EXTRA_IS_FROM_VVV"
        private const val EXTRA_ARTICLE_CONTEXT = "EXTRA_ARTICLE_CONTEXT"
        private const val EXTRA_AIRSHIP_DEEPLINK = "EXTRA_AIRSHIP_DEEPLINK"

        /**
         * Explicit url and nodeId arguments override the article's own URL and id. The base URL is
         * always written, so a null argument reads back as null.
         */
        fun newIntent(
            context: Context,
            case: ArticleContext,
            section: Section? = null,
            article: Article? = null,
            page: Int = 0,
            position: Int = 0,
            url: String? = null,
            nodeId: String? = null,
            baseUrl: String? = null,
            airshipDeeplink: String? = null,
            isFromVVV: Boolean = false
        ) = Intent(context, ArticlesActivity::class.java).apply {
            putExtra(EXTRA_ARTICLE_CONTEXT, case)
            if (section != null) {
                putExtra(EXTRA_SECTION, section)
            }
            if (article != null) {
                // The article's id is written only when no nodeId was given, and a given nodeId is
                // written further down either way.
                if (nodeId == null) {
                    putExtra(EXTRA_ARTICLE_ID, article.id)
                }
                if (url == null) {
                    putExtra(EXTRA_ARTICLE_URL, article.url)
                }
            }
            putExtra(EXTRA_PAGE, page)
            putExtra(EXTRA_POSITION, position)
            if (url != null) {
                putExtra(EXTRA_ARTICLE_URL, url)
            }
            if (nodeId != null) {
                putExtra(EXTRA_ARTICLE_ID, nodeId)
            }
            // Written even when null, so extraArticleBaseUrl is null and loading falls back to the
            // article URL extra.
            putExtra(EXTRA_ARTICLE_BASE_URL, baseUrl)
            putExtra(EXTRA_IS_FROM_VVV, isFromVVV)
            if (airshipDeeplink != null) {
                putExtra(EXTRA_AIRSHIP_DEEPLINK, airshipDeeplink)
            }
        }
    }
}
