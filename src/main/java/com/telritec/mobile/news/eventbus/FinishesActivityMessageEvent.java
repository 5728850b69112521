package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus to close the web screens that carry the SSO cookie (e.g. once the account page is done).
 */
public class FinishesActivityMessageEvent {
}
