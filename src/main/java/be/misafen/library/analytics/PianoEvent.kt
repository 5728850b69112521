/*
 * Only two event names are used, PAGE_DISPLAY and CLICK_NAVIGATION, so entries differ by their
 * levels alone. AppAnalyticsConsumer registers one producer per entry that passes the levels to
 * pianoLevelParameters. That function adds the GTM tag, puts level i under the i-th level key (at
 * most five) and joins all levels with "::" as the page. The vararg arrives as an array, which the
 * producer turns into a list.
 */
package be.misafen.library.analytics

import be.misafen.library.core.analytics.PianoEventInterface

/**
 * Piano events of the app's own screens. [levels] place the screen in the site tree (level 1
 * first); a screen is sent as a page display, a service tile as a navigation click.
 */
enum class PianoEvent(override val eventName: String, vararg val levels: String) : PianoEventInterface {
    /**
     * ONBOARDING_WELCOME, for instance, yields level 1 onboarding, level 2 bienvenue and page
     * onboarding::bienvenue; every onboarding entry has exactly two levels.
     */
    ONBOARDING_WELCOME(PAGE_DISPLAY, "onboarding", "bienvenue"),
    ONBOARDING_FACETTES(PAGE_DISPLAY, "onboarding", "facettes"),
    ONBOARDING_COOKIES(PAGE_DISPLAY, "onboarding", "cookies"),
    ONBOARDING_CONNECTION_CHOICE(PAGE_DISPLAY, "onboarding", "choix_connexion"),
    ONBOARDING_LOGIN(PAGE_DISPLAY, "onboarding", "connexion"),
    ONBOARDING_SUBSCRIPTION(PAGE_DISPLAY, "onboarding", "inscription"),
    ONBOARDING_CONFIRMATION_LOGIN(PAGE_DISPLAY, "onboarding", "confirmation_connexion"),
    ONBOARDING_EDITION_CHOICE(PAGE_DISPLAY, "onboarding", "choix_edition"),
    ONBOARDING_NOTIFICATIONS_CHOICE(PAGE_DISPLAY, "onboarding", "choix_notifications"),
    ONBOARDING_LAST_SCREEN(PAGE_DISPLAY, "onboarding", "fin"),
    ONBOARDING_NAVIGATE(PAGE_DISPLAY, "onboarding", "navigation"),

    /**
     * Service tiles are sent as click.navigation, so SERVICE_WEATHER yields level 1 services,
     * level 2 meteo and page services::meteo.
     */
    SERVICE_WEATHER(CLICK_NAVIGATION, "services", "meteo"),
    SERVICE_CINEMA(CLICK_NAVIGATION, "services", "cinema"),
    SERVICE_PROGRAM_TV(CLICK_NAVIGATION, "services", "programme_tv"),
    SERVICE_ASTROLOGY(CLICK_NAVIGATION, "services", "horoscope"),
    SERVICE_TRAFIC(CLICK_NAVIGATION, "services", "trafic"),
    SERVICE_SHOPPING(CLICK_NAVIGATION, "services", "shopping"),
    SERVICE_OUT(CLICK_NAVIGATION, "services", "sorties"),
    SERVICE_CLUB_SUDINFO(CLICK_NAVIGATION, "services", "club_sudinfo"),

    /**
     * Settings go up to three levels, and a parent such as SETTINGS_SUPPORT is its own entry;
     * SETTINGS_FEEDBACK yields page parametres::support::avis. A sixth level would reach the page
     * but no level key.
     */
    SETTINGS_ACCOUNT(PAGE_DISPLAY, "parametres", "compte"),
    SETTINGS_PROFILE(PAGE_DISPLAY, "parametres", "compte", "profil"),
    SETTINGS_SUBSCRIPTIONS(PAGE_DISPLAY, "parametres", "compte", "abonnements"),
    SETTINGS_NEWSLETTERS(PAGE_DISPLAY, "parametres", "compte", "newsletters"),
    SETTINGS_HELP(PAGE_DISPLAY, "parametres", "aide"),
    SETTINGS_SUPPORT(PAGE_DISPLAY, "parametres", "support"),
    SETTINGS_FEEDBACK(PAGE_DISPLAY, "parametres", "support", "avis"),
    SETTINGS_FAQ(PAGE_DISPLAY, "parametres", "support", "faq"),
    SETTINGS_CONTACT(PAGE_DISPLAY, "parametres", "support", "contact"),
    SETTINGS_PERSONALIZATION(PAGE_DISPLAY, "parametres", "personnalisation"),
    SETTINGS_PREFERENCES(PAGE_DISPLAY, "parametres", "personnalisation", "preferences"),
    SETTINGS_STORAGE(PAGE_DISPLAY, "parametres", "personnalisation", "stockage"),
    SETTINGS_INFO(PAGE_DISPLAY, "parametres", "informations"),
    SETTINGS_CONSENT(PAGE_DISPLAY, "parametres", "informations", "consentement"),
    SETTINGS_LEGALS(PAGE_DISPLAY, "parametres", "informations", "mentions_legales"),
    SETTINGS_CGV(PAGE_DISPLAY, "parametres", "informations", "cgv"),
    SETTINGS_CGU(PAGE_DISPLAY, "parametres", "informations", "cgu"),
    SETTINGS_COOKIESPOLICY(PAGE_DISPLAY, "parametres", "informations", "politique_cookies"),
    SETTINGS_DATAPOLICY(PAGE_DISPLAY, "parametres", "informations", "politique_donnees")
}

/**
 * Being const, these values are inlined where the entries use them, so declaring them after the
 * enum is fine.
 */
private const val PAGE_DISPLAY = "page.display"
private const val CLICK_NAVIGATION = "click.navigation"
