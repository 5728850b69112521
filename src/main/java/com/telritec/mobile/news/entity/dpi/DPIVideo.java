/*
 * Holds an article video's URL and the platform that plays it, classifies URLs with providerOf,
 * and parcels both values, writing the provider as its constant name.
 */
package com.telritec.mobile.news.entity.dpi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of an article: its URL and the platform that plays it.
 */
public class DPIVideo implements Parcelable {

    public enum VideoProvider {
        DAILYMOTION,
        YOUTUBE,
        OTHER
    }

    private String mUrl;
    /**
     * OTHER is the default here, and the two-argument constructor also falls back to it when given
     * null.
     */
    private VideoProvider mProvider = VideoProvider.OTHER;

    public DPIVideo() {
    }

    public DPIVideo(String url, VideoProvider provider) {
        mUrl = url;
        // A null provider becomes OTHER, so instances built here always have a provider name for
        // writeToParcel.
        mProvider = provider != null ? provider : VideoProvider.OTHER;
    }

    /**
     * @return the provider read from the URL's host
     */
    public static VideoProvider providerOf(String url) {
        if (url != null) {
            // Matches substrings anywhere in the lower-cased URL, short-link forms included;
            // Dailymotion is tested first, so a URL that mentions both platforms counts as
            // Dailymotion, and null or unmatched URLs give OTHER.
            String lower = url.toLowerCase();
            if (lower.contains("dailymotion.com") || lower.contains("dai.ly")) {
                return VideoProvider.DAILYMOTION;
            }
            if (lower.contains("youtube.com") || lower.contains("youtu.be")) {
                return VideoProvider.YOUTUBE;
            }
        }
        return VideoProvider.OTHER;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public VideoProvider getProvider() {
        return mProvider;
    }

    public void setProvider(VideoProvider provider) {
        mProvider = provider;
    }

    protected DPIVideo(Parcel in) {
        mUrl = in.readString();
        // Reads in writeToParcel's order, the URL and then the constant name, which valueOf turns
        // back into the enum value.
        mProvider = VideoProvider.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mProvider.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DPIVideo> CREATOR = new Creator<DPIVideo>() {
        @Override
        public DPIVideo createFromParcel(Parcel in) {
            return new DPIVideo(in);
        }

        @Override
        public DPIVideo[] newArray(int size) {
            return new DPIVideo[size];
        }
    };
}
