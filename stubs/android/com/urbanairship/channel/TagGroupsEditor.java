// Stand-in for the Airship SDK (not served by the registry): edits tag groups, kept locally on apply().
package com.urbanairship.channel;

import com.urbanairship.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Changes are collected and written together by apply(), in the order they were made. */
public class TagGroupsEditor {

    private final PreferenceStore store;
    private final String storeKey;
    private final List<String[]> changes = new ArrayList<>();

    public TagGroupsEditor(PreferenceStore store, String storeKey) {
        this.store = store;
        this.storeKey = storeKey;
    }

    public TagGroupsEditor addTag(String group, String tag) {
        changes.add(new String[]{"add", group.trim(), tag.trim()});
        return this;
    }

    public TagGroupsEditor removeTag(String group, String tag) {
        changes.add(new String[]{"remove", group.trim(), tag.trim()});
        return this;
    }

    public void apply() {
        synchronized (store) {
            Map<String, Set<String>> groups = store.getTagGroups(storeKey);
            for (String[] change : changes) {
                if (change[1].isEmpty() || change[2].isEmpty()) {
                    continue;
                }
                Set<String> tags = groups.get(change[1]);
                if ("add".equals(change[0])) {
                    if (tags == null) {
                        tags = new LinkedHashSet<>();
                        groups.put(change[1], tags);
                    }
                    tags.add(change[2]);
                } else if (tags != null) {
                    tags.remove(change[2]);
                }
            }
            store.putTagGroups(storeKey, groups);
        }
        changes.clear();
    }
}
