package com.telritec.mobile.news.entity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the store header (the newspaper of the day): filled by the store factory, some views
 * exist only in some header layouts and stay null otherwise.
 */
public class HeaderViewHolder {

    public final Context context;

    public TextView textViewNewspaperTitle;
    public TextView textViewNewspaperEdition;
    public TextView textViewDate;
    public TextView textViewListTitle;
    public TextView textViewItemNbrSupplements;
    public Button buttonHeader;
    public Button buttonItemCancel;
    public Button buttonItemDelete;
    public ImageView imageViewItemThumbnail;
    public View viewItemMask;
    public View viewItemPending;
    public View viewItemDownloading;
    public View viewSeparatorHeader;

    public HeaderViewHolder(Context context) {
        this.context = context;
    }
}
