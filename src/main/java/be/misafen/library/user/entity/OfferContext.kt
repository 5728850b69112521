package be.misafen.library.user.entity

/** Where the user was when a subscription offer was shown to them. */
enum class OfferContext {
    ARTICLE,
    NEWSPAPER,
    MENU,
    UPGRADE,
    OTHER,
}
