// Stand-in for the Airship SDK (not served by the registry): an ordered map of JSON values.
package com.urbanairship.json;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class JsonMap {

    private final Map<String, JsonValue> map;

    private JsonMap(Map<String, JsonValue> map) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Nullable
    public JsonValue get(String key) {
        return map.get(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, JsonValue> entry : map.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue().toJsonObject());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonMap && map.equals(((JsonMap) other).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }

    public static final class Builder {
        private final Map<String, JsonValue> map = new LinkedHashMap<>();

        private Builder() {
        }

        /** A null value removes the key, as JSON has no use for it in event properties. */
        public Builder put(String key, @Nullable JsonValue value) {
            if (value == null || value.isNull()) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
            return this;
        }

        public JsonMap build() {
            return new JsonMap(map);
        }
    }
}
