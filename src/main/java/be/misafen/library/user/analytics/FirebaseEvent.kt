package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.EventInterface

/** The user library's Firebase events: sign-in, sign-up and subscription. */
enum class FirebaseEvent : EventInterface {
    LOGIN,
    LOGIN_START,
    LOGIN_SUCCESS,
    LOGIN_FACEBOOK,
    LOGIN_FACEBOOK_CREATED,
    LOGIN_FACEBOOK_LINK,
    LOGIN_FACEBOOK_LINKED,
    LOGIN_GOOGLE,
    LOGIN_GOOGLE_CREATED,
    LOGIN_GOOGLE_LINK,
    LOGIN_GOOGLE_LINKED,
    REGISTER,
    REGISTER_START,
    SUBSCRIPTION,
    SUBSCRIPTION_VIEW_ITEM,
    SUBSCRIPTION_CHECKOUT_BEGIN,
    SUBSCRIPTION_CHECKOUT_PURCHASE,
    SUBSCRIPTION_CONFIRMATION,
    SUBSCRIPTION_DENIED,
    SUBSCRIPTION_OFFER_VIEW_BANNER,
    SUBSCRIPTION_OFFER_SELECT_BANNER,
    SUBSCRIPTION_OFFER_VIEW_PAYWALL,
    SUBSCRIPTION_OFFER_SELECT_PAYWALL;

    override val eventName: String
        get() = name.lowercase()
}
