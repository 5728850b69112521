package be.misafen.android.sdk.billing.domain.interfaces.manager

/**
 * Part of IBillingSDKManager for product ids; the app calls no member of it.
 */
interface IBillingSDKManagerProductId
