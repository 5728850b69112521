package com.telritec.mobile.news.eventbus;

import com.telritec.mobile.news.entity.BookmarkEventSource;
import com.telritec.mobile.news.entity.dpi.DPIArticle;

/**
 * Posted on the EventBus when an article was added to or removed from the favourites.
 */
public class FavoritesUpdatedMessageEvent {

    /**
     * The article concerned.
     */
    public final DPIArticle article;

    /**
     * Where the change was made.
     */
    public final BookmarkEventSource source;

    public FavoritesUpdatedMessageEvent(DPIArticle article, BookmarkEventSource source) {
        this.article = article;
        this.source = source;
    }
}
