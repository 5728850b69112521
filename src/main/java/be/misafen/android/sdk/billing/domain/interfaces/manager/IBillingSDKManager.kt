/*
 * Combines nine billing manager interfaces, including purchase saving and offer tracking, into one
 * type that a single implementation must satisfy.
 */
package be.misafen.android.sdk.billing.domain.interfaces.manager

interface IBillingSDKManager :
    IBillingSDKManagerInitialize,
    IBillingSDKManagerPurchase,
    IBillingSDKManagerPurchaseListener,
    IBillingSDKManagerSubscriptionFromProductId,
    IBillingSDKManagerProductIntroductoryPrice,
    IBillingSDKManagerProductPrice,
    IBillingSDKManagerProductId,
    IBillingSDKManagerInsertPurchase,
    IBillingSDKTrackingManager
