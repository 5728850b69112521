package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus when the toolbar's editions button is tapped: the kiosk then lets the user pick an edition.
 */
public class ToolbarButtonEditionsClickEvent {
}
