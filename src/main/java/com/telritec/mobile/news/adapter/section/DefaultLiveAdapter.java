package com.telritec.mobile.news.adapter.section;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;

import java.util.List;

/**
 * A live feed: new posts come on top; when following, the list goes back to the newest post as
 * posts arrive.
 */
public class DefaultLiveAdapter extends AbstractSectionAdapter {

    private final boolean mFollow;

    public DefaultLiveAdapter(Activity activity, boolean follow, RecyclerView recyclerView, DPISection section) {
        super(activity, recyclerView, section);
        mFollow = follow;
    }

    @Override
    public void setArticles(List<DPIArticle> articles) {
        super.setArticles(articles);
        if (mFollow && mRecyclerView != null && getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void addArticle(DPIArticle article) {
        super.addArticle(article);
        if (mFollow && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
