package com.telritec.mobile.news.entity;

/**
 * Where a favourite was added or removed, carried by FavoritesUpdatedMessageEvent.
 */
public enum BookmarkEventSource {
    /** The favourites list. */
    FAVORITES
}
