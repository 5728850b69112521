package be.misafen.library.editorial.ads

/** Where an ad goes: the page type, the position on that page and the page's context. */
interface AdPlacement {
    val page: String
    val position: String
    val context: String
}
