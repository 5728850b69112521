package be.misafen.library.editorial.analytics

import be.misafen.library.core.analytics.AnalyticsConsumer
import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.core.analytics.PianoConsts
import be.misafen.library.core.analytics.pianoLevelParameters
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.LinksList
import be.misafen.library.editorial.entity.PushList
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.SectionDetails
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Parameters of the editorial events, from the inputs given with them: the article, the section
 * and its page, the regions of an edition change, a push theme, a links list, a text (search
 * words, a clicked address or label). Firebase events of pages also carry the page "path" that
 * the audience measurement counts.
 */
internal class EditorialAnalyticsConsumer(mediator: AnalyticsMediator) : AnalyticsConsumer(mediator) {

    override fun parameters(event: EventInterface, input: List<Any?>): Map<String, Any>? {
        val inputs = Inputs(input)
        return when (event) {
            is FirebaseEvent -> firebase(event, inputs)
            is PianoEvent -> piano(event, inputs)
            is AirshipEvent -> mapOf(USED_FEATURE to event.eventName)
            else -> null
        }
    }

    private fun firebase(event: FirebaseEvent, inputs: Inputs): Map<String, Any> = when (event) {
        FirebaseEvent.SECTION -> buildMap {
            inputs.section?.let {
                put(SECTION_ID, it.id)
                put(SECTION_NAME, it.name)
            }
            inputs.page?.let { put(PAGE_NUMBER, it) }
            put(PATH, path(inputs.details?.url?.takeIf { it.isNotEmpty() } ?: inputs.section?.url, "/section/${inputs.section?.id.orEmpty()}"))
        }
        FirebaseEvent.ARTICLE -> inputs.articleParameters() + (PATH to path(inputs.article?.url, "/article/${inputs.article?.id.orEmpty()}"))
        FirebaseEvent.ARTICLE_SAVE -> inputs.articleParameters()
        FirebaseEvent.ARTICLE_SHARE_NATIVE -> inputs.articleParameters() + (SHARE_METHOD to "native")
        FirebaseEvent.ARTICLE_SHARE_FACEBOOK -> inputs.articleParameters() + (SHARE_METHOD to "facebook")
        FirebaseEvent.ARTICLE_SHARE_TWITTER -> inputs.articleParameters() + (SHARE_METHOD to "twitter")
        FirebaseEvent.ARTICLE_SHARE_WHATSAPP -> inputs.articleParameters() + (SHARE_METHOD to "whatsapp")
        FirebaseEvent.EDITION_PICK -> buildMap {
            val regions = inputs.regions
            if (regions.size > 1) regions.first()?.let { put(EDITION_FROM, it.name) }
            regions.lastOrNull()?.let { put(EDITION_TO, it.name) }
        }
        FirebaseEvent.NOTIFICATION_SETTINGS -> buildMap {
            inputs.pushList?.let {
                put(PUSH_THEME, it.analyticsId)
                put(PUSH_SUBSCRIBED, it.subscribed)
            }
        }
        FirebaseEvent.ARTICLE_LINKS_LIST,
        FirebaseEvent.EDITION_CONTEXT_CHANGE,
        FirebaseEvent.FAVORITES,
        FirebaseEvent.NOTIFICATIONS -> emptyMap()
    }

