// Stand-in for the Airship SDK (not served by the registry): the device's channel, its id, tags and attributes kept locally.
package com.urbanairship.channel

import com.urbanairship.PreferenceStore
import java.util.UUID

class AirshipChannel(private val store: PreferenceStore) {

    init {
        // The channel id is made once per install and kept.
        if (store.getString(KEY_ID) == null) store.putString(KEY_ID, UUID.randomUUID().toString())
    }

    val id: String?
        get() = store.getString(KEY_ID)

    fun editTagGroups(): TagGroupsEditor = TagGroupsEditor(store, KEY_TAG_GROUPS)

    fun editAttributes(): AttributeEditor = AttributeEditor(store, KEY_ATTRIBUTES)

    /** The applied tag groups: group -> tags. */
    val tagGroups: Map<String, Set<String>>
        get() = store.getTagGroups(KEY_TAG_GROUPS)

    /** The applied attributes: name -> value. */
    val attributes: Map<String, String>
        get() = store.getAttributes(KEY_ATTRIBUTES)

    private companion object {
        const val KEY_ID = "channel.id"
        const val KEY_TAG_GROUPS = "channel.tag_groups"
        const val KEY_ATTRIBUTES = "channel.attributes"
    }
}
