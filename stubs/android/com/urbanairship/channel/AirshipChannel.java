// Stand-in for the Airship SDK (not served by the registry): the device's channel, its id, tags and attributes kept locally.
package com.urbanairship.channel;

import com.urbanairship.PreferenceStore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AirshipChannel {

    private static final String KEY_ID = "channel.id";
    private static final String KEY_TAG_GROUPS = "channel.tag_groups";
    private static final String KEY_ATTRIBUTES = "channel.attributes";

    private final PreferenceStore store;

    /** The channel id is made once per install and kept. */
    public AirshipChannel(PreferenceStore store) {
        this.store = store;
        if (store.getString(KEY_ID) == null) {
            store.putString(KEY_ID, UUID.randomUUID().toString());
        }
    }

    public String getId() {
        return store.getString(KEY_ID);
    }

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor(store, KEY_TAG_GROUPS);
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor(store, KEY_ATTRIBUTES);
    }

    /** The applied tag groups: group -> tags. */
    public Map<String, Set<String>> getTagGroups() {
        Map<String, Set<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Set<String>> entry : store.getTagGroups(KEY_TAG_GROUPS).entrySet()) {
            copy.put(entry.getKey(), Collections.unmodifiableSet(entry.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    /** The applied attributes: name -> value. */
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(store.getAttributes(KEY_ATTRIBUTES));
    }
}
