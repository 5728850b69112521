/*
 * Shows an article in replica mode on the news content layout, with isReplica() returning true and
 * the bottom bar, wall and all ad hooks disabled. It is built from the article alone, and its
 * template view shows the inherited picture and link-list sections.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;

import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIArticle;

public class ArticleDetailTemplateReplicaFragment extends AbstractArticleDetailTemplateNewsFragment {
    public static ArticleDetailTemplateReplicaFragment newInstance(DPIArticle article) {
        // Only the article is put in the arguments; there is no section, widget or picture
        // position, and onPrepare reads nothing back.
        ArticleDetailTemplateReplicaFragment articleFragment = new ArticleDetailTemplateReplicaFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg.article", article);
        articleFragment.setArguments(args);
        return articleFragment;
    }

    @Override
    protected boolean isReplica() {
        return true;
    }

    @Override
    protected void onPrepare() { /* empty on purpose */ }

    @Override
    protected void loadTemplateElements() {}

    @Override
    protected void startLoadingTemplateAds() { /* don't load ads */ }

    @Override
    protected boolean useBottomBar() {
        return false;
    }

    @Override
    protected boolean useWall() {
        return false;
    }

    @Override
    protected void onResumeTemplateAds() { /* don't load ads */ }

    @Override
    protected void onPauseTemplateAds() { /* don't load ads */ }

    @Override
    protected void onDestroyTemplateAds() { /* don't load ads */ }

    @Override
    protected void displayTemplateView() {
        // Pictures are displayed first and link lists second, both through methods inherited from
        // AbstractArticleDetailTemplateNewsFragment.
        displayPictures();
        displayLinkLists();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.include_article_detail_content_news;
    }
}
