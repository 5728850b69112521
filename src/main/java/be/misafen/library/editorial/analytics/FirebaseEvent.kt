/*
 * Lists the Firebase Analytics events of the editorial screens; each entry carries the name it is
 * sent under through EventInterface.eventName.
 */
package be.misafen.library.editorial.analytics

import be.misafen.library.core.analytics.EventInterface

/** Firebase Analytics events of the editorial screens. */
enum class FirebaseEvent(override val eventName: String) : EventInterface {
    SECTION("section"),
    ARTICLE("article"),
    /**
     * Each share channel has its own entry, so each channel is counted apart.
     */
    ARTICLE_SAVE("article_save"),
    ARTICLE_SHARE_NATIVE("article_share_native"),
    ARTICLE_SHARE_FACEBOOK("article_share_facebook"),
    ARTICLE_SHARE_TWITTER("article_share_twitter"),
    ARTICLE_SHARE_WHATSAPP("article_share_whatsapp"),
    ARTICLE_LINKS_LIST("article_links_list"),
    EDITION_CONTEXT_CHANGE("edition_context_change"),
    EDITION_PICK("edition_pick"),
    FAVORITES("favorites"),
    NOTIFICATIONS("notifications"),
    NOTIFICATION_SETTINGS("notification_settings"),
}
