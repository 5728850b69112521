package be.misafen.library.user.entity

/** The subscription products offered in the app. */
enum class ProductType {
    START_MONTH,
    PREMIUM_MONTH,
}
