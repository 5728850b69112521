package com.telritec.mobile.common.entity;

import android.content.Context;
import android.os.Bundle;

import com.telritec.mobile.common.interfaces.IParser;
import com.telritec.mobile.common.interfaces.IVolleyCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Everything a web service request needs: where to send it (method, URL, headers), how to read
 * the answer (parser), whether a cached answer may be used, and who is told about the outcome
 * (one callback, or a queue of callbacks whose head is called first), with extras that travel
 * back in the {@link VolleyResult}.
 */
public class VolleyParams {

    private final Context mContext;
    private final int mMethod;
    private final int mRequestCode;
    private final String mUrl;
    private IVolleyCallback mCallback;
    private Queue<Object> mCallbacks;
    private Map<String, String> mHeaders = new HashMap<>();
    private IParser mParser;
    private boolean mFromCache;
    private Bundle mExtras = new Bundle();
    private Map<String, String> mBody;

    /**
     * @param context     the calling context
     * @param method      one of com.android.volley.Request.Method
     * @param requestCode the request id given back by {@link VolleyResult#getRequestId()}
     * @param url         the URL as the app names it
     */
    public VolleyParams(Context context, int method, int requestCode, String url) {
        mContext = context;
        mMethod = method;
        mRequestCode = requestCode;
        mUrl = url;
    }

    public VolleyParams(Context context, int method, int requestCode, String url, IVolleyCallback callback) {
        this(context, method, requestCode, url);
        mCallback = callback;
    }

    public Context getContext() {
        return mContext;
    }

    public int getMethod() {
        return mMethod;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public IVolleyCallback getCallback() {
        return mCallback;
    }

    public Queue<Object> getCallbacks() {
        return mCallbacks;
    }

    public void setCallbacks(Queue<Object> callbacks) {
        mCallbacks = callbacks;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers != null ? headers : new HashMap<>();
    }

    public IParser getParser() {
        return mParser;
    }

    public void setParser(IParser parser) {
        mParser = parser;
    }

    public boolean isFromCache() {
        return mFromCache;
    }

    public void setFromCache(boolean fromCache) {
        mFromCache = fromCache;
    }

    /**
     * @return the form fields sent as the request body (POST, PUT), null for none
     */
    public Map<String, String> getBody() {
        return mBody;
    }

    public void setBody(Map<String, String> body) {
        mBody = body;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public void setExtras(Bundle extras) {
        mExtras = extras != null ? extras : new Bundle();
    }
}
