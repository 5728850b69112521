package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus when an article picture has been loaded, with its height in pixels, so
 * that the layouts around it can adjust.
 */
public class ImageLoadedMessageEvent {

    public final int height;

    public ImageLoadedMessageEvent(int height) {
        this.height = height;
    }
}
