/*
 * Names the Firebase events of sign-in, sign-up and subscription. Each constant carries the exact
 * event name that is sent. UserAnalyticsConsumer registers every constant and adds offer_context
 * and product_type only when the matching input is passed.
 */
package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.EventInterface

/**
 * Firebase events of sign-in, sign-up and subscription. Inputs: the [be.misafen.library.user.entity.OfferContext]
 * of an offer shown or chosen, the [be.misafen.library.user.entity.ProductType] of a product.
 */
enum class FirebaseEvent(override val eventName: String) : EventInterface {
    /**
     * Each event name is the constant's name in lower case. Renaming a constant leaves what is
     * sent unchanged, while editing the string changes it.
     */
    LOGIN("login"),
    LOGIN_START("login_start"),
    LOGIN_SUCCESS("login_success"),
    LOGIN_FACEBOOK("login_facebook"),
    LOGIN_FACEBOOK_CREATED("login_facebook_created"),
    LOGIN_FACEBOOK_LINK("login_facebook_link"),
    LOGIN_FACEBOOK_LINKED("login_facebook_linked"),
    LOGIN_GOOGLE("login_google"),
    LOGIN_GOOGLE_CREATED("login_google_created"),
    LOGIN_GOOGLE_LINK("login_google_link"),
    LOGIN_GOOGLE_LINKED("login_google_linked"),
    REGISTER("register"),
    REGISTER_START("register_start"),
    /**
     * These subscription events get product_type, for example "start_month", only when a
     * ProductType is among their inputs.
     */
    SUBSCRIPTION("subscription"),
    SUBSCRIPTION_VIEW_ITEM("subscription_view_item"),
    SUBSCRIPTION_CHECKOUT_BEGIN("subscription_checkout_begin"),
    SUBSCRIPTION_CHECKOUT_PURCHASE("subscription_checkout_purchase"),
    SUBSCRIPTION_CONFIRMATION("subscription_confirmation"),
    SUBSCRIPTION_DENIED("subscription_denied"),
    SUBSCRIPTION_OFFER_VIEW_BANNER("subscription_offer_view_banner"),
    SUBSCRIPTION_OFFER_SELECT_BANNER("subscription_offer_select_banner"),
    SUBSCRIPTION_OFFER_VIEW_PAYWALL("subscription_offer_view_paywall"),
    SUBSCRIPTION_OFFER_SELECT_PAYWALL("subscription_offer_select_paywall"),
}
