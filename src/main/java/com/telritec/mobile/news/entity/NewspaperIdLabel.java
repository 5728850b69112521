/*
 * Pairs a fixed id with an optional label; equality and hash use the id alone, while ordering and
 * display use the label, so equal instances may sort apart.
 */
package com.telritec.mobile.news.entity;

import java.util.Objects;

/**
 * An edition id with its label. Two instances are equal when their ids are; they sort by label.
 */
public class NewspaperIdLabel implements Comparable<NewspaperIdLabel> {

    private final String mId;
    private final String mLabel;

    public NewspaperIdLabel(String id) {
        this(id, null);
    }

    public NewspaperIdLabel(String id, String label) {
        mId = id;
        mLabel = label;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int compareTo(NewspaperIdLabel other) {
        // Null labels sort as empty, ahead of every non-empty label.
        String a = mLabel != null ? mLabel : "";
        String b = other.mLabel != null ? other.mLabel : "";
        return a.compareToIgnoreCase(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewspaperIdLabel)) {
            return false;
        }
        // Labels are ignored here, so one id with two different labels gives equal instances.
        return Objects.equals(mId, ((NewspaperIdLabel) o).mId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId);
    }

    @Override
    public String toString() {
        // Falls back to the id when no label is set; a null id prints "null".
        return mLabel != null ? mLabel : String.valueOf(mId);
    }
}
