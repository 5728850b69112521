package be.misafen.android.sdk.billing.domain.interfaces

/**
 * Observer of the user's subscription, registered with
 * IBillingSDKEntryPoint.registerToUserSubscriptionListener.
 */
interface IBillingSDKUserSubscriptionListener
