package be.misafen.android.sdk.billing.domain.interfaces

/**
 * General observer of the billing SDK, registered with IBillingSDKEntryPoint.registerToListener.
 */
interface IBillingSDKListener
