package com.telritec.mobile.common.entity;

import android.content.Context;
import android.os.Bundle;

import com.telritec.mobile.common.interfaces.IVolleyCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Queue;

/**
 * Outcome of a web service request: its status, the parsed result (or the error body), the HTTP
 * status code, and the request's id, extras and callbacks.
 */
public class VolleyResult {

    public enum Status {
        /** The answer was received and parsed. */
        SUCCESS,
        /** No connection, or the server could not be reached in time. */
        NETWORK_ERROR,
        /** The server answered with an error status (see getHTTPRequestCode and getError). */
        WEBSERVICE_ERROR,
        /** Anything else, e.g. an answer that could not be parsed. */
        UNKNOWN_ERROR
    }

    private final VolleyParams mParams;
    private final Status mStatus;
    private final Object mResult;
    private final Object mError;
    private final int mHTTPRequestCode;

    public VolleyResult(VolleyParams params, Status status, Object result, Object error, int httpRequestCode) {
        mParams = params;
        mStatus = status;
        mResult = result;
        mError = error;
        mHTTPRequestCode = httpRequestCode;
    }

    /**
     * Builds a successful result for these params and hands it to their callbacks.
     */
    public static void sendSuccess(VolleyParams params, Object result) {
        new VolleyResult(params, Status.SUCCESS, result, null, 200).dispatch();
    }

    /**
     * Builds a failed result for these params and hands it to their callbacks.
     */
    public static void sendError(VolleyParams params, Status status, Object error, int httpRequestCode) {
        new VolleyResult(params, status, null, error, httpRequestCode).dispatch();
    }

    /**
     * Gives this result to the head of the callback queue (which passes it on by removing the next
     * one itself), or else to the single callback of the request.
     */
    public void dispatch() {
        Queue<Object> callbacks = mParams.getCallbacks();
        if (callbacks != null && !callbacks.isEmpty()) {
            Object head = callbacks.remove();
            if (head instanceof IVolleyCallback) {
                ((IVolleyCallback) head).onFinished(this);
            }
        } else if (mParams.getCallback() != null) {
            mParams.getCallback().onFinished(this);
        }
    }

    public int getRequestId() {
        return mParams.getRequestCode();
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * @return the parsed result, null when the request failed
     */
    public Object get() {
        return mResult;
    }

    /**
     * @return the parsed result as a list, or null when it is not a collection
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getList() {
        if (mResult instanceof ArrayList) {
            return (ArrayList<T>) mResult;
        }
        if (mResult instanceof Collection) {
            return new ArrayList<>((Collection<T>) mResult);
        }
        return null;
    }

    /**
     * @return the error body: a JSONObject when the server answered JSON, else the text, or null
     */
    public Object getError() {
        return mError;
    }

    public int getHTTPRequestCode() {
        return mHTTPRequestCode;
    }

    public Bundle getExtras() {
        return mParams.getExtras();
    }

    public Queue<Object> getCallbacks() {
        return mParams.getCallbacks();
    }

    public Context getContext() {
        return mParams.getContext();
    }

    public String getUrl() {
        return mParams.getUrl();
    }
}
