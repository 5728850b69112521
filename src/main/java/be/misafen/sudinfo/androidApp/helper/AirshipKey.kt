/*
 * Sixteen key constants; each constant's name is its identifier exactly as spelled, in mixed
 * snake_case and camelCase.
 */
package be.misafen.sudinfo.androidApp.helper

enum class AirshipKey {
    used_feature,
    userId,
    abo_type,
    article_title,
    article_url,
    article_type,
    article_category,
    notification,
    group,
    payment_confirmation,
    displayed_payment_form,
    offer_id,
    offer_name,
    offer_price,
    gdpr,
    memberStatus

}
