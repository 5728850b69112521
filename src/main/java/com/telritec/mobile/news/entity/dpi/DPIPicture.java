/*
 * Holds one article picture as a map from size preset to URL, together with its title, caption and
 * credit, and parcels it so it can pass between components. Callers choose a size with getPreset
 * and get null for any size that was never added; getFormattedTitle merges the title and the
 * credit into one display line.
 */
package com.telritec.mobile.news.entity.dpi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A picture of an article: one URL per size preset, with its title, caption and credit.
 */
public class DPIPicture implements Parcelable {

    public enum PicturePreset {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * Holds only presets with a non-empty URL, because addPreset filters out the rest; each preset
     * has at most one URL, and a later add for the same preset replaces the earlier one.
     */
    private HashMap<PicturePreset, String> mPresets = new HashMap<>();
    private String mTitle;
    private String mCaption;
    private String mCredit;

    public DPIPicture() {
    }

    public void addPreset(PicturePreset preset, String url) {
        if (preset != null && !TextUtils.isEmpty(url)) {
            mPresets.put(preset, url);
        }
    }

    /**
     * @return the URL of this size, or null when the picture has none
     */
    public String getPreset(PicturePreset preset) {
        return mPresets.get(preset);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public String getCredit() {
        return mCredit;
    }

    public void setCredit(String credit) {
        mCredit = credit;
    }

    /**
     * @return the title followed by the credit ("Title © Credit"), either alone when the other is
     * missing, or null when both are
     */
    public String getFormattedTitle() {
        // Empty strings count as missing, the same as null, because of TextUtils.isEmpty.
        boolean hasTitle = !TextUtils.isEmpty(mTitle);
        boolean hasCredit = !TextUtils.isEmpty(mCredit);
        if (hasTitle && hasCredit) {
            // For example, the title "Harbour" with the credit "Staff" gives "Harbour © Staff",
            // and the credit alone gives "© Staff".
            return mTitle + " \u00a9 " + mCredit;
        } else if (hasTitle) {
            return mTitle;
        } else if (hasCredit) {
            return "\u00a9 " + mCredit;
        }
        return null;
    }

    // ---------------------------------------------------------------- Parcelable

    protected DPIPicture(Parcel in) {
        // Reads the entry count, then that many name and URL pairs, mirroring writeToParcel;
        // valueOf turns each name back into its PicturePreset, so the written names have to be
        // constant names of that enum.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            mPresets.put(PicturePreset.valueOf(in.readString()), in.readString());
        }
        mTitle = in.readString();
        mCaption = in.readString();
        mCredit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first so the reader knows how many pairs follow; the HashMap's iteration
        // order does not matter because the reader puts the entries back by key.
        dest.writeInt(mPresets.size());
        for (Map.Entry<PicturePreset, String> entry : mPresets.entrySet()) {
            dest.writeString(entry.getKey().name());
            dest.writeString(entry.getValue());
        }
        dest.writeString(mTitle);
        dest.writeString(mCaption);
        dest.writeString(mCredit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DPIPicture> CREATOR = new Creator<DPIPicture>() {
        @Override
        public DPIPicture createFromParcel(Parcel in) {
            return new DPIPicture(in);
        }

        @Override
        public DPIPicture[] newArray(int size) {
            return new DPIPicture[size];
        }
    };
}
