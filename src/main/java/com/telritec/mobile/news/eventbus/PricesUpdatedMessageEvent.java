package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus when the store prices are known or changed.
 */
public class PricesUpdatedMessageEvent {
}
