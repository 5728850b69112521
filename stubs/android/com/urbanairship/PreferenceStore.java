// Stand-in for the Airship SDK (not served by the registry): the local store (SharedPreferences) behind channel, contact and push state.
package com.urbanairship;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Tag groups and attributes are kept as JSON strings under one key each. */
public final class PreferenceStore {

    private static final String PREFS = "com.urbanairship.standin";

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Nullable
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, @Nullable String value) {
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    /** group -> tags, in insertion order. */
    public Map<String, Set<String>> getTagGroups(String key) {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        String json = prefs.getString(key, null);
        if (json == null) {
            return groups;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String group = it.next();
                JSONArray tags = object.getJSONArray(group);
                Set<String> set = new LinkedHashSet<>();
                for (int i = 0; i < tags.length(); i++) {
                    set.add(tags.getString(i));
                }
                groups.put(group, set);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Corrupt Airship stand-in store: " + key, e);
        }
        return groups;
    }

    public void putTagGroups(String key, Map<String, Set<String>> groups) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Set<String>> entry : groups.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    object.put(entry.getKey(), new JSONArray(entry.getValue()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        putString(key, object.toString());
    }

    public Map<String, String> getAttributes(String key) {
        Map<String, String> attributes = new LinkedHashMap<>();
        String json = prefs.getString(key, null);
        if (json == null) {
            return attributes;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String name = it.next();
                attributes.put(name, object.getString(name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Corrupt Airship stand-in store: " + key, e);
        }
        return attributes;
    }

    public void putAttributes(String key, Map<String, String> attributes) {
        putString(key, new JSONObject(attributes).toString());
    }
}
