/*
 * Holds the state behind an article detail screen: the section articles that feed the
 * recommendations, the two in-feed ad tags paired with the device advertising id, and whether the
 * user may read the article. Each loader launches a coroutine in viewModelScope and reports
 * through Compose State, LiveData or a StateFlow instead of returning a value, so the screen calls
 * a loader and then observes the matching holder. getRecommendedArticles returns an empty list
 * until getSectionDetailsForArticle has succeeded. Dependencies come lazily from Kodein instance()
 * delegates.
 */
package be.misafen.sudinfo.androidApp.ui.article.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.library.access.AccessManager
import be.misafen.library.core.access.entity.AccessType
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.editorial.ads.Ad
import be.misafen.library.editorial.ads.AdConfig
import be.misafen.library.editorial.ads.wallytag.WallyTag
import be.misafen.library.editorial.ads.wallytag.WallyTagManager
import be.misafen.library.editorial.ads.wallytag.WallyTagScriptType
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.entity.RequestResult
import be.misafen.sudinfo.androidApp.entity.UserStatus
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.kodein.di.instance

class ArticleDetailViewModel(context: Context, val article: Article) : BaseViewModel(context) {
    private val wallyTagManager: WallyTagManager by instance()
    private val adConfig: AdConfig by instance()

    private val accessManager: AccessManager by instance()
    val editorialManager: EditorialManager by instance()

    private val _sectionDetailsState: MutableState<RequestResult> = mutableStateOf(RequestResult.Default)
    val sectionDetailsState: State<RequestResult> = _sectionDetailsState

    private val _wallyTagConfigState: MutableState<RequestResult> = mutableStateOf(RequestResult.Default)
    val wallyTagConfigState: State<RequestResult> = _wallyTagConfigState

    /**
     * Starts as true, so the article is treated as readable until updateUserAccess replaces it
     * with the access manager's answer.
     */
    var userHasAccess: MutableStateFlow<Boolean> = MutableStateFlow(true)
    var isWebViewLoaded: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val articleErrorState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val _wallyTag2 = MutableLiveData<WallyTag>()
    val wallyTag2: LiveData<WallyTag> get() = _wallyTag2

    /**
     * First element is the advertising id, second the two in-feed tags in fixed order,
     * detail_infeed then detail_infeed_2; a slot is null when that key is absent from
     * adConfig.ads.
     */
    private val _wallyTagConfig = MediatorLiveData<Pair<String, List<WallyTag?>>>()
    val wallyTagConfig: LiveData<Pair<String, List<WallyTag?>>> get() = _wallyTagConfig


    private val _errorSASUID = MutableLiveData<Throwable>()
    val errorSASUID: LiveData<Throwable> get() = _errorSASUID

    /**
     * Loads with the tag manager's default script type, unlike loadWallyTagConfig which asks for
     * DFP; a failure is only logged, so wallyTag2 keeps its previous value or stays unset.
     */
    fun loadWallyTag2(ad: Ad) {
        viewModelScope.launch {
            runCatching {
                wallyTagManager.loadTag(ad, cachePolicy = CachePolicy.AUTO)
            }.onSuccess {
                _wallyTag2.postValue(it)
            }.onFailure {
                Log.d("WallyTag", "#SmartAd infeed JS 2 failure: ${ad.page}-${ad.position}: ${it.message}")
            }
        }
    }

