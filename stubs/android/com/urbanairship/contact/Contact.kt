// Stand-in for the Airship SDK (not served by the registry): the user's contact (named user), its tags and attributes kept locally.
package com.urbanairship.contact

import com.urbanairship.PreferenceStore
import com.urbanairship.channel.AttributeEditor
import com.urbanairship.channel.TagGroupsEditor

/**
 * Tags and attributes belong to the current contact: identifying a different named user, or
 * reset(), starts a new contact with none.
 */
class Contact(private val store: PreferenceStore) {

    fun identify(namedUserId: String) {
        require(namedUserId.isNotBlank()) { "The named user id must not be blank" }
        synchronized(store) {
            val current = store.getString(KEY_NAMED_USER)
            if (namedUserId == current) return
            if (current != null) clearData()
            store.putString(KEY_NAMED_USER, namedUserId)
        }
    }

    fun reset() {
        synchronized(store) {
            store.remove(KEY_NAMED_USER)
            clearData()
        }
    }

    val namedUserId: String?
        get() = store.getString(KEY_NAMED_USER)

    fun editTagGroups(): TagGroupsEditor = TagGroupsEditor(store, KEY_TAG_GROUPS)

    fun editAttributes(): AttributeEditor = AttributeEditor(store, KEY_ATTRIBUTES)

    /** The applied tag groups of the current contact: group -> tags. */
    val tagGroups: Map<String, Set<String>>
        get() = store.getTagGroups(KEY_TAG_GROUPS)

    /** The applied attributes of the current contact: name -> value. */
    val attributes: Map<String, String>
        get() = store.getAttributes(KEY_ATTRIBUTES)

    private fun clearData() {
        store.remove(KEY_TAG_GROUPS)
        store.remove(KEY_ATTRIBUTES)
    }

    private companion object {
        const val KEY_NAMED_USER = "contact.named_user_id"
        const val KEY_TAG_GROUPS = "contact.tag_groups"
        const val KEY_ATTRIBUTES = "contact.attributes"
    }
}
