/*
 * Each constant gives the trackers its eventName, the snake_case form of its name.
 * AppAnalyticsConsumer registers a producer only for MENU_ITEM_TAP, so other entries get
 * parameters only from producers or consumers registered elsewhere.
 */
package be.misafen.library.analytics

import be.misafen.library.core.analytics.EventInterface

/**
 * Firebase events of the app's own screens: onboarding, settings and the sliding menu.
 */
enum class FirebaseEvent(override val eventName: String) : EventInterface {
    ONBOARDING_WELCOME("onboarding_welcome"),
    ONBOARDING_COOKIES("onboarding_cookies"),
    ONBOARDING_CONNECTION_CHOICE("onboarding_connection_choice"),

    MENU_OPEN("menu_open"),
    /** Input: the tapped menu entry. */
    MENU_ITEM_TAP("menu_item_tap"),

    SETTINGS_ACCOUNT("settings_account"),
    SETTINGS_PROFILE("settings_profile"),
    SETTINGS_SUBSCRIPTIONS("settings_subscriptions"),
    SETTINGS_NEWSLETTERS("settings_newsletters"),
    SETTINGS_HELP("settings_help"),
    SETTINGS_FAQ("settings_faq"),
    SETTINGS_CONTACT("settings_contact"),
    SETTINGS_STORAGE("settings_storage"),
    SETTINGS_CONSENT("settings_consent"),
    SETTINGS_LEGALS("settings_legals"),
    SETTINGS_CGV("settings_cgv"),
    SETTINGS_CGU("settings_cgu"),
    /**
     * The sent name is settings_cookies_policy, with an underscore the constant lacks, so code
     * must send eventName, not the enum name.
     */
    SETTINGS_COOKIESPOLICY("settings_cookies_policy"),
    SETTINGS_DATAPOLICY("settings_data_policy")
}
