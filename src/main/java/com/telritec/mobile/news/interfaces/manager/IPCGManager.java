package com.telritec.mobile.news.interfaces.manager;

/**
 * A caller of the PCG (partner offer) manager.
 */
public interface IPCGManager {

    /**
     * @param requested true when the offer was requested
     */
    void onOfferRequested(boolean requested);

    /**
     * @param verified true when the user's offer is valid
     */
    void onOfferVerified(boolean verified);
}
