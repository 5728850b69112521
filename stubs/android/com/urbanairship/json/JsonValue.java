// Stand-in for the Airship SDK (not served by the registry): a JSON value built from a Java object.
package com.urbanairship.json;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/** Holds null, a string, a number, a boolean, a JsonMap or a list of JsonValues. */
public final class JsonValue {

    public static final JsonValue NULL = new JsonValue(null);

    @Nullable
    private final Object value;

    private JsonValue(@Nullable Object value) {
        this.value = value;
    }

    /**
     * Wraps null, String, Number, Boolean, Character, JsonValue, JsonMap, Map (string keys) and
     * Collection / arrays of those. Anything else is refused with IllegalArgumentException.
     */
    public static JsonValue wrap(@Nullable Object object) {
        if (object == null) {
            return NULL;
        }
        if (object instanceof JsonValue) {
            return (JsonValue) object;
        }
        if (object instanceof JsonMap || object instanceof String || object instanceof Boolean) {
            return new JsonValue(object);
        }
        if (object instanceof Character) {
            return new JsonValue(object.toString());
        }
        if (object instanceof Number) {
            double d = ((Number) object).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new IllegalArgumentException("Invalid number for JSON: " + object);
            }
            return new JsonValue(object);
        }
        if (object instanceof Map) {
            JsonMap.Builder builder = JsonMap.newBuilder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Only string map keys are accepted: " + entry.getKey());
                }
                builder.put((String) entry.getKey(), wrap(entry.getValue()));
            }
            return new JsonValue(builder.build());
        }
        if (object instanceof Collection) {
            java.util.List<JsonValue> list = new java.util.ArrayList<>();
            for (Object item : (Collection<?>) object) {
                list.add(wrap(item));
            }
            return new JsonValue(java.util.Collections.unmodifiableList(list));
        }
        if (object.getClass().isArray() && object instanceof Object[]) {
            return wrap(java.util.Arrays.asList((Object[]) object));
        }
        throw new IllegalArgumentException("Cannot wrap " + object.getClass().getName() + " as JSON");
    }

    public boolean isNull() {
        return value == null;
    }

    @Nullable
    public String getString() {
        return value instanceof String ? (String) value : null;
    }

    Object toJsonObject() {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JsonMap) {
            return ((JsonMap) value).toJsonObject();
        }
        if (value instanceof java.util.List) {
            JSONArray array = new JSONArray();
            for (Object item : (java.util.List<?>) value) {
                array.put(((JsonValue) item).toJsonObject());
            }
            return array;
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonValue && java.util.Objects.equals(value, ((JsonValue) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        Object json = toJsonObject();
        if (json instanceof String) {
            return JSONObject.quote((String) json);
        }
        return String.valueOf(json);
    }
}
