package be.misafen.library.user.analytics

import be.misafen.library.core.analytics.PianoEventInterface

/** The user library's Piano events: sign-in, sign-up, home choice, paywall and subscription. */
enum class PianoEvent : PianoEventInterface {
    SIGN_IN,
    SIGN_IN_FACEBOOK,
    SIGN_IN_GOOGLE,
    REGISTRATION,
    REGISTRATION_FACEBOOK,
    REGISTRATION_GOOGLE,
    LOGIN_LIMIT,
    CLICK_ONBOARDING_HOME_CHOICE,
    CLICK_SETTINGS_HOME_CHOICE,
    PAYWALL_DISPLAY,
    PAYWALL_CLICK_SUBSCRIBE,
    SUBSCRIPTION,
    PRODUCT_DISPLAY,
    PRODUCT_CHECKOUT_STEP_1,
    PRODUCT_CHECKOUT_STEP_2,
    TRANSACTION_SUCCESS,
    SUBSCRIPTION_CONFIRMATION,
    SUBSCRIPTION_DENIED;

    override val eventName: String
        get() = name.lowercase()
}
