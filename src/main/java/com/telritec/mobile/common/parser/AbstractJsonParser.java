package com.telritec.mobile.common.parser;

import com.telritec.mobile.common.interfaces.IParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the JSON parsers. {@link #parse(Object)} accepts the document as text or as an already
 * parsed JSON value, hands it to {@link #parseJson(Object)}, and reports any failure to
 * {@link #onParseError(Exception)}.
 *
 * @param <T> the result type
 * @param <J> the JSON type of the document root (JSONObject or JSONArray)
 */
public abstract class AbstractJsonParser<T, J> implements IParser<T> {

    /**
     * Reads the document root.
     */
    public abstract void parseJson(J json);

    /**
     * Told about a document that could not be read or parsed.
     */
    public abstract void onParseError(Exception e);

    @Override
    public abstract T getResult();

    @Override
    @SuppressWarnings("unchecked")
    public void parse(Object data) {
        try {
            Object json = data;
            if (data instanceof String) {
                json = new JSONTokener((String) data).nextValue();
            }
            parseJson((J) json);
        } catch (JSONException | ClassCastException e) {
            onParseError(e);
        }
    }

    /**
     * @return true when the key holds a non-null value whose text is not blank (a non-empty string,
     * a number, a boolean, an object or an array)
     */
    protected static boolean hasValidString(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return false;
        }
        String value = jsonObject.optString(key, null);
        return value != null && value.trim().length() > 0;
    }

    /**
     * @return true when the key holds a non-null value of any type
     */
    protected static boolean hasValidObject(JSONObject jsonObject, String key) {
        return jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    /**
     * @return true when the key holds a non-empty array
     */
    protected static boolean hasValidArray(JSONObject jsonObject, String key) {
        if (!hasValidObject(jsonObject, key)) {
            return false;
        }
        JSONArray array = jsonObject.optJSONArray(key);
        return array != null && array.length() > 0;
    }
}
