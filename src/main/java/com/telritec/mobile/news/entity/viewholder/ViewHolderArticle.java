package com.telritec.mobile.news.entity.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of an article row; the row's click goes to the given listener. The fields are filled by
 * the adapter that inflates the row (a row may lack some of them).
 */
public class ViewHolderArticle extends RecyclerView.ViewHolder {

    public ImageView imageViewPicture;
    public ImageView imageViewFavorite;
    public ImageView imageViewPlay;
    public TextView textViewTitle;
    public TextView textViewMeta;
    public TextView textViewSubscriberOnly;
    public RatingBar ratingBar;

    public ViewHolderArticle(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        itemView.setTag(this);
        if (onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
    }
}
