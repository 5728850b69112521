package be.misafen.library.editorial.access

/** The access-service identifiers of the editorial content. */
object EditorialAccessConsumer {
    /** Full access to the news site's articles. */
    const val SERVICE_NEWS = "news"

    /** The light (ENA) offer's access. */
    const val SERVICE_LIGHT_ENA = "light_ena"
}
