/*
 * Holds an edition's id and label as a mutable bean whose natural order compares labels
 * case-insensitively.
 */
package com.telritec.mobile.news.entity;

/**
 * A replica edition: id and display name, ordered by name.
 */
public class EditionType implements Comparable<EditionType> {

    private String mId;
    private String mLabel;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public int compareTo(EditionType other) {
        // A null label counts as empty, so unlabelled editions sort before any non-empty label,
        // e.g. null against "Namur" gives a negative result.
        String a = mLabel != null ? mLabel : "";
        String b = other.mLabel != null ? other.mLabel : "";
        return a.compareToIgnoreCase(b);
    }
}
