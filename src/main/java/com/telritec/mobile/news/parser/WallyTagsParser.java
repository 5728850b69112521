/*
 * Reads an ad configuration from a JSON object into a WallyTagsInfo: the ad unit id and, when
 * present, the targeting key-value pairs copied into an Android Bundle. Targets are only read when
 * an ad unit id is valid. Parse errors are stored as the result's error message, and getResult
 * returns the same instance that parseJson filled.
 */
package com.telritec.mobile.news.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.entity.WallyTagsInfo;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WallyTagsParser extends AbstractJsonParser<WallyTagsInfo, JSONObject> {

    private static final String TAG = WallyTagsParser.class.getSimpleName();
    /**
     * Created once in the constructor; parseJson and onParseError write into it and getResult
     * hands it out.
     */
    private WallyTagsInfo mWallyTagsInfo = null;

    public WallyTagsParser() {
        mWallyTagsInfo = new WallyTagsInfo();
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        try {
            if (hasValidString(jsonObject, "adUnitId")) {
                mWallyTagsInfo.setUnitId(jsonObject.optString("adUnitId"));

                // Checked with hasValidString but then read as a nested object of key-value pairs.
                if (hasValidString(jsonObject, "targets")) {
                    Bundle extras = new Bundle();
                    for (Iterator<String> iter = jsonObject.getJSONObject("targets").keys(); iter.hasNext(); ) {
                        final String key = iter.next();
                        final String value = jsonObject.getJSONObject("targets").getString(key);

                        // Pairs with an empty key or value are skipped, so {"pos": ""} adds
                        // nothing; the bundle is still set even if it ends up empty.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            extras.putString(key, value);
                        }
                    }

                    // Set only after the loop, so a JSONException while reading targets leaves the
                    // unit id set and the extras unset.
                    mWallyTagsInfo.setExtras(extras);
                }
            }
        } catch (JSONException e) {
            ExceptionHelper.handleException(TAG, e, true);
        }

    }

    @Override
    public void onParseError(Exception e) {
        // Only the message is kept.
        mWallyTagsInfo.setErrorMessage(e.getMessage());
    }

    @Override
    public WallyTagsInfo getResult() {
        return mWallyTagsInfo;
    }
}
