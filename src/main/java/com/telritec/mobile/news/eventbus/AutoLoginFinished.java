package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus once an automatic login (kiosk bridge) has completed.
 */
public class AutoLoginFinished {
}
