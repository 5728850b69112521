package be.misafen.library.newspapers.analytics

import be.misafen.library.core.analytics.EventInterface

/**
 * Firebase events of the kiosk and the newspaper reader.
 */
enum class FirebaseEvent(override val eventName: String) : EventInterface {
    NEWSPAPERS("newspapers"),
    NEWSPAPERS_PURCHASES("newspapers_purchases"),

    /** Input: the newspaper. */
    NEWSPAPER_BUY("newspaper_buy"),

    /** Inputs: the newspaper, the page read. */
    NEWSPAPER_DETAIL("newspaper_detail"),

    /** Inputs: the newspaper, the article's id and title. */
    NEWSPAPER_DETAIL_ARTICLE("newspaper_detail_article"),

    NEWSPAPER_DOWNLOAD("newspaper_download"),
    NEWSPAPER_DELETE("newspaper_delete"),

    /** Input: the newspaper whose supplements are shown. */
    NEWSPAPER_SUPPLEMENTS("newspaper_supplements")
}
