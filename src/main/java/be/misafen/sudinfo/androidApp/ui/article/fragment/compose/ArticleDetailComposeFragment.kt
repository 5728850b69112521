/*
 * Shows one news article in a fragment whose whole screen is built with Compose inside a
 * ComposeView: a header, then tabs and a buy row for readers without access, then the article body
 * and recommendations. The article and its section arrive as compressed JSON arguments. onAttach
 * decodes the article, and onCreateView builds ArticleDetailViewModel from it before any
 * composable runs, because every composable reads that view model. Bodies are rendered in WebViews
 * whose HTML waits on the ad tag configuration, and their clients send in-page article links into
 * the app. Access, error and load flags flow from the view model into composition, which also
 * triggers the article start, article end, share and paywall analytics.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import android.content.Context
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.fragment.app.viewModels
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.ArticlesStorageManager
import be.misafen.library.editorial.ads.wallytag.WallyTag
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.marketing.MarketingManager
import be.misafen.library.facets.FacetsManager
import be.misafen.library.user.entity.PurchaseConfig
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.helper.decompress
import be.misafen.sudinfo.androidApp.logic.analytics.CxenseManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.ItemViewModel
import be.misafen.sudinfo.databinding.ArticleDetailComposeFragmentBinding
import com.google.gson.Gson
import org.kodein.di.instance
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme.colorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.BuildViewCompose
import be.misafen.sudinfo.androidApp.ui.compose.theme.Dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import be.misafen.sudinfo.androidApp.ui.compose.composables.ArticleDetailTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleAuthor
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleEditionImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticlePictures
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleChapo
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticlePaywall
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Color
import be.misafen.sudinfo.androidApp.entity.RequestResult
import be.misafen.sudinfo.androidApp.logic.ad.smartAd.SmartAdManager
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AdsDidomiImpl
import be.misafen.sudinfo.androidApp.ui.article.helper.getBodyWithDigiteka
import be.misafen.sudinfo.androidApp.ui.article.helper.getOriginalRawBody
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleDetailError
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.LinksListView
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import be.misafen.sudinfo.androidApp.extensions.setGemiusWebViewUserAgent
import be.misafen.sudinfo.androidApp.helper.WebViewHelper
import be.misafen.sudinfo.androidApp.ui.article.helper.getWebViewBodyHTML
import be.misafen.sudinfo.androidApp.ui.article.helper.giveMeJsDidomi
import be.misafen.sudinfo.androidApp.ui.article.helper.setWebViewSettings
import com.google.android.gms.ads.MobileAds
import android.graphics.Bitmap
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.res.stringResource
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.editorial.urls.ArticleScanResult
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.helper.URLRouterHelper
import be.misafen.sudinfo.androidApp.ui.article.helper.handleUrlLoading
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.RemoteScriptViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.ArticleCell
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleListTitle
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType
import com.google.accompanist.web.AccompanistWebViewClient
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import androidx.compose.ui.node.Ref
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.robotoFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import androidx.lifecycle.lifecycleScope
import be.misafen.library.editorial.entity.LinksList
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.helper.ExtUrlHelper
import be.misafen.sudinfo.androidApp.ui.compose.composables.SocialShareButton
import be.misafen.library.user.entity.OfferContext
import be.misafen.sudinfo.androidApp.domain.enums.BillingProducts
import be.misafen.sudinfo.androidApp.helper.compress
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import android.net.Uri
import android.content.res.Configuration
import android.content.Intent
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import be.misafen.sudinfo.androidApp.entity.UserStatus
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail.ArticleMarketingBanner
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import androidx.compose.animation.ExperimentalAnimationApi

/**
 * Implements IInAppPurchase so that a finished purchase refreshes the reader's access; the error
 * and billing-ready callbacks are empty here.
 */
