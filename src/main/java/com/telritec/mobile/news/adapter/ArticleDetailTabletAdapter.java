package com.telritec.mobile.news.adapter;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.viewholder.ViewHolderArticle;
import com.telritec.mobile.news.interfaces.activity.IArticlesActivity;

/**
 * The side list of the article reader on a tablet: a tap shows that article in the reader.
 */
public class ArticleDetailTabletAdapter extends AbstractSectionAdapter {

    private final boolean mHighlightCurrent;

    /**
     * @param activity         the reader (an IArticlesActivity)
     * @param highlightCurrent true to highlight the article the reader opened with
     */
    public ArticleDetailTabletAdapter(Activity activity, boolean highlightCurrent, RecyclerView recyclerView) {
        super(activity, recyclerView, null);
        mHighlightCurrent = highlightCurrent;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderArticle holder, int position) {
        super.onBindViewHolder(holder, position);
        boolean current = mHighlightCurrent && mActivity instanceof IArticlesActivity
                && ((IArticlesActivity) mActivity).getCurrentPosition() == position;
        holder.itemView.setBackgroundColor(current ? Color.argb(0x20, 0, 0, 0) : Color.TRANSPARENT);
    }

    @Override
    protected void onArticleClicked(DPIArticle article, int position) {
        if (mActivity instanceof IArticlesActivity && position >= 0) {
            ((IArticlesActivity) mActivity).onItemClicked(position);
        }
    }
}
