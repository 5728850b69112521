/*
 * Registers a builder for every Firebase and every Piano kiosk event, all at construction. Each
 * builder returns the same details map, read from the untyped inputs, plus a path or a level list
 * derived from the event and the newspaper's edition name and date. Adding an entry to either enum
 * needs a branch in path or levels, since their when expressions are exhaustive.
 */
package be.misafen.library.newspapers

import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.analytics.pianoLevelParameters
import be.misafen.library.newspapers.analytics.FirebaseEvent
import be.misafen.library.newspapers.analytics.PianoEvent
import be.misafen.library.newspapers.entity.Newspaper

/**
 * Gives [mediator] the parameters of the kiosk's events, from the inputs given with them: the
 * newspaper, the page number, the article's id and title. Firebase events also carry the page
 * "path" that the audience measurement counts.
 */
internal class NewspapersAnalyticsConsumer(mediator: AnalyticsMediator) {

    init {
        FirebaseEvent.entries.forEach { event ->
            mediator.register(event) { inputs -> details(inputs) + (PATH to path(event, newspaper(inputs))) }
        }
        PianoEvent.entries.forEach { event ->
            mediator.register(event) { inputs -> details(inputs) + pianoLevelParameters(levels(event, newspaper(inputs))) }
        }
    }

    private fun newspaper(input: List<Any?>) = input.filterIsInstance<Newspaper>().firstOrNull()

    /**
     * Inputs are matched by type: the first Newspaper, the first Int as the page, and Strings by
     * position, first the article id, then its title. A single String is therefore always taken as
     * the id. Missing values leave their keys out, but newspaper_supplement is put whenever a
     * newspaper is given.
     */
    private fun details(input: List<Any?>): Map<String, Any> {
        val newspaper = newspaper(input)
        val page = input.filterIsInstance<Int>().firstOrNull()
        val texts = input.filterIsInstance<String>()
        val articleId = texts.getOrNull(0)
        val articleTitle = texts.getOrNull(1)

        return buildMap {
            newspaper?.let {
                it.id?.let { id -> put(NEWSPAPER_ID, id) }
                it.editionName?.let { name -> put(NEWSPAPER_NAME, name) }
                it.editionDate?.let { date -> put(NEWSPAPER_DATE, date) }
                put(NEWSPAPER_SUPPLEMENT, it.isSupplement)
            }
            page?.let { put(PAGE_NUMBER, it) }
            articleId?.let { put(ARTICLE_ID, it) }
            articleTitle?.let { put(ARTICLE_TITLE, it) }
        }
    }

    /**
     * The edition name, then the date, skipping whichever is null; with no newspaper the list is
     * empty.
     */
    private fun issueLevels(newspaper: Newspaper?) =
        listOfNotNull(newspaper?.editionName, newspaper?.editionDate)

    /**
     * The Piano counterpart of path: the same kiosque root and issue levels as a list. For
     * example, NEWSPAPER_ARTICLE for edition name N and date D gives [kiosque, N, D, article].
     */
    private fun levels(event: PianoEvent, newspaper: Newspaper?): List<String> = when (event) {
        PianoEvent.NEWSPAPERS -> listOf(KIOSK)
        PianoEvent.NEWSPAPERS_PURCHASES -> listOf(KIOSK, PURCHASES)
        PianoEvent.NEWSPAPER_DETAIL, PianoEvent.NEWSPAPER_READ -> listOf(KIOSK) + issueLevels(newspaper)
        PianoEvent.NEWSPAPER_ARTICLE, PianoEvent.NEWSPAPER_ARTICLE_READ -> listOf(KIOSK) + issueLevels(newspaper) + ARTICLE
        PianoEvent.NEWSPAPER_DOWNLOAD -> listOf(KIOSK) + issueLevels(newspaper) + DOWNLOAD
    }

    /**
     * The issue levels are joined with a leading slash each. For edition name N and date D,
     * NEWSPAPER_DOWNLOAD gives /kiosque/N/D/telechargement, and with no newspaper it gives
     * /kiosque/telechargement. NEWSPAPER_DELETE ignores the issue and gives /kiosque/suppression.
     */
    private fun path(event: FirebaseEvent, newspaper: Newspaper?): String {
        val issue = issueLevels(newspaper).joinToString("") { "/$it" }
        return "/$KIOSK" + when (event) {
            FirebaseEvent.NEWSPAPERS -> ""
            FirebaseEvent.NEWSPAPERS_PURCHASES -> "/$PURCHASES"
            FirebaseEvent.NEWSPAPER_BUY -> "$issue/achat"
            FirebaseEvent.NEWSPAPER_DETAIL -> issue
            FirebaseEvent.NEWSPAPER_DETAIL_ARTICLE -> "$issue/$ARTICLE"
            FirebaseEvent.NEWSPAPER_DOWNLOAD -> "$issue/$DOWNLOAD"
            FirebaseEvent.NEWSPAPER_DELETE -> "/suppression"
            FirebaseEvent.NEWSPAPER_SUPPLEMENTS -> "$issue/supplements"
        }
    }

    private companion object {
        const val PATH = "path"
        const val NEWSPAPER_ID = "newspaper_id"
        const val NEWSPAPER_NAME = "newspaper_name"
        const val NEWSPAPER_DATE = "newspaper_date"
        const val NEWSPAPER_SUPPLEMENT = "newspaper_supplement"
        const val PAGE_NUMBER = "page_number"
        const val ARTICLE_ID = "article_id"
        const val ARTICLE_TITLE = "article_title"

        const val KIOSK = "kiosque"
        const val PURCHASES = "achats"
        const val ARTICLE = "article"
        const val DOWNLOAD = "telechargement"
    }
}
