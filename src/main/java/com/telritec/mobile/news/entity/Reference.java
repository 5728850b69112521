package com.telritec.mobile.news.entity;

/**
 * A link of the settings screen (terms, privacy, support ...): its title and URL, and the title
 * and path reported to analytics when it is opened.
 */
public class Reference {

    private final String mTitle;
    private final String mUrl;
    private final String mTrackingTitle;
    private final String mTrackingUrl;

    public Reference(String title, String url, String trackingTitle, String trackingUrl) {
        mTitle = title;
        mUrl = url;
        mTrackingTitle = trackingTitle;
        mTrackingUrl = trackingUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTrackingTitle() {
        return mTrackingTitle;
    }

    public String getTrackingUrl() {
        return mTrackingUrl;
    }
}
