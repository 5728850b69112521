/*
 * Maps each editorial Piano Analytics event to the Piano event name it is sent under: page
 * display, internal search result display, navigation click or action click. Many entries share
 * one name, so eventName alone does not tell two entries apart.
 */
package be.misafen.library.editorial.analytics

import be.misafen.library.core.analytics.PianoEventInterface

/** Piano Analytics events of the editorial screens: page displays and clicks. */
enum class PianoEvent(override val eventName: String) : PianoEventInterface {
    SECTION(PAGE_DISPLAY),
    COMMUNE(PAGE_DISPLAY),
    ARTICLE(PAGE_DISPLAY),
    ARTICLE_END(PAGE_DISPLAY),
    FAVORITES(PAGE_DISPLAY),
    NOTIFICATIONS(PAGE_DISPLAY),
    SEARCH(PAGE_DISPLAY),
    COMMUNE_PICKER(PAGE_DISPLAY),
    CLUB_PICKER(PAGE_DISPLAY),
    /**
     * This is the only entry sent as an internal search result display.
     */
    SEARCH_QUERY(INTERNAL_SEARCH),
    ARTICLE_CLICK(CLICK_NAVIGATION),
    ARTICLE_CROSS_LINKING(CLICK_NAVIGATION),
    ARTICLE_CROSS_LINKING_INLINE(CLICK_NAVIGATION),
    ARTICLE_CROSS_LINKING_ALSO_IN(CLICK_NAVIGATION),
    MENU_BURGER(CLICK_NAVIGATION),
    MENU_TABBAR(CLICK_NAVIGATION),
    /**
     * Share buttons are sent as action clicks rather than navigation clicks.
     */
    ARTICLE_SHARE_FACEBOOK(CLICK_ACTION),
    ARTICLE_SHARE_TWITTER(CLICK_ACTION),
    ARTICLE_SHARE_WHATSAPP(CLICK_ACTION),
    ARTICLE_SHARE_NATIVE(CLICK_ACTION),
}

/**
 * These private top-level constants are compile-time constants of this file, so the enum entries
 * above can use them even though they are declared further down.
 */
private const val PAGE_DISPLAY = "page.display"
private const val CLICK_NAVIGATION = "click.navigation"
private const val CLICK_ACTION = "click.action"
private const val INTERNAL_SEARCH = "internal_search_result.display"
