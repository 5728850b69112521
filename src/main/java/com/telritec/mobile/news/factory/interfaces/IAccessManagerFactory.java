package com.telritec.mobile.news.factory.interfaces;

import android.app.Activity;
import android.content.Context;

import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.interfaces.fragment.IArticleDetailFragment;

/**
 * Access policy of the app: who may read an article (paywall, register wall) and download an
 * issue.
 */
public interface IAccessManagerFactory {

    /**
     * Shows or hides the article's paywall and register wall for the current user.
     */
    void canReadArticle(Activity activity, DPIArticle article, IArticleDetailFragment articleDetailFragment);

    /**
     * @return true when the paid articles are decided by their section rather than by article
     */
    boolean checkPaidArticleBySection();

    /**
     * @return true when the user may download the issue; otherwise the user is sent to the login,
     * the offers or an upgrade popup
     */
    boolean canDownloadNewspaper(Context context, REPNewspaper newspaper);

    boolean hasRegisterWall();

    boolean hasPaywall();
}
