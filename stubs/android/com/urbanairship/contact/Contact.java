// Stand-in for the Airship SDK (not served by the registry): the user's contact (named user), its tags and attributes kept locally.
package com.urbanairship.contact;

import androidx.annotation.Nullable;

import com.urbanairship.PreferenceStore;
import com.urbanairship.channel.AttributeEditor;
import com.urbanairship.channel.TagGroupsEditor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tags and attributes belong to the current contact: identifying a different named user, or
 * reset(), starts a new contact with none.
 */
public class Contact {

    private static final String KEY_NAMED_USER = "contact.named_user_id";
    private static final String KEY_TAG_GROUPS = "contact.tag_groups";
    private static final String KEY_ATTRIBUTES = "contact.attributes";

    private final PreferenceStore store;

    public Contact(PreferenceStore store) {
        this.store = store;
    }

    public void identify(String namedUserId) {
        if (namedUserId == null || namedUserId.trim().isEmpty()) {
            throw new IllegalArgumentException("The named user id must not be empty");
        }
        synchronized (store) {
            String current = store.getString(KEY_NAMED_USER);
            if (namedUserId.equals(current)) {
                return;
            }
            if (current != null) {
                clearData();
            }
            store.putString(KEY_NAMED_USER, namedUserId);
        }
    }

    public void reset() {
        synchronized (store) {
            store.remove(KEY_NAMED_USER);
            clearData();
        }
    }

    @Nullable
    public String getNamedUserId() {
        return store.getString(KEY_NAMED_USER);
    }

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor(store, KEY_TAG_GROUPS);
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor(store, KEY_ATTRIBUTES);
    }

    /** The applied tag groups of the current contact: group -> tags. */
    public Map<String, Set<String>> getTagGroups() {
        Map<String, Set<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Set<String>> entry : store.getTagGroups(KEY_TAG_GROUPS).entrySet()) {
            copy.put(entry.getKey(), Collections.unmodifiableSet(entry.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    /** The applied attributes of the current contact: name -> value. */
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(store.getAttributes(KEY_ATTRIBUTES));
    }

    private void clearData() {
        store.remove(KEY_TAG_GROUPS);
        store.remove(KEY_ATTRIBUTES);
    }
}
