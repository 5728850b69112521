package be.misafen.library.editorial

import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.entity.ArchiveResult
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.PushList
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.rest.dpi.EditorialDPIApi
import be.misafen.library.editorial.utils.EditorialCache
import kotlinx.serialization.builtins.ListSerializer

/**
 * Loads the editorial content from the back end: the sections of a region, the pages of a
 * section, articles, the archive search, push themes and videos.
 *
 * Cache policies: AUTO answers from the cache when it holds the answer, else asks the back end;
 * IGNORE_CACHE always asks the back end; ONLY_CACHE answers from the cache, and only when the
 * cache does not hold the answer yet, from the back end. Back-end answers are cached.
 */
class EditorialManager internal constructor(
    private val api: EditorialDPIApi,
    private val cache: EditorialCache,
) {

    /** The sections of a region (the section chooser of a front, the towns, the clubs ...). */
    suspend fun loadSections(region: Region, cachePolicy: CachePolicy): List<Section> =
        cached(cache.sectionsList, region.id, cachePolicy) {
            api.get(ListSerializer(Section.serializer()), api.url(listOf("api", "regions", region.id, "sections")))
        }

    /** One page (from 0) of a section: its articles and widgets. */
    suspend fun loadSectionDetails(section: Section, cachePolicy: CachePolicy, page: Int = 0): SectionDetails =
        cached(cache.sectionDetails, "${section.id}#$page", cachePolicy) {
            api.get(SectionDetails.serializer(), api.url(listOf("api", "sections", section.id), mapOf("page" to page)))
        }

    /**
     * The section an article belongs to, with at most [maxArticles] of its other articles (the
     * recommended / linked articles) and the section's context.
     */
    suspend fun loadSectionDetailsForArticle(article: Article?, cachePolicy: CachePolicy, maxArticles: Int): SectionDetails {
        requireNotNull(article) { "No article to load the section of" }
        return cached(cache.sectionDetails, "article:${article.id}#$maxArticles", cachePolicy) {
            api.get(
                SectionDetails.serializer(),
                api.url(listOf("api", "articles", article.id, "section"), mapOf("max" to maxArticles)),
            )
        }
    }

    /**
     * An article with its body, links lists and linked articles. [url] is the address the article
     * was met at: an address of another site (e.g. the light offer's) asks that site.
     */
    suspend fun loadArticleDetail(id: String, url: String? = null): Article =
        api.get(Article.serializer(), api.url(listOf("api", "articles", id), origin = api.originOf(url)))

    /** One page (from 0) of the archive search for [words]. */
    suspend fun loadArchiveResult(words: String, page: Int): ArchiveResult =
        api.get(ArchiveResult.serializer(), api.url(listOf("api", "search"), mapOf("q" to words, "page" to page)))

    /** An archived article by its archive (DAM) id, as the search results give it. */
    suspend fun loadArchiveDetail(id: String): Article =
        api.get(Article.serializer(), api.url(listOf("api", "archives", id)))

    /** The push themes, each subscribed as its default says. */
    suspend fun loadPushLists(): List<PushList> =
        api.get(ListSerializer(PushList.serializer()), api.url(listOf("api", "push-themes")))

    /** The videos of a playlist section (a videos widget). */
    suspend fun loadVideos(section: Section, cachePolicy: CachePolicy): List<Video> =
        cached(cache.widgetsList, section.id, cachePolicy) {
            api.get(ListSerializer(Video.serializer()), api.url(listOf("api", "videos"), mapOf("section" to section.id)))
        }

    /** The playlist a video belongs to, the video first. */
    suspend fun loadVideos(videoId: String, mdtk: String, zone: String): List<Video> =
        api.get(
            ListSerializer(Video.serializer()),
            api.url(listOf("api", "videos"), mapOf("videoId" to videoId, "mdtk" to mdtk, "zone" to zone)),
        )

    /** One video. */
    suspend fun loadVideo(videoId: String, mdtk: String, zone: String): Video =
        api.get(Video.serializer(), api.url(listOf("api", "videos", videoId), mapOf("mdtk" to mdtk, "zone" to zone)))

    private suspend fun <T> cached(map: MutableMap<String, T>, key: String, policy: CachePolicy, load: suspend () -> T): T {
        if (policy != CachePolicy.IGNORE_CACHE) map[key]?.let { return it }
        return load().also { map[key] = it }
    }
}
