package com.telritec.mobile.news.factory.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telritec.mobile.news.entity.HeaderViewHolder;
import com.telritec.mobile.news.entity.replica.REPNewspaper;

import java.util.Date;

/**
 * Look of the newspaper store: header of the issue of the day and rows of the list.
 */
public interface IStoreFactory {

    /**
     * Inflates the header; {@link #getHeaderViewHolder(Context)} then binds its views.
     */
    View inflateHeaderView(LayoutInflater inflater);

    HeaderViewHolder getHeaderViewHolder(Context context);

    String getNewspaperTitle(Context context, REPNewspaper newspaper);

    String getNewspaperEdition(Context context, REPNewspaper newspaper);

    int getHeaderItemThumbnailWidth(Context context);

    int getListItemResId();

    boolean hideEditionIfOnlyOne();

    boolean isHeaderItemThumbnailFull();

    boolean isListItemThumbnailFull();

    boolean hasListItemLineBackground();

    int getListItemThumbnailWidth(Context context);

    String getHeaderViewDateFormatted(Date date);

    String getListItemDateFormatted(Date date);
}
