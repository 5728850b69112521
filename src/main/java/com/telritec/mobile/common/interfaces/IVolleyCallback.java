package com.telritec.mobile.common.interfaces;

import com.telritec.mobile.common.entity.VolleyResult;

/**
 * Receives the outcome of a web service request made through the VolleyManager.
 */
public interface IVolleyCallback {

    /**
     * Called on the main thread once the request has finished, successfully or not.
     *
     * @param result the request outcome: status, parsed result, request id and extras
     */
    void onFinished(VolleyResult result);
}
