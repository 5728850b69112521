package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus when the stored newspapers changed (downloaded, extracted or deleted).
 */
public class NewspapersUpdatedMessageEvent {
}
