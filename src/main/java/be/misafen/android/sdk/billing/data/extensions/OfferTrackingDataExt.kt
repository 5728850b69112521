/*
 * Flattens an offer's tracking data into a string attribute map, using the shared offer key
 * constants.
 */
package be.misafen.android.sdk.billing.data.extensions

import be.misafen.android.sdk.billing.domain.consts.OFFER_ID
import be.misafen.android.sdk.billing.domain.consts.OFFER_NAME
import be.misafen.android.sdk.billing.domain.consts.OFFER_PRICE
import be.misafen.android.sdk.billing.domain.entity.tracking.OfferTrackingData

/**
 * Always yields three entries, even when a field is blank.
 */
fun OfferTrackingData.giveMeAirshipOfferAttributes(): Map<String, String> = mapOf(
    OFFER_ID to id,
    OFFER_NAME to name,
    OFFER_PRICE to price
)
