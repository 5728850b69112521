package com.telritec.mobile.news.interfaces;

/**
 * A screen that lets the user buy in the app.
 */
public interface IInAppPurchase {

    /**
     * The store connection is ready.
     */
    void onBillingInitialized();

    /**
     * A purchase flow has started.
     */
    void onInAppPurchaseStarted();

    /**
     * The purchase succeeded.
     */
    void onInAppPurchaseSuccess();
}
