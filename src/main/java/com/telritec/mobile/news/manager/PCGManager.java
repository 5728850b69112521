package com.telritec.mobile.news.manager;

import android.app.Activity;
import android.content.Context;

import com.telritec.mobile.news.interfaces.manager.IPCGManager;

/**
 * Partner offers (PCG: an access granted by a partner subscription). This app has no partner
 * offer: no user has one, and a verification answers "not verified".
 */
public class PCGManager {

    private static final PCGManager sInstance = new PCGManager();

    public static PCGManager getInstance() {
        return sInstance;
    }

    /**
     * @return true when the user has a partner offer not used yet
     */
    public boolean hasPCG(Context context) {
        return false;
    }

    /**
     * Checks the user's partner offer; the answer goes to the listener.
     */
    public void verifyOffer(Activity activity, IPCGManager listener) {
        if (listener != null) {
            listener.onOfferVerified(false);
        }
    }
}
