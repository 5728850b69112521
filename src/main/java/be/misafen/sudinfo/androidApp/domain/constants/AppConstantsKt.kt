@file:JvmName("AppConstantsKt")

package be.misafen.sudinfo.androidApp.domain.constants

/*
Shared Preferences name for the home screen choices
 */
const val CHOICE_SHARED_PREFS_STORAGE_NAME = "be.sudinfo.choices.v1"

/**
 * Key_choice name for the choices.
 */
const val KEY_CHOICE = "key_choice"

/**
 * Constants referencing the key name.
 */
const val KEY_NAME = "name"

/**
 * Constants referencing the key title.
 */
const val KEY_TITLE = "title"

/**
 * Constants referencing the key button.
 */
const val KEY_BUTTON = "button"

/**
 * Constants referencing the key image.
 */
const val KEY_IMAGE = "image"

/**
 * Constants referencing the key collection.
 */
const val KEY_COLLECTION = "collection"

/**
 * Constants referencing the key explanations.
 */
const val KEY_EXPLANATIONS = "explanations"

/**
 * View constants for premium.
 */
const val VIEW_PREMIUM = 1

/**
 * View constants for start.
 */
const val VIEW_START = 0

/**
 * Android package name of another app. Package names are compared as exact strings, so this must
 * match that app's identifier character for character.
 */
const val CTR_PACKAGE_NAME = "be.misafen.cinetelerevue"

/**
 * Deep link URL used to handle login.
 */
const val CTR_INTENT_LOGIN = "cinetelerevue://login"

/**
 * Android user agent.
 */
const val ANDROID = "Android"

/**
 * Query Param given by default after the home screen choice.
 */
const val DEFAULT_START_SCREEN = "sudinfo"

/**
 * Default name given for the start in the Piano Analytics.
 */
const val DEFAULT_START_SCREEN_NAME = "sudinfo"

/**
 * SSO user guest article free
 */
const val ARTICLE_FREE = "free"

/**
 * SSO user guest article premium
 */
const val ARTICLE_PREMIUM = "premium"

/**
 * SSO user guest subscription premium in the month
 */
const val SUBSCRIPTION_PREMIUM_MONTH = "subscriptionPremiumMonth"

/**
 * SSO user guest subscription start in the month
 */
const val SUBSCRIPTION_START_MONTH = "subscriptionStartMonth"

/**
 * SSO gender male
 */
const val GENDER_MALE = "M"

/**
 * SSO gender female
 */
const val GENDER_FEMALE = "F"

/**
 * SSO gender undefined
 */
const val GENDER_UNDEFINED = "U"

/**
 * SSO gender neutral
 */
const val GENDER_NEUTRAL = "N"

/**
 * SSO cookie
 */
const val COOKIE = "cookie"

/**
 * Boolean true
 */
const val TRUE = "true"

/**
 * Boolean false
 */
const val FALSE = "false"

/**
 * Header User Agent
 */
const val USER_AGENT = "User-Agent"

/**
 * SSO params error
 */
const val CALLBACK_QUERY_PARAM_ERROR = "error"

/**
 * SSO params code
 */
const val CALLBACK_QUERY_PARAM_CODE = "code"

/**
 * SSO user has no multimedia
 */
const val MULTIMEDIA = "multimédia"

/**
 * introprice code in SSO
 */
const val OFFER_ID_INTRO_PRICE = "introprice"

/**
 * Prefix Phone call
 */
const val URL_TEL = "tel:"

/**
 * Prefix Mail
 */
const val URL_MAIL_TO = "mailto:"

/**
 * Custom targeting member status for the DPM SDK
 */
const val CUSTOM_TARGETING_MEMBER_STATUS = "member_status"
