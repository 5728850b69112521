// Stand-in for the Airship SDK (not served by the registry): edits attributes, kept locally on apply().
package com.urbanairship.channel;

import android.util.Log;

import com.urbanairship.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Changes are collected and written together by apply(), in the order they were made. */
public class AttributeEditor {

    private static final String TAG = "Airship";

    private final PreferenceStore store;
    private final String storeKey;
    private final List<String[]> changes = new ArrayList<>();

    public AttributeEditor(PreferenceStore store, String storeKey) {
        this.store = store;
        this.storeKey = storeKey;
    }

    public AttributeEditor setAttribute(String attribute, String value) {
        if (attribute == null || attribute.isEmpty() || value == null || value.isEmpty()) {
            Log.e(TAG, "Ignored attribute with an empty name or value: " + attribute);
            return this;
        }
        changes.add(new String[]{attribute, value});
        return this;
    }

    public AttributeEditor removeAttribute(String attribute) {
        if (attribute == null || attribute.isEmpty()) {
            Log.e(TAG, "Ignored removal of an attribute with an empty name");
            return this;
        }
        changes.add(new String[]{attribute, null});
        return this;
    }

    public void apply() {
        synchronized (store) {
            Map<String, String> attributes = store.getAttributes(storeKey);
            for (String[] change : changes) {
                if (change[1] == null) {
                    attributes.remove(change[0]);
                } else {
                    attributes.put(change[0], change[1]);
                }
            }
            store.putAttributes(storeKey, attributes);
        }
        changes.clear();
    }
}
