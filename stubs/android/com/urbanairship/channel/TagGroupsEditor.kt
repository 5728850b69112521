// Stand-in for the Airship SDK (not served by the registry): edits tag groups, kept locally on apply().
package com.urbanairship.channel

import com.urbanairship.PreferenceStore

/** Changes are collected and written together by apply(), in the order they were made. */
class TagGroupsEditor(private val store: PreferenceStore, private val storeKey: String) {

    private class Change(val add: Boolean, val group: String, val tag: String)

    private val changes = mutableListOf<Change>()

    fun addTag(group: String, tag: String): TagGroupsEditor = apply {
        changes += Change(true, group.trim(), tag.trim())
    }

    fun removeTag(group: String, tag: String): TagGroupsEditor = apply {
        changes += Change(false, group.trim(), tag.trim())
    }

    fun apply() {
        synchronized(store) {
            val groups = store.getTagGroups(storeKey)
            changes.filter { it.group.isNotEmpty() && it.tag.isNotEmpty() }.forEach { change ->
                if (change.add) {
                    groups.getOrPut(change.group) { LinkedHashSet() }.add(change.tag)
                } else {
                    groups[change.group]?.remove(change.tag)
                }
            }
            store.putTagGroups(storeKey, groups)
        }
        changes.clear()
    }
}
