package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.BuildViewCompose
import be.misafen.sudinfo.androidApp.ui.compose.theme.Dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.databinding.ArticleDetailComposeFragmentBinding
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController

/**
 * This fragment renders an article detail screen in Compose: a header, paywall tabs or a buy
 * button, the article, recommended stories and recommendations.
 */
class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    // <editor-fold desc="ViewModel and binding">
    private lateinit var binding: ArticleDetailComposeFragmentBinding
    @SuppressLint("StaticFieldLeak")
    private lateinit var viewModel: ArticleDetailViewModel
    // </editor-fold>

    // <editor-fold desc="Main article">
    lateinit var mainArticle: Article
    // </editor-fold>

    // <editor-fold desc="Attributes">
    lateinit var scrollState: ScrollState
    // </editor-fold>

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Set binding and view model
        binding = ArticleDetailComposeFragmentBinding.inflate(inflater, container, false)
        // mainArticle must be assigned before the view is created. If it is not, viewModel stays
        // unset and the first read of it in UIComposable throws
        // UninitializedPropertyAccessException.
        if (::mainArticle.isInitialized) {
            viewModel = ArticleDetailViewModel(requireContext(), mainArticle)
            // Section details are requested once per view creation, right after the view model is
            // built.
            viewModel.getSectionDetailsForArticle()
        }

        val rootView = binding.root

        // Set the content of the ComposeView
        binding.articleDetailComposeFragment.setContent {
            // Disposal follows the fragment's view lifecycle rather than the fragment itself, so
            // the composition is released when the view is destroyed even if the fragment is kept.
            binding.articleDetailComposeFragment.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            SudInfoTheme {
                // Compose the UI of the fragment inside BuildViewCompose
                BuildViewCompose {
                    // The host activity is resolved when the banner is clicked. A host that is not
                    // a BaseActivity makes the cast throw ClassCastException.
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
     * The header is always shown. The paywall parts depend on access, connection and payment. The
     * body is either the article alone or the article followed by recommended stories in a
     * scrollable column.
     */
    @Composable
    fun UIComposable(
        funcBannerMarketing: () -> Unit
    ) {
        // rememberScrollState returns the same saved instance on each recomposition, so this
        // reassignment keeps the field pointing at the state the Column scrolls with.
        scrollState = rememberScrollState()
        val density = LocalDensity.current
        // Starting at false keeps end-of-article tracking from firing before the web view reports
        // that it has loaded.
        val isWebViewLoadedState by viewModel.isWebViewLoaded
            .collectAsState(initial = false)

        // Access is assumed until updateUserAccess reports otherwise, so the tabs and the buy
        // button stay hidden and a premium article renders as accessible until the flow emits
        // false.
        val userHasAccessFlow by viewModel.userHasAccess.collectAsState(initial = true)

        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED,
        // unlike the collectAsState calls above.
        val embeddedContent = (requireActivity() as BaseActivity)
            .embeddedContentViewModel.embeddedContent
            .collectAsStateWithLifecycle()

        // Track the end of the article when isWebViewLoadedState is true
        if (isWebViewLoadedState) {
            // The call sits in the composition body, so it runs on each recomposition while the
            // loaded state is true.
            TrackArticleEnd()
        }

        // The container height stays at dimen_0 until the recommendation view reports its measured
        // size through the callback.
        var recommendedArticleContainerHeight by remember { mutableStateOf(Dimensions.dimen_0) }

        // The constant key runs this once when UIComposable enters composition. It is not repeated
        // on recomposition, only when the composable is composed again, for example after the view
        // is recreated.
        LaunchedEffect(true) {
            viewModel.updateUserAccess(mainArticle)
        }

        // Main container
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Header with logo, theme, and user icons
            Row(
                modifier = Modifier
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
            if (!userHasAccessFlow && !connectedUser && !isPaidUser) {
                // The tabs appear only when the user has no access, is not connected and has not
                // paid. FREE is preselected, so choosing it again does nothing.
                TabSelector(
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

            // The row appears for users without access who are not connected, or for paid users. A
            // paid user gets an empty row, because the button below also requires !isPaidUser.
            if ((!userHasAccessFlow && !connectedUser) || isPaidUser) {
                // Button for payment if necessary
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(8.dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // isPremium is nullable; comparing with true treats null as not premium.
                    if (mainArticle.isPremium == true && !isPaidUser) {
                        CustomButton(
                            btnText = applicationContext.getString(R.string.sudinfo_user_buy),
                            onClickFun = { openPaymentActivity() },
                            modifier = Modifier.fillMaxWidth(),
                            isIcon = true,
                            iconResId = R.drawable.icon_lock,
                            sizeIcon = DimensionsDefaults.dimen_20
                        )
                    }
                }
            }

            // This is called from the composition body, so it runs on every recomposition of this
            // scope, not once per article.
            trackArticleStart(articleCount, mainArticle)
            // Display only the main article detail if there are no recommended articles to display
            if (recommendedArticlesFlow.value.isEmpty() && "/page/" !in urlPath) {
                // Main article detail composable with the main article
                mainArticle.let {
                    // The main article is shown alone only when there are no recommended articles
                    // and urlPath contains no "/page/" segment.
                    ArticleDetailComposeView(
                        article = it,
                        userHasAccess = if (it.isPremium == false) {
                            // Non-premium articles are always accessible, premium ones follow
                            // userHasAccessFlow, and an unknown isPremium (null) is passed on as
                            // null.
                            true
                        } else if (it.isPremium == true) {
                            userHasAccessFlow
                        } else {
                            null
                        },
                        modifier = Modifier.fillMaxSize(),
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

                // The nav controller is remembered, so story navigation survives recomposition of
                // this branch.
                val navController = rememberAnimatedNavController()

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    // Display the main article using the last entry of articleArrayList
                    if (articleArrayList.isNotEmpty()) {
                        // This shadows the fragment's mainArticle. The article shown here is the
                        // last entry of articleArrayList, and no userHasAccess is passed, so the
                        // view's default applies.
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
                        // The route takes a storyId argument and matches the startDestination
                        // given above.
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
                // The lambda is remembered once so the callback keeps the same identity across
                // recompositions. Writing the height state recomposes CustomRecommendationView
                // with the new size.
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
            // Its height comes from recommendedArticleContainerHeight, which is 0 until
            // heightViewCallBack first fires. getRecommendedArticles is called again on each
            // recomposition.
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

}
