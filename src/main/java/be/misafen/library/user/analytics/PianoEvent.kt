package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.PianoEventInterface

/**
 * Piano events of sign-in, sign-up, the home choice, the paywall and subscription. [levels] place
 * the event in the site tree (level 1 first). Inputs: the chosen facet's id for the home choice,
 * a [be.misafen.library.user.entity.PaywallAnalytics] for the paywall, a
 * [be.misafen.library.user.entity.ProductAnalytics] for a product shown, put in the cart, paid.
 */
enum class PianoEvent(override val eventName: String, vararg val levels: String) : PianoEventInterface {
    SIGN_IN(PAGE_DISPLAY, "connexion", "confirmation"),
    SIGN_IN_FACEBOOK(CLICK_ACTION, "connexion", "facebook"),
    SIGN_IN_GOOGLE(CLICK_ACTION, "connexion", "google"),
    REGISTRATION(PAGE_DISPLAY, "inscription", "confirmation"),
    REGISTRATION_FACEBOOK(PAGE_DISPLAY, "inscription", "facebook"),
    REGISTRATION_GOOGLE(PAGE_DISPLAY, "inscription", "google"),
    LOGIN_LIMIT(PAGE_DISPLAY, "connexion", "limite_appareils"),
    CLICK_ONBOARDING_HOME_CHOICE(CLICK_ACTION, "onboarding", "choix_accueil"),
    CLICK_SETTINGS_HOME_CHOICE(CLICK_ACTION, "parametres", "choix_accueil"),
    PAYWALL_DISPLAY(PAGE_DISPLAY, "paywall"),
    PAYWALL_CLICK_SUBSCRIBE(CLICK_ACTION, "paywall", "s_abonner"),
    SUBSCRIPTION(PAGE_DISPLAY, "abonnement", "offres"),
    PRODUCT_DISPLAY("product.display", "abonnement", "offre"),
    PRODUCT_CHECKOUT_STEP_1("cart.creation", "abonnement", "panier"),
    PRODUCT_CHECKOUT_STEP_2("cart.payment", "abonnement", "paiement"),
    TRANSACTION_SUCCESS("transaction.confirmation", "abonnement", "transaction"),
    SUBSCRIPTION_CONFIRMATION(PAGE_DISPLAY, "abonnement", "confirmation"),
    SUBSCRIPTION_DENIED(PAGE_DISPLAY, "abonnement", "refus"),
}

private const val PAGE_DISPLAY = "page.display"
private const val CLICK_ACTION = "click.action"
