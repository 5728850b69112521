/*
 * Runs the library's web service requests on one lazily created Volley queue and hands each
 * outcome to the request's callbacks through VolleyResult on the main thread. request checks the
 * URL, then either replays a remembered answer text through the parser on a worker thread or sends
 * a ParsedRequest, which decodes and parses on Volley's network thread. deliverError sorts Volley
 * failures into VolleyResult statuses. Cached texts live as long as the singleton, until
 * clearCache.
 */
package com.telritec.mobile.common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.interfaces.IParser;

import be.misafen.library.core.network.Backend;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the web service requests of the news library with Volley and hands the parsed answers
 * back through {@link VolleyResult}. Every URL goes through {@link Backend#url(String)} first.
 * <p>
 * The text of each successful answer is kept in memory by URL: a request marked "from cache" is
 * answered from there when the URL was fetched before, and from the network otherwise.
 */
public class VolleyManager {

    /**
     * Socket timeout of the single attempt: with the retry count of 0 set in request, a slow
     * server fails after one 15 second try.
     */
    private static final int TIMEOUT_MS = 15000;

    private static VolleyManager sInstance;

    /**
     * Answer texts keyed by the URL before Backend.url; concurrent because Volley's network thread
     * writes while request reads on the caller's thread.
     */
    private final Map<String, String> mCache = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RequestQueue mRequestQueue;

    private VolleyManager() {
    }

    public static synchronized VolleyManager getInstance() {
        if (sInstance == null) {
            sInstance = new VolleyManager();
        }
        return sInstance;
    }

    /**
     * Requests a JSON document; the parser receives the parsed JSON value.
     */
    public void requestForJSON(VolleyParams params) {
        request(params, true);
    }

    /**
     * Requests an XML document; the parser receives the document text.
     */
    public void requestForXML(VolleyParams params) {
        request(params, false);
    }

    /**
     * Forgets every cached answer.
     */
    public void clearCache() {
        mCache.clear();
    }

    private void request(final VolleyParams params, final boolean json) {
        final String url = params.getUrl();
        if (url == null || url.isEmpty()) {
            // Posted rather than sent at once so the callback, as for every other outcome, runs
            // later on the main thread and never inside this call.
            mMainHandler.post(() -> VolleyResult.sendError(params, VolleyResult.Status.UNKNOWN_ERROR, "No URL", 0));
            return;
        }

        // A request not marked from cache, or a URL not answered yet, takes the network path.
        final String cached = params.isFromCache() ? mCache.get(url) : null;
        if (cached != null) {
            // Answered from memory, still asynchronously like a network answer.
            new Thread(() -> {
                Object result;
                try {
                    // Each hit runs the parser again on the stored text.
                    result = parse(params.getParser(), cached, json);
                } catch (Exception e) {
                    mMainHandler.post(() -> VolleyResult.sendError(params, VolleyResult.Status.UNKNOWN_ERROR, e.getMessage(), 0));
                    return;
                }
                mMainHandler.post(() -> VolleyResult.sendSuccess(params, result));
            }).start();
            return;
        }

        ParsedRequest request = new ParsedRequest(params, json, Backend.url(url));
        // Volley's own HTTP cache is off, so mCache is the only reuse of answers.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(params.getContext()).add(request);
    }

    private synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // The application context keeps the long-lived queue from holding on to an activity.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    private static Object parse(IParser parser, String body, boolean json) throws JSONException {
        if (parser == null) {
            return body;
        }
        if (json) {
            // nextValue yields a JSONObject, JSONArray, String, Number, Boolean or
            // JSONObject.NULL; malformed text throws JSONException, which both callers turn into
            // UNKNOWN_ERROR.
            parser.parse(new JSONTokener(body).nextValue());
        } else {
            parser.parse(body);
        }
        return parser.getResult();
    }

    private static Object errorBody(NetworkResponse response) {
        if (response == null || response.data == null || response.data.length == 0) {
            return null;
        }
        String text = new String(response.data, charset(response));
        try {
            // A JSON object body becomes a JSONObject; anything else, a JSON array included, comes
            // back as text.
            return new JSONObject(text);
        } catch (JSONException e) {
            return text;
        }
    }

    private static Charset charset(NetworkResponse response) {
        try {
            // parseCharset gives the Content-Type charset, or UTF-8 when none is named; a charset
            // Java does not know throws, and UTF-8 is used instead.
            return Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    /**
     * A request whose answer is decoded and parsed on Volley's network thread.
     */
    private class ParsedRequest extends Request<Object> {

        private final VolleyParams mParams;
        private final boolean mJson;

        ParsedRequest(VolleyParams params, boolean json, String url) {
            super(params.getMethod(), url, null);
            mParams = params;
            mJson = json;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return mParams.getHeaders();
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mParams.getBody();
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            String body = new String(response.data, charset(response));
            try {
                Object result = parse(mParams.getParser(), body, mJson);
                // Stored under the URL as given, not its Backend.url form, and only after the
                // parser succeeded, so a broken answer is never replayed.
                mCache.put(mParams.getUrl(), body);
                return Response.success(result, null);
            } catch (Exception e) {
                // This ParseError carries no network response, so deliverError reports it with
                // code 0.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            VolleyResult.sendSuccess(mParams, response);
        }

        @Override
        public void deliverError(VolleyError error) {
            VolleyResult.Status status;
            int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            // Checked in order: timeout or no connection is NETWORK_ERROR; a parse failure is
            // UNKNOWN_ERROR; any other error with a response, e.g. a 404, is WEBSERVICE_ERROR with
            // that code; the rest is NETWORK_ERROR with code 0.
            if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                status = VolleyResult.Status.NETWORK_ERROR;
            } else if (error instanceof ParseError) {
                status = VolleyResult.Status.UNKNOWN_ERROR;
            } else if (error.networkResponse != null) {
                status = VolleyResult.Status.WEBSERVICE_ERROR;
            } else {
                status = VolleyResult.Status.NETWORK_ERROR;
            }
            VolleyResult.sendError(mParams, status, errorBody(error.networkResponse), code);
        }
    }
}
