/*
 * Edits Airship contact data through the shared UAirship instance. removeTags removes every group
 * and tag pair in one applied edit, and sendNotifications walks a list of push entries by
 * subscription state. setOrRemoveAirshipAttribute lets a caller chain a set-or-remove choice onto
 * an AttributeEditor.
 */
package be.misafen.sudinfo.androidApp.helper

import be.misafen.library.editorial.entity.PushList
import com.urbanairship.UAirship
import com.urbanairship.channel.AttributeEditor

fun removeTags(tags: Map<String, String>) {
    val tagEditor = UAirship.shared().contact.editTagGroups()
    tags.forEach { (key, value) ->
        tagEditor.removeTag(key, value)
    }
    // Changes queued by removeTag only take effect here, so all removals are sent together; an
    // empty map applies an empty edit.
    tagEditor.apply()
}

fun sendNotifications(list: List<PushList>) {
    val tagsGroup = HashMap<String, String>()
    val selectedTagsList = list.filter { it.subscribed }
    if (list.isNotEmpty()) {
        list.forEach { tagGroup ->
            tagsGroup[tagGroup.id] = tagGroup.subscribed.toString()
        }
    }

    if (selectedTagsList.isNotEmpty()) {
        val ids = selectedTagsList.iterator()
        val newTagGroups = StringBuilder()
        while (ids.hasNext()) {
            val notification = ids.next()
            newTagGroups.append(notification.id + (if (ids.hasNext()) "," else ""))
        }
    }
}

/**
 * Sets attribute to value when shouldSet accepts value, otherwise removes the attribute; either
 * way it returns the editor so calls can chain before apply.
 */
fun AttributeEditor.setOrRemoveAirshipAttribute(attribute: String, value: String, shouldSet: (String) -> Boolean): AttributeEditor {
    return if (shouldSet(value)) {
        this.setAttribute(attribute, value)
    } else {
        this.removeAttribute(attribute)
    }
}
