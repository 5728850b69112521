/*
 * Collects the push notification themes of a JSON object into a map from id to label, kept in the
 * order the ids first appear. parseJson fills the map and getResult hands back that same map, not
 * a copy. Further parseJson calls add to the entries already there. onParseError passes failures
 * to ExceptionHelper.
 */
package com.telritec.mobile.news.parser;

import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Reads the push notification themes: {"themes": [{"id": ..., "label": ...}, ...]} gives the
 * themes' labels by id, in the list's order.
 */
public class ThematicPushParser extends AbstractJsonParser<LinkedHashMap<String, String>, JSONObject> {

    private static final String TAG = ThematicPushParser.class.getSimpleName();

    private final LinkedHashMap<String, String> mThemes = new LinkedHashMap<>();

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object, or a missing or non-array "themes", leaves the map as it is, so a first
        // call gives an empty result.
        JSONArray themes = jsonObject != null ? jsonObject.optJSONArray("themes") : null;
        if (themes == null) {
            return;
        }
        for (int i = 0; i < themes.length(); i++) {
            JSONObject theme = themes.optJSONObject(i);
            // Entries that are not JSON objects are skipped, as are those whose id fails
            // hasValidString.
            if (theme != null && hasValidString(theme, "id")) {
                // A missing label falls back to the id. A repeated id replaces the label but keeps
                // the first position: [{"id":"a"},{"id":"b"},{"id":"a","label":"A"}] gives a→A,
                // b→b, in that order.
                mThemes.put(theme.optString("id"), theme.optString("label", theme.optString("id")));
            }
        }
    }

    @Override
    public void onParseError(Exception e) {
        ExceptionHelper.handleException(TAG, e, true);
    }

    @Override
    public LinkedHashMap<String, String> getResult() {
        return mThemes;
    }
}
