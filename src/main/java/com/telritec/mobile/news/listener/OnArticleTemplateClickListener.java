package com.telritec.mobile.news.listener;

import android.view.View;

import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.viewholder.ViewHolderArticle;
import com.telritec.mobile.news.interfaces.ISectionTemplateAdapter;

/**
 * Click on an article row: the article (the tag of the row's title, or of the row) is handed to
 * the section adapter with its position in the list.
 */
public class OnArticleTemplateClickListener implements View.OnClickListener {

    private final ISectionTemplateAdapter mSectionTemplateAdapter;

    public OnArticleTemplateClickListener(ISectionTemplateAdapter sectionTemplateAdapter) {
        mSectionTemplateAdapter = sectionTemplateAdapter;
    }

    @Override
    public void onClick(View view) {
        if (mSectionTemplateAdapter == null) {
            return;
        }
        DPIArticle article = null;
        int position = -1;
        Object tag = view.getTag();
        if (tag instanceof DPIArticle) {
            article = (DPIArticle) tag;
        } else if (tag instanceof ViewHolderArticle) {
            ViewHolderArticle holder = (ViewHolderArticle) tag;
            position = holder.getBindingAdapterPosition();
            if (holder.textViewTitle != null && holder.textViewTitle.getTag() instanceof DPIArticle) {
                article = (DPIArticle) holder.textViewTitle.getTag();
            }
        }
        if (article != null) {
            mSectionTemplateAdapter.onArticleSelected(article, position);
        }
    }
}
