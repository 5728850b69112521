package be.misafen.library.editorial.access

import be.misafen.library.core.access.AccessConsumerInterface

/** The editorial services that a user's accesses can open. */
enum class EditorialAccessConsumer(override val service: String) : AccessConsumerInterface {
    /** Every article of the news site. */
    SERVICE_NEWS("SERVICE_NEWS"),

    /** The light offer (ENA): the articles of the light site. */
    SERVICE_LIGHT_ENA("SERVICE_LIGHT_ENA"),
}
