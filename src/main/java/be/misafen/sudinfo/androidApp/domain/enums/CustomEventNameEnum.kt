/*
 * Maps analytics event kinds to the event name strings sent out. The raw names are private to this
 * file, so callers reach them only through each constant's key.
 */
package be.misafen.sudinfo.androidApp.domain.enums

private const val KEY_CUSTOM_EVENT_ARTICLE = "article_viewed"
private const val KEY_CUSTOM_EVENT_FAVORITE_ARTICLE = "favorite"
private const val KEY_CUSTOM_EVENT_SHARED_ARTICLE = "share"
private const val KEY_CUSTOM_EVENT_PAYMENT = "payment_confirmed"
private const val KEY_CUSTOM_EVENT_FORM = "payment_form_displayed"

/**
 * Read key, not name, when sending, since the constant names differ from the event strings.
 */
enum class CustomEventNameEnum(val key: String) {
    ARTICLE(KEY_CUSTOM_EVENT_ARTICLE),
    FAVORITE(KEY_CUSTOM_EVENT_FAVORITE_ARTICLE),
    SHARE(KEY_CUSTOM_EVENT_SHARED_ARTICLE),
    PAYMENT(KEY_CUSTOM_EVENT_PAYMENT),
    FORM(KEY_CUSTOM_EVENT_FORM)
}
