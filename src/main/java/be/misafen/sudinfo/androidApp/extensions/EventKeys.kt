/*
 * Groups analytics property keys as EventKey values. The strings repeat the private key constants
 * in the JSON and attribute mappers, so renaming one copy alone would make them disagree.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.sudinfo.androidApp.domain.entity.EventKey

object EventKeys {
    val Title = EventKey("article_title")
    val Type = EventKey("article_type")
    val Category = EventKey("article_category")
    val Url = EventKey("article_url")
    val Paid = EventKey("paid_article")
    val OfferLabel = EventKey("offer_label")
    val OfferPrice = EventKey("offer_price")
    val OfferViewDate = EventKey("offer_view_date")
    val OfferConfirmDate = EventKey("offer_confirm_date")
}
