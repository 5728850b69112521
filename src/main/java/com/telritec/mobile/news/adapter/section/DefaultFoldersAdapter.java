package com.telritec.mobile.news.adapter.section;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDFoldersActivity;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * The folders (dossiers) of a section: each row is a folder, which opens its own page.
 */
public class DefaultFoldersAdapter extends AbstractSectionAdapter {

    public DefaultFoldersAdapter(Activity activity, RecyclerView recyclerView, DPISection section) {
        super(activity, recyclerView, section);
    }

    @Override
    protected void onArticleClicked(DPIArticle article, int position) {
        Intent intent = new Intent(mActivity, OLDFoldersActivity.class);
        intent.putExtra(OLDFoldersActivity.EXTRA__ARTICLE, article);
        if (mActivity instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) mActivity).startActivity(intent, OLDFoldersActivity.NAVIGATION_TYPE);
        } else {
            mActivity.startActivity(intent);
        }
    }
}
