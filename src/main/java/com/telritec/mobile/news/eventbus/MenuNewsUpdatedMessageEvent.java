package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus when the news menu changed and must be fetched again.
 */
public class MenuNewsUpdatedMessageEvent {
}
