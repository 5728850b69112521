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

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    companion object {
        private const val EXTRA_ARTICLE = "EXTRA_ARTICLE"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_SECONDARY_ARTICLE = "EXTRA_SECONDARY_ARTICLE"
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val SECONDARY_ARTICLE_FRAGMENT_TAG = "SecondaryArticleFragment"
    }

    private var binding: ArticleDetailComposeFragmentBinding? = null

    private var viewModel: ArticleDetailViewModel? = null
    private var savePair: Pair<String, List<WallyTag>>? = null
    private var hasTrackArticleEnd = false
    private var viewAdvertisingBannerTop: View? = null
    private var mOpenWebViewAd = false
    private lateinit var scrollState: ScrollState
    // The article and section arguments are stored as compressed JSON
    private val articleString by lazy {
        // A missing EXTRA_ARTICLE makes getByteArray return null, which becomes an
        // IllegalStateException rather than a null article.
        requireArguments().getByteArray(EXTRA_ARTICLE)?.decompress()
            ?: throw IllegalStateException("An article should be provided")
    }
    internal lateinit var mainArticle: Article
    private val section by lazy {
        val gson = Gson()
        // Unlike the article, a missing section is not an error. Gson returns null for a null
        // input, so section can be null.
        gson.fromJson(
            requireArguments().getByteArray(EXTRA_SECTION)?.decompress(), Section::class.java
        )
    }
    internal val isSecondaryArticle: Boolean by lazy {
        // Absent flag means this fragment shows a main article, not a secondary one.
        requireArguments().getBoolean(EXTRA_SECONDARY_ARTICLE, false)
    }
    private val articlePosition: Int by lazy {
        // Defaults to 0 when no position was passed.
        requireArguments().getInt(EXTRA_POSITION)
    }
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
     * Scoped to this fragment, so it is kept across configuration changes and cleared with the
     * fragment.
     */
    private val itemViewModel: ItemViewModel by viewModels()
    private var counterClickedWebViewAd = 0
    private val addTScrolly = 500

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Parsed here so that mainArticle is set before any view or lifecycle code reads it;
        // reading this lateinit earlier throws. A missing or undecodable argument fails here, at
        // attach time.
        mainArticle = Gson().fromJson<Article>(articleString, Article::class.java)
    }

}
