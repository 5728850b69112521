package be.misafen.library.newspapers.analytics

import be.misafen.library.core.analytics.PianoEventInterface

/**
 * Piano events of the kiosk and the newspaper reader.
 */
enum class PianoEvent(override val eventName: String) : PianoEventInterface {
    NEWSPAPERS("page.display"),
    NEWSPAPERS_PURCHASES("page.display"),

    /** Input: the newspaper opened. */
    NEWSPAPER_DETAIL("page.display"),

    /** Inputs: the newspaper, the page read. */
    NEWSPAPER_READ("page.display"),

    /** Inputs: the newspaper, the article's id and title. */
    NEWSPAPER_ARTICLE("page.display"),

    /** Inputs: the newspaper, the article's id and title. */
    NEWSPAPER_ARTICLE_READ("page.display"),

    /** Input: the newspaper downloaded. */
    NEWSPAPER_DOWNLOAD("click.download")
}