class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    /**
     * Argument keys. The article and section are stored under them as byte arrays of compressed
     * JSON, not as Parcelables, and they are decoded lazily by the properties below.
     */
    companion object {
        private const val EXTRA_ARTICLE = "EXTRA_ARTICLE"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_SECONDARY_ARTICLE = "EXTRA_SECONDARY_ARTICLE"
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val SECONDARY_ARTICLE_FRAGMENT_TAG = "SecondaryArticleFragment"

        /**
         * Serialises the article and the section with Gson and compresses each JSON text before
         * putting it in the Bundle. A null section is written by Gson as the JSON text null, which
         * the section property later decodes back to null. The position and the secondary flag are
         * stored unchanged.
         */
        fun newInstance(article: Article, isSecondaryArticle: Boolean, section: Section?, position: Int): ArticleDetailComposeFragment {
            return ArticleDetailComposeFragment().apply {
                arguments = Bundle().apply {
                    putByteArray(EXTRA_ARTICLE, Gson().toJson(article).compress())
                    putByteArray(EXTRA_SECTION, Gson().toJson(section).compress())
                    putBoolean(EXTRA_SECONDARY_ARTICLE, isSecondaryArticle)
                    putInt(EXTRA_POSITION, position)
                }
            }
        }
    }

    /**
     * Guards the ARTICLE_END event so that it is sent at most once per article; trackArticleStart
     * clears it when a different article starts.
     */
    private var hasTrackArticleEnd = false
    private var viewAdvertisingBannerTop: View? = null
    /**
     * Set to true by openWebViewAd together with counterClickedWebViewAd.
     */
    private var mOpenWebViewAd = false
    // The article and section arguments are stored as compressed JSON
    private val articleString by lazy {
        // Decompressing gives back the JSON text. A missing argument throws on first access, and
        // that first access happens in onAttach.
        requireArguments().getByteArray(EXTRA_ARTICLE)?.decompress()
            ?: throw IllegalStateException("An article should be provided")
    }
    /**
     * Decoded on first use by the link handlers. A missing argument, or the JSON text null, gives
     * a null Section, and that null is handed on as is to URLRouterHelper and ExtUrlHelper.
     */
    private val section by lazy {
        val gson = Gson()
        gson.fromJson(
            requireArguments().getByteArray(EXTRA_SECTION)?.decompress(), Section::class.java
        )
    }
    /**
     * Defaults to false when the argument is missing. It decides whether a purchase refreshes
     * access, and it is passed to the author line of embedded articles.
     */
    internal val isSecondaryArticle: Boolean by lazy {
        requireArguments().getBoolean(EXTRA_SECONDARY_ARTICLE, false)
    }
    /**
     * Read from the arguments on first use; 0 when the argument is absent.
     */
    private val articlePosition: Int by lazy {
        requireArguments().getInt(EXTRA_POSITION)
    }
    /**
     * Each of these is resolved from the Kodein container through a lazy delegate, so the lookup
     * happens on first use and not when the fragment is constructed.
     */
    private val didomiManager: DidomiManager by instance()
    private val urlsMediator: UrlsMediator by instance()
    internal val analyticsTracker: Tracker by instance()
    private val purchaseConfig: PurchaseConfig by instance()
    private val marketingManager: MarketingManager by instance()
    private val devFlagsManager: DevFlagsManager by instance()
    private val pushManager: IPushManager by instance()
    private val facetManager: FacetsManager by instance()
    private val storageManager: ArticlesStorageManager by instance()
    private val cxenseManager: CxenseManager by instance()
    private val userConfig: UserConfig by instance()
    /**
     * Scoped to this fragment through viewModels(). Only its bookmark state and bookmark action
     * are used, both in the linked-article list.
     */
    private val itemViewModel: ItemViewModel by viewModels()
    private val addTScrolly = 500

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Decoded here, before onCreateView, so the view model can be built from it there. The
        // JSON comes from articleString, which throws if the argument is absent.
        mainArticle = Gson().fromJson<Article>(articleString, Article::class.java)
    }

    // <editor-fold desc="ViewModel and binding">
    private lateinit var binding: ArticleDetailComposeFragmentBinding
    @SuppressLint("StaticFieldLeak")
    private lateinit var viewModel: ArticleDetailViewModel
    // </editor-fold>

    // <editor-fold desc="Main article">
    internal lateinit var mainArticle: Article
    // </editor-fold>

    // <editor-fold desc="Attributes">
    lateinit var scrollState: ScrollState
    // </editor-fold>

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Set binding and view model
        binding = ArticleDetailComposeFragmentBinding.inflate(inflater, container, false)
        // onAttach always runs before onCreateView in the fragment lifecycle, so this branch is
        // the normal path. Without it viewModel stays uninitialised, and every composable that
        // reads it would throw. A new view model is built on each view creation instead of being
        // restored from a ViewModelStore.
        if (::mainArticle.isInitialized) {
            viewModel = ArticleDetailViewModel(requireContext(), mainArticle)
            // Called here once per view creation, outside composition, so recompositions do not
            // repeat the request.
            viewModel.getSectionDetailsForArticle()
        }

        val rootView = binding.root

        // Set the content of the ComposeView
        binding.articleDetailComposeFragment.setContent {
            // Ties disposal of the composition to viewLifecycleOwner: the UI is torn down when the
            // fragment's view is destroyed, not each time the ComposeView leaves its window.
            binding.articleDetailComposeFragment.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            SudInfoTheme {
                // Compose the UI of the fragment inside BuildViewCompose
                BuildViewCompose {
                    // The marketing banner callback goes through the activity's
                    // embeddedContentViewModel, so the host must be a BaseActivity or the cast
                    // throws.
                    UIComposable {
                        (requireActivity() as BaseActivity)
                            .embeddedContentViewModel.showMarketingBanner()
                    }
                }
            }
        }

        return rootView
    } // end onCreateView

    /**
     * Builds the whole screen. The ConstraintLayout stacks the header, the optional tabs and buy
     * row, and the body. The body is either the lone article or a scrolling column that holds the
     * newest opened article, a navigation host for stories and a footer.
     */
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun UIComposable(
        funcBannerMarketing: () -> Unit
    ) {
        // Stored in a field so that TrackArticleEnd and ArticleDetailComposeView share one scroll
        // position. rememberScrollState keeps the same instance across recompositions, so
        // reassigning the field each time keeps that instance.
        scrollState = rememberScrollState()
        val density = LocalDensity.current
        // False until a web view client's onPageFinished sets it. Once it is true, every
        // recomposition checks for the end of the article.
        val isWebViewLoadedState by viewModel.isWebViewLoaded
            .collectAsState(initial = false)

        // Shows true until the flow's first value is collected, so the article is first drawn as
        // accessible. updateUserAccess below then gives the real answer.
        val userHasAccessFlow by viewModel.userHasAccess.collectAsState(initial = true)

        // Collected with the lifecycle, so collection pauses while the view is stopped. Its value
        // decides whether the marketing banner is drawn under an article.
        val embeddedContent = (requireActivity() as BaseActivity)
            .embeddedContentViewModel.embeddedContent
            .collectAsStateWithLifecycle()

        // Track the end of the article when isWebViewLoadedState is true
        if (isWebViewLoadedState) {
            // Runs during composition. Reading scrollState inside it makes this composable
            // recompose on scroll, and that is how reaching the bottom is detected.
            TrackArticleEnd()
        }

        // Starts at zero height and grows through the size callback passed to
        // CustomRecommendationView further down.
        var recommendedArticleContainerHeight by remember { mutableStateOf(Dimensions.dimen_0) }

        // Keyed on a constant, so the access check runs once when this composable enters
        // composition and not on each recomposition.
        LaunchedEffect(true) {
            viewModel.updateUserAccess(mainArticle)
        }

        // Main container
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // One under the other: the header, the tabs and the buy row when shown, then the
            // article in the height left.
            val (header, tabs, buyRow, body) = createRefs()
            // Example: an anonymous reader without access gets both the tabs and the buy row; a
            // subscriber gets only the buy row; a logged-in reader without a subscription or
            // access gets neither. Whenever the tabs show, the buy row shows too, because the tab
            // condition contains the first half of the buy-row condition.
            val showsTabs = !userHasAccessFlow && !connectedUser && !isPaidUser
            val showsBuyRow = (!userHasAccessFlow && !connectedUser) || isPaidUser
            val bodyModifier = Modifier
                .constrainAs(body) {
                    // The body never has to link under the tabs: when they are drawn the buy row
                    // is drawn below them, and the body links to the buy row.
                    top.linkTo(if (showsBuyRow) buyRow.bottom else header.bottom)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints gives the body the exact space between its top link and
                    // the parent's bottom. That bounded height is what lets
                    // ArticleDetailComposeView scroll on its own in the lone-article case.
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()

            // Header with logo, theme, and user icons
            Row(
                modifier = Modifier
                    .constrainAs(header) { top.linkTo(parent.top) }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        horizontal = Dimensions.dimen_16,
                        vertical = Dimensions.dimen_10
                    )
                    .offset(x = 0.dp, y = 0.dp), // Set offsets
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Logo
                Image(
                    painter = painterResource(id = R.drawable.sudinfo_icon_logo_fr),
                    contentDescription = "Logo Dailynews",
                    modifier = Modifier
                        .width(117.dp)
                        .height(39.dp),
                    contentScale = ContentScale.Fit
                )

                // Icons: theme, user, menu
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Text size icon (theme)
                    Icon(
                        painter = painterResource(id = R.drawable.icon_text_size),
                        contentDescription = "Text size",
                        tint = colorScheme.primary,
                        modifier = Modifier.size(Dimensions.dimen_30)
                    )

                    // Adaptive width spacing between theme and user icon
                    Spacer(
                        modifier = Modifier.width(
                            with(density) { Dimensions.dimen_10 }
                        )
                    )

                    // User account icon
                    Icon(
                        painter = painterResource(id = R.drawable.icon_filled_account),
                        contentDescription = "User account",
                        tint = colorScheme.primary,
                        modifier = Modifier.size(Dimensions.dimen_30)
                    )

                    // Adaptive width spacing between user and menu icon
                    Spacer(
                        modifier = Modifier.width(
                            with(density) { Dimensions.dimen_10 }
                        )
                    )

                    // Hamburger menu icon
                    Box {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_menu),
                            contentDescription = "Menu",
                            tint = colorScheme.primary,
                            modifier = Modifier
                                .clickable { }
                                .size(Dimensions.dimen_30)
                        )
                    }
                }
            }

            // Tabs section
            if (showsTabs) {
                // Always shown with FREE selected. Choosing FULL opens the subscription screen and
                // choosing LOGIN opens the authentication screen; the selection shown here does
                // not change.
                TabSelector(
                    modifier = Modifier.constrainAs(tabs) { top.linkTo(header.bottom) },
                    selectedTab = TabType.FREE,
                    onTabSelected = { selectedTab ->
                        when (selectedTab) {
                            TabType.FULL -> {
                                openPaymentActivity()
                            }
                            TabType.LOGIN -> {
                                openLoginActivity()
                            }
                            TabType.FREE -> {
                                // User already on FREE tab
                            }
                            else -> {}
                        }
                    }
                )
            }

            if (showsBuyRow) {
                // Button for payment if necessary
                Row(
                    modifier = Modifier
                        .constrainAs(buyRow) { top.linkTo(if (showsTabs) tabs.bottom else header.bottom) }
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(8.dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The buy button appears only for premium articles and non-subscribers, and an
                    // isPremium of null counts as not premium. For a subscriber the row is still
                    // laid out, but it is empty.
                    if (mainArticle.isPremium == true && !isPaidUser) {
                        CustomButton(
                            btnText = applicationContext.getString(R.string.sudinfo_user_buy),
                            onClickFun = { openPaymentActivity() },
                            modifier = Modifier.fillMaxWidth(),
                            isIcon = true,
                            iconResId = R.drawable.icon_lock,
                            sizeIcon = Dimensions.dimen_20
                        )
                    }
                }
            }

            // Called on every composition. trackArticleStart ignores repeats of the same article,
            // and passing articleCount makes the count grow by one for each new article.
            trackArticleStart(articleCount, mainArticle)
            // Display only the main article detail if there are no recommended articles to display
            if (recommendedArticlesFlow.value.isEmpty() && "/page/" !in urlPath) {
                // Main article detail composable with the main article
                mainArticle.let {
                    ArticleDetailComposeView(
                        article = it,
                        userHasAccess = if (it.isPremium == false) {
                            true
                        } else if (it.isPremium == true) {
                            userHasAccessFlow
                        } else {
                            null
                        },
                        modifier = bodyModifier,
                        isDarkTheme = isApplicationDarkMode.value,
                        isFromOtherApp = isFromOtherApp,
                        onBannerMarketingClick = funcBannerMarketing,
                        embeddedContent = embeddedContent.value
                    )
                }
            } else {
                // Display recommended articles if available
                // Retrieve the list of recommended articles
                val articles = recommendedArticlesFlow.collectAsState().value

                // One controller is kept across recompositions; stories are opened by navigating
                // on it in onClickStory.
                val navController = rememberAnimatedNavController()

                Column(
                    modifier = bodyModifier
                        .verticalScroll(scrollState)
                ) {
                    // Display the main article using the last entry of articleArrayList
                    if (articleArrayList.isNotEmpty()) {
                        // The last entry is the newest article opened in this screen.
                        // trackArticleStart appends the main article and onClickStory appends each
                        // story, so after a story is tapped this shows that story.
                        val mainArticle = articleArrayList.last()
                        ArticleDetailComposeView(
                            article = mainArticle,
                            modifier = Modifier.fillMaxSize(),
                            isDarkTheme = isApplicationDarkMode.value,
                            isFromOtherApp = isFromOtherApp,
                            onBannerMarketingClick = funcBannerMarketing,
                            embeddedContent = embeddedContent.value
                        )
                    }
                    // Navigation host for the recommended stories
                    MainNavHost(
                        navController = navController,
                        startDestination = "story/{storyId}",
                        articlesList = articles
                    ) {
                        // The route pattern matches any story id, and StoryDetailRecommendation
                        // reads the id back from the back stack entry's arguments.
                        composable("story/{storyId}") { backStackEntry ->
                            StoryDetailRecommendation(
                                selectedAnyStory = selectedAnyStory,
                                applicationContext = applicationContext,
                                infoStoryVerifAdded = infoStoryVerifAdded,
                                backStackEntry = backStackEntry,
                                navController = navController,
                                onArticleClick = { story ->
                                    // Handle the click on the story here
                                    onClickStory(
                                        story,
                                        articles,
                                        navController,
                                        changeSelectedStory
                                    )
                                },
                                onBannerMarketingClick = funcBannerMarketing,
                                isDarkTheme = isApplicationDarkMode.value,
                                embeddedContent = embeddedContent.value
                            )
                        }
                    }

                    // Add the DetailFooter composable at the end of the scrollable content
                    DetailFooter()
                }
            }

            // Observer pour mettre à jour la taille de recommendedArticleContainer
            val recommendedArticleContainerSizeObserver by remember {
                // The lambda is held in remembered state, so the same instance is handed down
                // across recompositions. Writing the height state recomposes the container with
                // its new size.
                mutableStateOf({ newSize: Dp ->
                    recommendedArticleContainerHeight = newSize
                    Log.d(
                        "RecommendedArticleContainer",
                        "newSize = $recommendedArticleContainerHeight"
                    )
                })
            }

            // Composable pour afficher les articles recommandés
            val createRefs = createRef()
            // Its height follows recommendedArticleContainerHeight, which stays zero until the
            // callback reports a size. The constraint block links nothing, so the view sits at the
            // layout's default position.
            CustomRecommendationView(
                isDarkTheme = isApplicationDarkMode.value,
                logTag = "getRecommendedArticles",
                urlsList = viewModel.getRecommendedArticles(),
                heightViewCallBack = recommendedArticleContainerSizeObserver,
                onArticleClick = { _ -> },
                onBannerMarketingClick = funcBannerMarketing,
                modifier = Modifier
                    .height(recommendedArticleContainerHeight)
                    .fillMaxWidth()
                    .constrainAs(createRefs) {
                    }
            )
        }
    }

    /**
     * Unwraps the Dp held in state to its raw Float, for example 12.dp gives 12f;
     * uiComposableLambda14 does the reverse write.
     */
    private fun uiComposableLambda13(state: MutableState<Dp>): Float = state.value.value

    private fun uiComposableLambda14(
        state: MutableState<Dp>,
        dp: Float,
    ) {
        state.value = dp.dp
    }

    /**
     * A full-width grey bar, dimen_22 high, drawn between the main article and a related one.
     */
    @Composable
    fun DisplaySecondaryArticleSeparator() {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(getDim().dimen_22)
            .background(colorResource(id = R.color.grey_f1)))
    }

    /**
     * Draws one article in this order: edition image, title, author, chapo, pictures, share
     * buttons, paywall and body. Nested articles come back here through DisplayBodyComposable with
     * isSecondary set to true.
     */
    @Composable
    fun DisplayArticleContent(scope: ColumnScope, article: Article = mainArticle, funcBannerMarketing: () -> Unit, isSecondary: Boolean = false, isCustomArticle: Boolean = false) {
        // This sits in the composable body, so it runs again on every recomposition.
        // requireContext() throws if the fragment is not attached. The page has one tag config:
        // the article laid out under this one must not replace it with its own context.
        if (!isSecondary) viewModel.loadWallyTagConfig(requireContext(), article.articleContext)

        // check errors
        val articleErrorState = viewModel.articleErrorState.collectAsState()

        // separator for related articles
        if (isSecondary && !isArticleInError(articleErrorState)) {
            // The error flag belongs to the single view model that all articles share, so any web
            // view error also hides the separator and content of every related article.
            DisplaySecondaryArticleSeparator()
        }

        // if there is an error for the related article we don't display it
        if (!(isArticleInError(articleErrorState) && isSecondary)) {
            // A main article is drawn even in the error state; only related articles are skipped.
            ArticleEditionImage(article, Modifier
                .padding(start = getDim().dimen_15, top = getDim().dimen_10, end = 0.dp, bottom = getDim().dimen_5)
                .height(getDim().dimen_20))

            ArticleDetailTitle(article)

            ArticleAuthor(Modifier.padding(start = getDim().dimen_15, top = getDim().dimen_15, end = getDim().dimen_15, bottom = 0.dp), article, isSecondary)

            ArticleChapo(article)

            // The pictures get the accompanist client, so links inside embedded media are routed
            // like body links. The consent string and segments from didomiManager are passed
            // along.
            ArticlePictures(Modifier.padding(start = 0.dp, top = getDim().dimen_20, end = 0.dp, bottom = 0.dp), Modifier.padding(start = getDim().dimen_20, top = getDim().dimen_10, end = getDim().dimen_20, bottom = 0.dp), article, requireActivity() as AppCompatActivity, getAccompanistWebViewClient(), didomiManager.getContString(), didomiManager.getUltimediaSegments())

            // The share buttons always report mainArticle, even when they sit under a related
            // article.
            ArticleShareButtons()

            // display the payWall
            if (!isCustomArticle) {
                // Skipped for custom articles. Remembering the lambdas keyed on this fragment, the
                // article and the banner callback keeps the same instances across recompositions
                // for as long as the keys stay equal.
                ArticlePaywall(
                    track = remember(this, article) { { analyticsTracker.trackPaywallView(getPaywallVersion(), article) } },
                    funcStickyBannerMarketing = remember(funcBannerMarketing) { { funcBannerMarketing() } }
                )
            }

            // Arguments are passed by position: isSecondary lands in isAuthorized and
            // isCustomArticle in shouldDisplaySubtitle. So link lists, nested articles and linked
            // articles follow only a non-secondary article. The modifier centres the external-link
            // button in the column.
            DisplayBodyComposable(scope, funcBannerMarketing, with(scope) { Modifier.align(Alignment.CenterHorizontally) }, article, isSecondary, isCustomArticle, isArticleInError(articleErrorState))
        }
    }

    /**
     * The last ad tag configuration received. It is set during composition by ManageWallyTagConfig
     * and read by WebViewBodyComposable when it builds the page HTML.
     */
    private var savePair: Pair<String, List<WallyTag?>>? = null

    @Composable
    fun DisplayBodyComposable(
        scope: ColumnScope,
        funcBannerMarketing: () -> Unit,
        modifier: Modifier = Modifier,
        article: Article,
        isAuthorized: Boolean,
        shouldDisplaySubtitle: Boolean,
        hasError: Boolean = false
    ) {
        // An article with an external address shows only a button that opens it, and no web view
        // body.
        if (article.extUrl.isNotEmpty()) {
            Button(
                onClick = { launchExtUrl(article) },
                modifier = modifier,
                shape = RoundedCornerShape(getDim().buttonCorner),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Blue
                ),
                contentPadding = PaddingValues(horizontal = getDim().dimen_10, vertical = getDim().dimen_5),
                content = { articleDetailButtonContent() }
            )
        } else {
            // Restriction is judged from mainArticle and the current access, including when this
            // body belongs to a nested article.
            val shouldWebViewScroll = isArticleRestricted()
            ManageWebViewBodyComposable(
                article,
                isAuthorized,
                shouldDisplaySubtitle = false,
                articleRestricted = shouldWebViewScroll
            )
            // The error view is added under the body rather than in its place.
            if (hasError) {
                ArticleDetailError()
            }
        }
        // Example: for the top-level article isAuthorized is false, so its link lists, nested
        // articles and the linked-article list follow. For a secondary article it is true, which
        // stops the recursion at one level.
        if (isAuthorized.not()) {
            LinksListView(article, ::onLinkListClick)
            // Embedded articles become a compact card; other nested articles are drawn in full as
            // secondary articles.
            article.articles.forEach { article ->
                if (article.isEmbed) {
                    EmbedArticle(article)
                } else {
                    DisplayArticleContent(
                        scope,
                        article,
                        funcBannerMarketing,
                        isSecondary = true,
                        shouldDisplaySubtitle
                    )
                }
            }
            LinkedArticlesList()
        }
    }

    @Composable
    private fun ManageWallyTagConfig(
        article: Article,
        isAuthorized: Boolean,
        shouldDisplaySubtitle: Boolean,
        isArticleRestricted: Boolean
    ) {
        // Default and Loading draw nothing, so no body appears until the configuration request has
        // either failed or succeeded.
        when (val wallyTagConfigResult = viewModel.wallyTagConfigState.value) {
            is RequestResult.Default -> {}
            is RequestResult.Loading -> {}
            is RequestResult.Error -> {
                // On error the body is still shown, from the article's stored HTML, without a tag
                // configuration.
                WebViewBodyComposable(
                    article,
                    isPreview = false,
                    isRestricted = isArticleRestricted()
                )
            }
            is RequestResult.Success<*> -> {
                // The success payload is cast to a template address paired with a tag list. The
                // pair is also saved for WebViewBodyComposable, which adds it to the page HTML.
                val configResult = wallyTagConfigResult.result as Pair<String, List<WallyTag?>>
                savePair = configResult
                // With the Smart ad manager, the body is rebuilt with the Digiteka player template
                if (AdsDidomiImpl.manager.value is SmartAdManager) {
                    val originalBody =
                        getOriginalRawBody(isArticleRestricted(), article)
                    // The first element of the pair is the template address that
                    // getBodyWithDigiteka builds the player markup from.
                    val templateURL = configResult.first
                    val bodyWithDigiteka = getBodyWithDigiteka(
                        article,
                        originalBody,
                        templateURL,
                        requireActivity(),
                        didomiManager.getUltimediaSegments()
                    )

                    // Falls back to the raw body and then to an empty string. An empty body makes
                    // WebViewBodyComposable pick the article's stored body itself.
                    WebViewBodyComposable(
                        article,
                        isPreview = false,
                        isRestricted = isArticleRestricted(),
                        bodyWithDigiteka ?: getOriginalRawBody(
                            isArticleRestricted(),
                            article
                        ) ?: ""
                    )
                } else {
                    // Passed by position: shouldDisplaySubtitle becomes isPreview, the restriction
                    // flag becomes isRestricted, and with no body the stored one is picked.
                    WebViewBodyComposable(article, shouldDisplaySubtitle, isArticleRestricted)
                }
            }
            else -> {}
        }
    }

    @Composable
    private fun ManageWebViewBodyComposable(
        article: Article,
        isAuthorized: Boolean = false,
        shouldDisplaySubtitle: Boolean,
        articleRestricted: Boolean
    ) {
        // Only forwards to ManageWallyTagConfig, so every body waits on the tag configuration.
        ManageWallyTagConfig(article, isAuthorized, shouldDisplaySubtitle, articleRestricted)
    }

    @Composable
    internal fun WebViewBodyComposable(
        article: Article = mainArticle,
        isPreview: Boolean,
        isRestricted: Boolean,
        body: String = ""
    ) {
        // Read as state, so an error raised by SafeWebView recomposes this into the clipped layout
        // below.
        val isErrorState by viewModel.articleErrorState.collectAsState()
        // An explicit body wins. Otherwise a restricted reader gets bodyRestricted and everyone
        // else gets body. Example: an empty body with isRestricted true gives
        // article.bodyRestricted.
        val bodyToShow = if (body.isEmpty()) {
            if (isRestricted) {
                article.bodyRestricted
            } else {
                article.body
            }
        } else body

        // A body that is empty or is the literal text null draws nothing at all.
        if (!(TextUtils.isEmpty(bodyToShow)) && bodyToShow != "null") {
            val data =
                getWebViewBodyHTML(
                    article,
                    requireContext(),
                    giveMeJsDidomi(),
                    article.title,
                    bodyToShow,
                    isPreview,
                    isRestricted,
                    requireActivity(),
                    cxenseManager,
                    devFlagsManager,
                    savePair,
                    viewModel.getUserStatus()
                )
            // The consent string is put into the page HTML before loading, using the article
            // address.
            val content: String = didomiManager.injectConsentStringFromBody(data, article.url)
            if (isErrorState) {
                // Example: "<body class=a>" becomes "<body style=\"height:400px;
                // overflow:hidden;\" class=a>". Only the first match changes, and the match is
                // case-sensitive, so an upper-case tag is left as it is.
                val change = content.replaceFirst(
                    "<body",
                    "<body style=\"height:400px; overflow:hidden;\"", false
                )
                SafeWebView(
                    change,
                    article.url
                ) { webView: WebView ->
                    onWebViewCreated(webView)
                }
            } else {
                SafeWebView(
                    content,
                    article.url
                ) { webView: WebView ->
                    onWebViewCreated(webView)
                }
            }
        }
    }

    /**
     * Prepares every body web view: user agent, the shared settings, a long-click listener that
     * consumes the press, and a scroll position pinned at the top. The page loads after this,
     * because SafeWebView posts the load.
     */
    private fun onWebViewCreated(webView: WebView) {
        webView.setGemiusWebViewUserAgent()
        setWebViewSettings(webView)
        webView.setOnLongClickListener { true }

        disableWebviewScroll(webView)
    }

    /**
     * The Compose column does the scrolling, so the web view's own offset is kept at zero: any
     * scroll change snaps it straight back to the top.
     */
    private fun disableWebviewScroll(webView: WebView) {
        webView.isScrollContainer = false
        webView.scrollTo(0, 0)
        webView.scrollY = 0
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY != 0)
                webView.scrollTo(0, 0)
        }
    }

    /**
     * Hosts one WebView inside Compose, loaded with the given HTML under the given base address. A
     * failure while building it turns into the article error state instead of a crash.
     */
    @Composable
    fun SafeWebView(
        html: String = "",
        url: String = "",
        onCreated: (WebView) -> Unit = remember { { _ -> } },
    ) {
        val context = LocalContext.current
        // The plain client is remembered for the life of this call site. The chrome client is
        // rebuilt on each composition, and it is one of the keys of the remembered factory.
        val client = remember { getWebViewClient() }
        val chromeClient = WebViewHelper.getWebChromeClient(
            context,
            requireActivity() as AppCompatActivity
        )
        AndroidView(
            modifier = Modifier
                .alpha(0.98f)
                .fillMaxWidth(),
            factory = remember(
                context,
                client,
                chromeClient,
                url,
                html,
                onCreated,
                this
            ) {
                { _ ->

                    try {
                        // An exception while building the view, such as a device without a WebView
                        // implementation, is caught here. The error flag is raised and an empty
                        // View takes the web view's place.
                        WebView(context).apply {
                            webViewClient = client
                            webChromeClient = chromeClient
                            settings.javaScriptEnabled = true
                            val cookieManager: CookieManager = CookieManager.getInstance()
                            // Third-party cookies are accepted for this web view, and it is
                            // registered with MobileAds.
                            cookieManager.setAcceptThirdPartyCookies(this, true)
                            MobileAds.registerWebView(this)

                            // Posted, so it runs after onCreated below has applied the user agent
                            // and settings. The article address is the base URL, so relative links
                            // in the HTML resolve against it.
                            post {
                                loadDataWithBaseURL(
                                    url,
                                    html,
                                    "text/html; charset=UTF-8",
                                    "UTF-8",
                                    null
                                )
                            }
                            onCreated(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        viewModel.articleErrorState.value = true
                        View(context)
                    }
                }
            },
        )
    }

    /**
     * Counts link taps reported through openWebViewAd.
     */
    internal var counterClickedWebViewAd = 0



    @Composable
    private fun getAccompanistWebViewClient(): AccompanistWebViewClient {
        // Client for the web views inside ArticlePictures. Its page-finished and link handling
        // match getWebViewClient.
        return object : AccompanistWebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Marks the article as loaded even when the fragment's view is gone, then stops,
                // because viewLifecycleOwner throws when there is no view.
                viewModel.isWebViewLoaded.update { true }
                this@ArticleDetailComposeFragment.view ?: return
                // A new RemoteScriptViewModel is made for each finished page. The script it
                // fetches is evaluated in this page when it arrives, and its observer is bound to
                // the view lifecycle.
                val remoteScript = RemoteScriptViewModel()
                remoteScript.remoteLiveData.observe(
                    viewLifecycleOwner
                ) { event ->
                    when (event) {
                        is RequestResult.SuccessRemoteResponse -> {
                            view.evaluateJavascript(event.result) { }
                        }

                        else -> null
                    }
                }
                val useStageEditorial =
                    devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)
                // The stage flag switches the host of the script, and fromRemote receives the flag
                // as well.
                val urlString = if (useStageEditorial) {
                    "http://stage.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                } else {
                    "https://www.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                }
                remoteScript.fromRemote(urlString, useStageEditorial)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                val scanResult = urlsMediator.scan(request.url.toString())
                if (scanResult is ArticleScanResult) {
                    viewModel.loadArticleDetail(
                        scanResult.id,
                        request.url.toString()
                    ) { article ->
                        URLRouterHelper.openArticleFromLink(
                            article,
                            section,
                            this@ArticleDetailComposeFragment
                        )
                        // The cross-linking event is sent only after the target article has loaded
                        // and been opened.
                        analyticsTracker.track(
                            PianoEvent.ARTICLE_CROSS_LINKING_INLINE,
                            request.url.toString(),
                            article
                        )
                    }
                    return true
                } else if (request.url.toString().startsWith("https://i-cdn")) {
                    return false
                } else if (request.url.toString().startsWith("http")) {
                    return request.url.handleUrlLoading(requireActivity(), requireContext())
                }
                return true
            }
        }
    }

    /**
     * Client for the body web views built by SafeWebView, which remembers it. Its page-finished
     * and link routing are the same as in getAccompanistWebViewClient.
     */
    private fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            // trigger code here when page is finished
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                viewModel.isWebViewLoaded.update { true }
                // Without a view there is no viewLifecycleOwner to observe the script with.
                if (this@ArticleDetailComposeFragment.view == null) return
                val remoteScript = RemoteScriptViewModel()
                remoteScript.remoteLiveData.observe(
                    viewLifecycleOwner
                ) { event ->
                    when (event) {
                        is RequestResult.SuccessRemoteResponse -> {
                            view.evaluateJavascript(event.result) { }
                        }

                        else -> null
                    }
                }
                val useStageEditorial =
                    devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)
                val urlString = if (useStageEditorial) {
                    "http://stage.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                } else {
                    "https://www.news-portal.example/sites/all/themes/portal/portal_theme/js/app-article.min.js"
                }
                remoteScript.fromRemote(urlString, useStageEditorial)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Returning true for article links keeps the web view on the current body while
                // the linked article loads and opens in the app.
                val scanResult = urlsMediator.scan(request.url.toString())
                if (scanResult is ArticleScanResult) {
                    viewModel.loadArticleDetail(
                        scanResult.id,
                        request.url.toString()
                    ) { article ->
                        URLRouterHelper.openArticleFromLink(
                            article,
                            section,
                            this@ArticleDetailComposeFragment
                        )
                        analyticsTracker.track(
                            PianoEvent.ARTICLE_CROSS_LINKING_INLINE,
                            request.url.toString(),
                            article
                        )
                    }
                    return true
                } else if (request.url.toString().startsWith("https://i-cdn")) {
                    return false
                } else if (request.url.toString().startsWith("http")) {
                    return request.url.handleUrlLoading(requireActivity(), requireContext())
                }
                return true
            }
        }
    }

    // Counts taps on links inside the web view as ad clicks
    private fun getWebViewTouchListener(wv: WebView): View.OnTouchListener {
        // Returning false leaves every touch to the web view, so links still work. Only a finger
        // lifted on a link or a linked image counts.
        return object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    val hitType = wv.hitTestResult.type
                    if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                        hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    ) {
                        openWebViewAd()
                    }
                }
                return false
            }
        }
    }

    /**
     * Counts the tap and records that a web view ad was opened.
     */
    internal fun openWebViewAd() {
        counterClickedWebViewAd += 1
        mOpenWebViewAd = true
    }

    //----------------------------------------------------------------------------------------------
    // Methods / LinkedArticles
    //----------------------------------------------------------------------------------------------
    @Composable
    fun LinkedArticlesList() {
        // viewModel is lateinit and is set only when mainArticle existed in onCreateView, hence
        // this check.
        if (::viewModel.isInitialized) {
            when (val result = viewModel.sectionDetailsState.value) {

                is RequestResult.Success<*> -> {
                    // Non-success states draw nothing, and an empty list draws no title.
                    val linkedArticlesList = result.result as List<Article>
                    if (linkedArticlesList.isNotEmpty()) {
                        ArticleListTitle(
                            modifier = Modifier.padding(
                                start = getDim().dimen_15,
                                top = getDim().dimen_15
                            ),
                            title = stringResource(R.string.articleDetailLinkedArticles_title)
                        )
                        linkedArticlesList.forEachIndexed { index, article ->
                            val isBookMarked = itemViewModel.bookMarkState.collectAsStateWithLifecycle()
                            ArticleCell(
                                article = article,
                                cellType = CellType.ARTICLE_NORMAL,
                                isSaved = isBookMarked,
                                cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                                    userConfig.cookieStage
                                } else {
                                    null
                                },
                                facetPrimaryColor = facetManager.currentFacet.primaryColor.toComposeColor(),
                                onClick = remember(article, index) {
                                    {
                                        onLinkedArticleClick(
                                            article,
                                            index
                                        )
                                    }
                                },
                                onBookmarkClick = remember(article) {
                                    { _: Boolean ->
                                        itemViewModel.manageBookMark(article) {}
                                    }
                                },
                            )
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = getDim().dimen_16),
                                thickness = getDim().thickness05,
                                color = greyDA
                            )
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    @Composable
    fun EmbedArticle(article: Article) {
        // Locked until the access check below decides, so the body is not drawn before access is
        // known.
        val showLocker = remember { mutableStateOf(true) }

        LaunchedEffect(key1 = true) {
            val hasAccess = viewModel.getUserAccess(article)
            // Example: with access the locker hides. Without access, a freeAccess article hides it
            // and any other article keeps it.
            showLocker.value = if (hasAccess) false else !article.freeAccess
        }

        val modifierColumn = Modifier
            .padding(horizontal = dim.dimen_15)
            .fillMaxWidth()
            .background(color = greyF1)

        Column(
            modifier = modifierColumn,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ArticleEditionImage(article, Modifier.height(dim.dimen_20))
            Text(
                text = article.title,
                modifier = Modifier
                    .padding(start = dim.dimen_25, top = dim.dimen_25, end = dim.dimen_25),
                fontSize = textDimen.fs_18,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFonts
            )

            val padding = Modifier
                .padding(start = dim.dimen_25, top = dim.dimen_20, end = dim.dimen_25)

            // The author line uses the fragment's isSecondaryArticle, not whether this embed is
            // nested.
            ArticleAuthor(
                modifier = padding,
                article = article,
                isSecondaryArticle = isSecondaryArticle
            )

            ArticlePictures(
                modifier = padding,
                captionModifier = Modifier.padding(top = dim.dimen_10),
                article = article,
                activity = requireActivity() as AppCompatActivity,
                webViewClient = getAccompanistWebViewClient(),
                consentString = didomiManager.getContString(),
                segments = didomiManager.getUltimediaSegments()
            )

            // While locked, a block of fadingHeight takes the place of the body: the body's start
            // fading out under the embed paywall.
            if (showLocker.value) {
                ConstraintLayout(
                    modifier = Modifier
                        .height(dim.fadingHeight)
                        .fillMaxWidth()
                ) {
                    // Each remembered value is created once for this call site and kept across
                    // recompositions. The content object is built and invoked at once inside the
                    // fading block.
                    EmbedArticleConstraintLayoutContent(remember { mutableStateOf(Unit) }, remember { Ref() }, this, remember { Channel(Channel.CONFLATED) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, this@ArticleDetailComposeFragment, article).invoke()
                }
            } else {
                // An unlocked embed renders its full body as a preview, never the restricted one.
                WebViewBodyComposable(
                    article = article,
                    isPreview = true,
                    isRestricted = false,
                )
            }
        }
    }

    @Composable
    private fun ArticleShareButtons() {
        Row(
            modifier = Modifier.padding(dim.dimen_20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TwitterShareButton()
            Spacer(modifier = Modifier.size(dim.dimen_10))
            FacebookShareButton()
            Spacer(modifier = Modifier.size(dim.dimen_10))
            WhatsappShareButton()
        }
    }

    @Composable
    private fun FacebookShareButton() {
        // Each share button passes the app package as url and the article address as title. Each
        // tracks the share with mainArticle, whichever article it is drawn under.
        SocialShareButton(
            activity = requireActivity(),
            iconRes = R.drawable.ic_circle_logo_small_facebook,
            contentDescription = "facebook icon",
            onShare = { analyticsTracker.trackShareFacebook(mainArticle) },
            url = "com.facebook.katana",
            title = mainArticle.url
        )
    }

    @Composable
    private fun TwitterShareButton() {
        SocialShareButton(
            activity = requireActivity(),
            iconRes = R.drawable.ic_circle_logo_small_twitter_x,
            contentDescription = "twitter icon",
            onShare = { analyticsTracker.trackShareTwitter(mainArticle) },
            url = "com.twitter.android",
            title = mainArticle.url
        )
    }

    @Composable
    private fun WhatsappShareButton() {
        SocialShareButton(
            activity = requireActivity(),
            iconRes = R.drawable.ic_circle_logo_small_whatsapp,
            contentDescription = "whatsapp icon",
            onShare = { analyticsTracker.trackShareWhatsApp(mainArticle) },
            url = "com.whatsapp",
            title = mainArticle.url
        )
    }


    /**
     * Only addresses that scan as articles are handled. The article is loaded, then cross-linking
     * is tracked, the article is opened and the links-list event is sent.
     */
    internal fun onLinkListClick(url: String, linksList: LinksList) {
        when (val urlScanResult = urlsMediator.scan(url)) {
            is ArticleScanResult -> {
                val articleId: String = urlScanResult.id
                viewModel.loadArticleDetail(articleId = articleId, url = url) { article: Article ->
                    analyticsTracker.trackCrossLinking(linksList, article)
                    URLRouterHelper.openArticleFromLink(article, section, this)
                    analyticsTracker.trackLinksList(article)
                }
            }
            // other URLs are not handled
        }
    }

    /**
     * Opens the articles screen in linked-article mode, seeded with mainArticle and the tapped
     * index. The tapped article itself is used only for tracking.
     */
    private fun onLinkedArticleClick(article: Article, index: Int) {
        analyticsTracker.trackCrossLinkingAlsoIn(article)
        requireContext().startActivity(
            ArticlesActivity.newIntent(
                context = requireContext(),
                case = ArticleContext.LINKED_ARTICLES,
                null,
                article = mainArticle,
                0,
                position = index
            )
        )
    }

    /**
     * Example: a paywall placement with offerVersion v2 gives v2. Without that placement the
     * purchase config's version is used, and when that is null too the result is an empty string.
     */
    internal fun getPaywallVersion(): String {
        val placementForPaywall = marketingManager.getMarketingPlacement("paywall")
        return placementForPaywall?.offerVersion ?: purchaseConfig.offerVersion ?: ""
    }

    private fun launchExtUrl(article: Article) {
        val context = requireContext()
        // The routing of the external address is left to ExtUrlHelper, which runs in this
        // fragment's lifecycleScope.
        ExtUrlHelper.launchExtUrl(context, article.extUrl, section, urlsMediator, viewModel.editorialManager, lifecycleScope)
    }

    /**
     * Example: freeAccess false with no access gives true; a free article or a reader with access
     * gives false.
     */
    private fun isArticleRestricted(): Boolean {
        return mainArticle.freeAccess.not() && viewModel.userHasAccess.value.not()
    }

    override fun onInAppPurchaseSuccess() {
        // Secondary fragments do not refresh access after a purchase; only the main one does.
        if (!isSecondaryArticle) {
            viewModel.updateUserAccess(mainArticle)
        }
    }

    override fun onInAppPurchaseError() {
    }

    override fun onBillingInitialized() {

    }

    // Sends the article-end event once, when the scroll reaches the bottom
    @Composable
    private fun TrackArticleEnd() {
        // Reads the scroll value during composition, so scrolling recomposes the caller and reruns
        // this check. The flag blocks repeat events until trackArticleStart starts a new article.
        if (scrollState.value == scrollState.maxValue && !hasTrackArticleEnd) {
            mainArticle.let {
                analyticsTracker.track(
                    PianoEvent.ARTICLE_END,
                    it
                )
            }
            hasTrackArticleEnd = true
        }
    }

    /**
     * Formatted price of the first pricing phase of the first offer for the monthly start product,
     * looked up by its lowercase id. It is empty when any nullable step is null.
     */
    fun getPrice(): String {
        val billingManager = (requireActivity() as BaseActivity).billingManager
        val subscriptionProduct = BillingProducts.START_MONTH.value.lowercase()
        return billingManager.giveMeSubscriptionFromProductId(subscriptionProduct)?.subscriptionOfferDetails?.get(0)
            ?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
    }


    /**
     * Opens the subscription screen for this article, then sends the paywall-select event with the
     * current paywall version.
     */
    fun trackPaywallClick(article: Article) {
        startActivity(
            SubscriptionsActivity.newIntent(
                requireContext(),
                OfferContext.ARTICLE,
                articleUrl = article.url
            )
        )
        analyticsTracker.trackPaywallSelect(getPaywallVersion(), article)
    }

    //----------------------------------------------------------------------------------------------
    // Reading state of the screen: the user, the stories opened from the article, the tabs
    //----------------------------------------------------------------------------------------------
    private val applicationContext: Context
        get() = requireContext().applicationContext

    /** The user is logged in. */
    private val connectedUser: Boolean
        get() = viewModel.getUserStatus() != UserStatus.STATUS_ANONYMOUS.toString()

    /** The user is logged in with a subscription to the news. */
    private val isPaidUser: Boolean
        get() = viewModel.getUserStatus() == UserStatus.STATUS_SUBSCRIBED.toString()

    /** The path of the article's address, e.g. "/page/..." for the pages of a story. */
    private val urlPath: String
        get() = Uri.parse(mainArticle.url).path ?: ""

    /** The screen follows the system's night mode. */
    private val isApplicationDarkMode: State<Boolean>
        get() = mutableStateOf(
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        )

    /** The article was opened from a link of another app rather than from the app's own lists. */
    private val isFromOtherApp: Boolean
        get() = activity?.intent?.action == Intent.ACTION_VIEW

    /** Stories recommended with the article; while there are none the article is shown alone. */
    private val recommendedArticlesFlow = MutableStateFlow<List<Article>>(emptyList())

    /** The articles opened in this screen, the article first, then each story the user opened. */
    private val articleArrayList: MutableList<Article> = mutableListOf()

    /** The story shown under the article, and whether the user has opened one yet. */
    private val selectedAnyStory: MutableState<Article?> = mutableStateOf(null)
    /**
     * Set together with selectedAnyStory by changeSelectedStory. StoryDetailRecommendation prefers
     * the selected story only once this is true.
     */
    private val infoStoryVerifAdded: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Passed to onClickStory; it makes the tapped story the selected one and marks that a story
     * was chosen.
     */
    private val changeSelectedStory: (Article) -> Unit = { story ->
        selectedAnyStory.value = story
        infoStoryVerifAdded.value = true
    }

    /** How many articles were started in this screen; the id of the one being read. */
    private var articleCount = 0
    /**
     * Compared in trackArticleStart to notice a change of article between compositions.
     */
    private var startedArticleId: String? = null

    /**
     * Marks [article] as the one being read: the end of the article may be tracked again for it.
     * Called on every composition, it acts only when the article changes.
     */
    private fun trackArticleStart(count: Int, article: Article) {
        // Example: on the first composition with article A the stored id is null, so the count
        // becomes 1, the end flag clears and A is appended. Later compositions with A return here.
        if (startedArticleId == article.id) return
        startedArticleId = article.id
        articleCount = count + 1
        hasTrackArticleEnd = false
        // The list is appended here only when the id is not already present.
        if (articleArrayList.none { it.id == article.id }) articleArrayList.add(article)
    }

    /**
     * Both this and openLoginActivity start a new screen; the reader's access is updated on return
     * only through the purchase callbacks.
     */
    private fun openPaymentActivity() {
        startActivity(SubscriptionsActivity.newIntent(requireContext(), OfferContext.ARTICLE, articleUrl = mainArticle.url))
    }

    private fun openLoginActivity() {
        startActivity(AuthenticationActivity.newInstance(requireContext()))
    }

    /** Opens [story] under the article: it becomes the selected story and its page is navigated to. */
    private fun onClickStory(
        story: Article,
        articles: List<Article>,
        navController: NavHostController,
        changeSelectedStory: (Article) -> Unit,
    ) {
        // Stories outside the given list are ignored. The story is appended, so it becomes the
        // last entry that UIComposable shows as the main article.
        if (articles.none { it.id == story.id }) return
        changeSelectedStory(story)
        articleArrayList.add(story)
        // The route fills the storyId argument that StoryDetailRecommendation reads.
        navController.navigate("story/${story.id}")
    }

    /** The article's error flag: an article that failed to load is not shown as a related article. */
    private fun isArticleInError(articleErrorState: State<Boolean>): Boolean =
        articleErrorState.value

    /** Label of the button that opens an article published on another site. */
    @Composable
    private fun articleDetailButtonContent() {
        Text(
            text = stringResource(R.string.articleDetail_extUrl_title),
            color = Color.White,
        )
    }

    /**
     * The whole article: its content, then the marketing banner when the user is offered a
     * subscription and no Airship embedded content is awaited in its place (the native paywall's
     * fallback asks for it). It scrolls on its own unless a scrolling parent holds it.
     */
    @Composable
    fun ArticleDetailComposeView(
        article: Article,
        userHasAccess: Boolean? = null,
        modifier: Modifier = Modifier,
        isDarkTheme: Boolean = false,
        isFromOtherApp: Boolean = false,
        onBannerMarketingClick: () -> Unit,
        embeddedContent: Boolean = false,
    ) {
        // BoxWithConstraints reports whether the parent bounds the height; the background follows
        // the dark-theme flag.
        BoxWithConstraints(modifier = modifier.background(if (isDarkTheme) Color.Black else Color.White)) {
            // With a bounded height, as in the lone-article layout, this column scrolls with the
            // shared scrollState. With an unbounded height, inside UIComposable's scrolling
            // column, no scroll is added, because Compose does not allow a vertical scroll to be
            // nested under an infinite height.
            val scroll = if (constraints.hasBoundedHeight) Modifier.verticalScroll(scrollState) else Modifier
            Column(modifier = Modifier.fillMaxWidth().then(scroll)) {
                // The body is built with the access known so far (assumed until updateUserAccess
                // answers), so it is built again when the access changes.
                key(viewModel.userHasAccess.collectAsState().value) {
                    DisplayArticleContent(this, article, onBannerMarketingClick)
                }
                // Hidden while embedded content is expected and when the article was opened from
                // another app.
                if (!embeddedContent && !isFromOtherApp) {
                    ArticleMarketingBanner(
                        price = getPrice(),
                        hasAccess = userHasAccess ?: true,
                        onClick = { trackPaywallClick(article) },
                    )
                }
            }
        }
    }

    /** The story opened under the article, then the other stories the user may open. */
    @Composable
    fun StoryDetailRecommendation(
        selectedAnyStory: MutableState<Article?>,
        applicationContext: Context,
        infoStoryVerifAdded: MutableState<Boolean>,
        backStackEntry: NavBackStackEntry,
        navController: NavHostController,
        onArticleClick: (Article) -> Unit,
        onBannerMarketingClick: () -> Unit,
        isDarkTheme: Boolean,
        embeddedContent: Boolean,
    ) {
        // Example: with storyId s2 and no story chosen yet, the recommended article with id s2 is
        // shown. Once a story has been chosen, that story is shown instead.
        val storyId = backStackEntry.arguments?.getString("storyId")
        val story = selectedAnyStory.value?.takeIf { infoStoryVerifAdded.value }
            ?: recommendedArticlesFlow.value.firstOrNull { it.id == storyId }
        Column(modifier = Modifier.fillMaxWidth()) {
            story?.let {
                ArticleDetailComposeView(
                    article = it,
                    modifier = Modifier.fillMaxWidth(),
                    isDarkTheme = isDarkTheme,
                    onBannerMarketingClick = onBannerMarketingClick,
                    embeddedContent = embeddedContent,
                )
            }
            // Every other recommended story is listed as a tappable title; when no story is shown,
            // all of them are listed.
            recommendedArticlesFlow.value.filter { it.id != story?.id }.forEach { other ->
                Text(
                    text = other.title,
                    style = appTypo.secondaryArticleTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onArticleClick(other) }
                        .padding(horizontal = dim.dimen_15, vertical = dim.dimen_10),
                )
            }
        }
    }
}
