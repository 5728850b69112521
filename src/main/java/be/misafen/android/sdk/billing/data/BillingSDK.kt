package be.misafen.android.sdk.billing.data

import be.misafen.android.sdk.billing.data.entrypoint.SDKBillingEntryPointImp
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKEntryPoint

/**
 * Access point of the billing SDK: one entry point for the whole process, so the Play Billing
 * client, the stored subscription and the registered listeners are shared by every screen.
 */
object BillingSDK {

    /**
     * The process-wide entry point; nothing happens until initializeWithConfiguration is called
     * on it.
     */
    @JvmField
    val entryPoint: IBillingSDKEntryPoint = SDKBillingEntryPointImp()

    /**
     * The same instance as [entryPoint].
     */
    fun getEntryPoint(): IBillingSDKEntryPoint = entryPoint
}
