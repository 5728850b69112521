package com.telritec.mobile.news.adapter.section;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDPlayerActivity;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * A playlist: a tap plays the article's video (or opens the article when it has none).
 */
public class DefaultPlaylistAdapter extends AbstractSectionAdapter {

    private final boolean mFollowSecondary;

    /**
     * @param followSecondary true when the playlist follows the secondary section (the embedded one)
     */
    public DefaultPlaylistAdapter(Activity activity, boolean followSecondary, RecyclerView recyclerView, DPISection section) {
        super(activity, recyclerView, followSecondary && section != null && section.getEmbedSection() != null ? section.getEmbedSection() : section);
        mFollowSecondary = followSecondary;
    }

    @Override
    protected void onArticleClicked(DPIArticle article, int position) {
        playOrOpen(mActivity, article, position);
    }

    void playOrOpen(Activity activity, DPIArticle article, int position) {
        if (article.getVideo() != null) {
            Intent intent = new Intent(activity, OLDPlayerActivity.class);
            intent.putExtra(OLDPlayerActivity.EXTRA__VIDEO, article.getVideo());
            if (activity instanceof OLDAbstractBaseActivity) {
                ((OLDAbstractBaseActivity) activity).startActivity(intent, OLDPlayerActivity.NAVIGATION_TYPE);
            } else {
                activity.startActivity(intent);
            }
        } else {
            super.onArticleClicked(article, position);
        }
    }
}