    fun loadWallyTagConfig(context: Context, adPlaementContext: String) {
        // Runs on Dispatchers.IO because getAdvertisingIdInfo blocks and is not meant for the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                _wallyTagConfigState.value = RequestResult.Loading
                // If this call throws, the whole block fails, neither tag is loaded and the
                // failure path below runs.
                val advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                    ?: "00000000-0000-0000-0000-000000000000"
                // apply writes the placement context onto the Ad taken from the config before it
                // is loaded; a missing key leaves detailInfeedAd null and skips loadTag for that
                // slot.
                val detailInfeedAd = adConfig.ads["detail_infeed"]?.apply {
                    this.context = adPlaementContext
                }
                val detailInfeed1 = detailInfeedAd?.let { wallyTagManager.loadTag(it, WallyTagScriptType.DFP, cachePolicy = CachePolicy.AUTO) }

                val detailInfeedAd2 = adConfig.ads["detail_infeed_2"]?.apply {
                    this.context = adPlaementContext
                }
                val detailInfeed2 = detailInfeedAd2?.let { wallyTagManager.loadTag(it, WallyTagScriptType.DFP, cachePolicy = CachePolicy.AUTO) }

                val detailInfeed: Pair<String, List<WallyTag?>> = advertisingId to listOf(detailInfeed1, detailInfeed2)
                detailInfeed
            }.onSuccess {
                _wallyTagConfig.postValue(it)
                _wallyTagConfigState.value = RequestResult.Success(result = it)
                Log.d("SAS", "#SmartAd success : $it")

            }.onFailure {
                _errorSASUID.postValue(it)
                // A failure whose message is null produces an Error carrying an empty string.
                _wallyTagConfigState.value = RequestResult.Error(it.message ?: "")
                Log.d("SAS", "#SmartAd failed to get advertising id : $it")
            }
        }
    }

    /**
     * Retrieves the section details for the current article.
     *
     */
    fun getSectionDetailsForArticle() {
        viewModelScope.launch(Dispatchers.IO) {
            // Attempt to load the section which contains the current article
            try {
                // Example: if the loaded section holds articles A, B and C and A is the current
                // article, getRecommendedArticles later returns the urls of B and C.
                val section = editorialManager.loadSectionDetailsForArticle(
                    article = article,
                    cachePolicy = CachePolicy.AUTO,
                    maxArticles = 3
                )

                _sectionDetailsState.value = RequestResult.Success(result = section.articles)
            } catch (e: Exception) {
                // Only the stack trace is printed; sectionDetailsState keeps its previous value,
                // so recommendations stay empty after a failed first load.
                e.printStackTrace()
            }
        }
    }

    fun getUserStatus(): String {
        // Branches are checked in order: not logged in gives anonymous; logged in with access to
        // SERVICE_NEWS or SERVICE_LIGHT_ENA gives subscribed; any other logged-in user is not
        // subscribed.
        return when {
            !userManager.isLogged() ->
                UserStatus.STATUS_ANONYMOUS.toString()
            userManager.isLogged() &&
                    (userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS) ||
                            userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_LIGHT_ENA)) ->
                UserStatus.STATUS_SUBSCRIBED.toString()
            else -> UserStatus.STATUS_NOT_SUBSCRIBED.toString()
        }
    }

    fun loadArticleDetail(articleId: String, url: String, onSuccess: (Article) -> Unit) {
        viewModelScope.launch {
            // A failure is logged; the article on screen stays as it is and nothing opens.
            runCatching {
                // The callback runs inside runCatching, so an exception thrown by onSuccess is
                // also caught and logged.
                onSuccess(editorialManager.loadArticleDetail(articleId, url))
            }.onFailure {
                Log.e("ArticleDetail", "Linked article $articleId could not be opened", it)
            }
        }
    }

    fun updateUserAccess(article: Article) {
        viewModelScope.launch {
            // The previous value is ignored; the flow becomes whatever getUserAccess returns for
            // the given article, which may differ from the article this view model was built with.
            userHasAccess.update { getUserAccess(article) }
        }
    }

    /**
     * True only for AccessType.OPEN; every other access type counts as no access.
     */
    suspend fun getUserAccess(article: Article) = AccessType.OPEN == accessManager.accessType(article)

    /** Addresses of the articles recommended with this one: those of its section, once loaded. */
    fun getRecommendedArticles(): List<String> =
        ((sectionDetailsState.value as? RequestResult.Success<*>)?.result as? List<*>)
            ?.filterIsInstance<Article>()
            ?.filter { it.id != article.id }
            ?.map { it.url }
            ?: emptyList()
}
