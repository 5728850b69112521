package com.telritec.mobile.news.eventbus;

/**
 * Posted on the EventBus when the user's login state, profile or access rights changed.
 */
public class UserInfoUpdatedMessageEvent {
}
