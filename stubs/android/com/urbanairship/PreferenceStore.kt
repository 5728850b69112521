// Stand-in for the Airship SDK (not served by the registry): the local store (SharedPreferences) behind channel, contact and push state.
package com.urbanairship

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** Tag groups and attributes are kept as JSON strings under one key each. */
class PreferenceStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).commit()
    }

    /** group -> tags, in insertion order. */
    fun getTagGroups(key: String): MutableMap<String, MutableSet<String>> {
        val groups = LinkedHashMap<String, MutableSet<String>>()
        val json = JSONObject(getString(key) ?: return groups)
        json.keys().forEach { group ->
            val tags = json.getJSONArray(group)
            groups[group] = (0 until tags.length()).mapTo(LinkedHashSet()) { tags.getString(it) }
        }
        return groups
    }

    fun putTagGroups(key: String, groups: Map<String, Set<String>>) {
        val json = JSONObject()
        groups.filterValues { it.isNotEmpty() }.forEach { (group, tags) -> json.put(group, JSONArray(tags)) }
        putString(key, json.toString())
    }

    fun getAttributes(key: String): MutableMap<String, String> {
        val attributes = LinkedHashMap<String, String>()
        val json = JSONObject(getString(key) ?: return attributes)
        json.keys().forEach { name -> attributes[name] = json.getString(name) }
        return attributes
    }

    fun putAttributes(key: String, attributes: Map<String, String>) {
        putString(key, JSONObject(attributes).toString())
    }

    private companion object {
        const val PREFS = "com.urbanairship.standin"
    }
}
