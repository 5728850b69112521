/*
 * Key names for the offer id, name and price attribute entries.
 */
package be.misafen.android.sdk.billing.domain.consts

const val OFFER_ID = "offer_id"
const val OFFER_NAME = "offer_name"
const val OFFER_PRICE = "offer_price"
