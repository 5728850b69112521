package be.misafen.library.editorial.access

/** The access-service identifiers of the editorial content (as the user's access list names them). */
object EditorialAccessConsumer {
    /** Every article of the news site. */
    const val SERVICE_NEWS = "news"

    /** The light offer (ENA): the articles of the light site. */
    const val SERVICE_LIGHT_ENA = "light_ena"
}
