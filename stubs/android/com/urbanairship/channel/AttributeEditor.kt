// Stand-in for the Airship SDK (not served by the registry): edits attributes, kept locally on apply().
package com.urbanairship.channel

import android.util.Log
import com.urbanairship.PreferenceStore

/** Changes are collected and written together by apply(), in the order they were made. */
class AttributeEditor(private val store: PreferenceStore, private val storeKey: String) {

    /** value null = remove the attribute */
    private val changes = mutableListOf<Pair<String, String?>>()

    /** An empty name or value is ignored (logged), as Airship accepts neither. */
    fun setAttribute(attribute: String, value: String): AttributeEditor = apply {
        if (attribute.isEmpty() || value.isEmpty()) {
            Log.e("Airship", "Ignored attribute with an empty name or value: '$attribute'")
        } else {
            changes += attribute to value
        }
    }

    fun removeAttribute(attribute: String): AttributeEditor = apply {
        if (attribute.isEmpty()) {
            Log.e("Airship", "Ignored removal of an attribute with an empty name")
        } else {
            changes += attribute to null
        }
    }

    fun apply() {
        synchronized(store) {
            val attributes = store.getAttributes(storeKey)
            changes.forEach { (name, value) -> if (value == null) attributes.remove(name) else attributes[name] = value }
            store.putAttributes(storeKey, attributes)
        }
        changes.clear()
    }
}