    private fun piano(event: PianoEvent, inputs: Inputs): Map<String, Any> = when (event) {
        PianoEvent.SECTION -> pianoLevelParameters(listOfNotNull(inputs.section?.name))
        PianoEvent.COMMUNE -> pianoLevelParameters(listOfNotNull(COMMUNE, inputs.section?.name))
        PianoEvent.ARTICLE -> pianoLevelParameters(inputs.articleLevels()) + inputs.articleParameters()
        PianoEvent.ARTICLE_END -> pianoLevelParameters(inputs.articleLevels() + END) + inputs.articleParameters()
        PianoEvent.FAVORITES -> pianoLevelParameters(listOf(FAVORITES))
        PianoEvent.NOTIFICATIONS -> pianoLevelParameters(listOf(SETTINGS, NOTIFICATIONS))
        PianoEvent.SEARCH -> pianoLevelParameters(listOf(SEARCH))
        PianoEvent.COMMUNE_PICKER -> pianoLevelParameters(listOf(COMMUNE, PICKER))
        PianoEvent.CLUB_PICKER -> pianoLevelParameters(listOf(CLUB, PICKER))
        PianoEvent.SEARCH_QUERY -> pianoLevelParameters(listOf(SEARCH)) + inputs.text?.let { mapOf(PianoConsts.SEARCH_TERM to it) }.orEmpty()
        PianoEvent.ARTICLE_CLICK -> click(inputs.article?.title) + inputs.articleParameters()
        PianoEvent.ARTICLE_CROSS_LINKING,
        PianoEvent.ARTICLE_CROSS_LINKING_INLINE,
        PianoEvent.ARTICLE_CROSS_LINKING_ALSO_IN -> click(event.name.lowercase()) + buildMap {
            inputs.text?.let { put(LINK_URL, it) }
            inputs.linksList?.let { put(LINKS_LIST, it.title) }
        } + inputs.articleParameters()
        PianoEvent.MENU_BURGER -> click(inputs.text) + mapOf(MENU to "burger")
        PianoEvent.MENU_TABBAR -> click(inputs.text) + mapOf(MENU to "tabbar")
        PianoEvent.ARTICLE_SHARE_FACEBOOK -> click("facebook") + inputs.articleParameters()
        PianoEvent.ARTICLE_SHARE_TWITTER -> click("twitter") + inputs.articleParameters()
        PianoEvent.ARTICLE_SHARE_WHATSAPP -> click("whatsapp") + inputs.articleParameters()
        PianoEvent.ARTICLE_SHARE_NATIVE -> click("partage") + inputs.articleParameters()
    }

    private fun click(name: String?): Map<String, Any> =
        pianoLevelParameters(emptyList()) + name?.let { mapOf(CLICK to it) }.orEmpty()

    private fun path(url: String?, fallback: String): String =
        url?.toHttpUrlOrNull()?.encodedPath?.takeIf { it.length > 1 } ?: fallback

    private class Inputs(input: List<Any?>) {
        val article: Article? = input.filterIsInstance<Article>().firstOrNull()
        val section: Section? = input.filterIsInstance<Section>().firstOrNull()
        val details: SectionDetails? = input.filterIsInstance<SectionDetails>().firstOrNull()
        val page: Int? = input.filterIsInstance<Int>().firstOrNull()
        val text: String? = input.filterIsInstance<String>().firstOrNull()
        val pushList: PushList? = input.filterIsInstance<PushList>().firstOrNull()
        val linksList: LinksList? = input.filterIsInstance<LinksList>().firstOrNull()
        /** Regions in order, a missing one (no previous edition) kept as null. */
        val regions: List<Region?> = input.filter { it == null || it is Region }.map { it as Region? }

        fun articleParameters(): Map<String, Any> = article?.let {
            mapOf(
                ARTICLE_ID to it.id,
                ARTICLE_TITLE to it.title,
                ARTICLE_URL to it.url,
                ARTICLE_TYPE to if (it.freeAccess) "free" else "premium",
                ARTICLE_CATEGORY to it.breadcrumb,
            )
        }.orEmpty()

        fun articleLevels(): List<String> =
            article?.breadcrumb?.split('/', '>')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty() + ARTICLE
    }

    private companion object {
        const val PATH = "path"
        const val USED_FEATURE = "used_feature"
        const val SECTION_ID = "section_id"
        const val SECTION_NAME = "section_name"
        const val PAGE_NUMBER = "page_number"
        const val ARTICLE_ID = "article_id"
        const val ARTICLE_TITLE = "article_title"
        const val ARTICLE_URL = "article_url"
        const val ARTICLE_TYPE = "article_type"
        const val ARTICLE_CATEGORY = "article_category"
        const val SHARE_METHOD = "method"
        const val EDITION_FROM = "edition_from"
        const val EDITION_TO = "edition_to"
        const val PUSH_THEME = "push_theme"
        const val PUSH_SUBSCRIBED = "push_subscribed"
        const val LINK_URL = "link_url"
        const val LINKS_LIST = "links_list"
        const val CLICK = "click"
        const val MENU = "menu"

        const val ARTICLE = "article"
        const val END = "fin"
        const val COMMUNE = "commune"
        const val CLUB = "club"
        const val PICKER = "choix"
        const val FAVORITES = "favoris"
        const val SETTINGS = "parametres"
        const val NOTIFICATIONS = "notifications"
        const val SEARCH = "recherche"
    }
}
