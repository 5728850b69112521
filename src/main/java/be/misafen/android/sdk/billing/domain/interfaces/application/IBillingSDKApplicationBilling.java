package be.misafen.android.sdk.billing.domain.interfaces.application;

import be.misafen.android.sdk.billing.domain.interfaces.manager.IBillingSDKManager;

/**
 * Implemented by the Application, which owns the app's billing manager. Declared in Java so that
 * Kotlin code reads it as the property {@code application.billingManager}.
 */
public interface IBillingSDKApplicationBilling {
    IBillingSDKManager getBillingManager();
}
