package com.telritec.mobile.news.factory.impl.accessmanager;

import android.app.Activity;

import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.fragment.RegisterWallFragment;
import com.telritec.mobile.news.interfaces.fragment.IArticleDetailFragment;
import com.telritec.mobile.news.manager.RegisterWallManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.UserManager;

/**
 * Adds a register wall for free articles on top of the paywall handling it inherits.
 * hasRegisterWall() is true.
 */
public class RegisterWallAccessManagerImpl extends DefaultAccessManagerImpl {

    /**
     * {@inheritDoc}
     */
    @Override
    public void canReadArticle(Activity activity, final DPIArticle article,
            final IArticleDetailFragment articleDetailFragment) {

        // News access hides both walls, whatever the article's access level.
        if (SSOManager.hasNewsAccess(activity)) {
            articleDetailFragment.hidePaywall();
            articleDetailFragment.hideRegisterWall();
        } else if (article.isFreeAccess()) {
            articleDetailFragment.hidePaywall();
            if (!SSOManager.isAuthenticated(activity)) {
                // User is not authenticated: ask the register wall manager whether the article is granted.
                RegisterWallManager.getInstance().hasAccessToArticle(activity, article, isGranted -> {
                    // The register wall state is settled only when this callback runs, not when
                    // canReadArticle returns.
                    if (isGranted) {
                        articleDetailFragment.hideRegisterWall();
                    } else {
                        articleDetailFragment.displayRegisterWall(RegisterWallFragment.BlocType.REGISTRATION_FORM);
                    }
                });
            } else if (!UserManager.isEmailVerified(activity) &&
                    UserManager.isMaxDateEmailVerifiedReached(activity)) {
                // User email was not verified and max date allowed is reached.
                articleDetailFragment.displayRegisterWall(RegisterWallFragment.BlocType.EMAIL_UNVALIDATED);
            } else {
                // The user is authenticated, and either the email is verified or the deadline for
                // verifying it has not been reached.
                articleDetailFragment.hideRegisterWall();
            }
        } else {
            // User has no news access and the article is not free, we should display paywall.
            articleDetailFragment.hideRegisterWall();
            // The register wall is hidden first so that only the paywall is left showing.
            articleDetailFragment.displayPaywall();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasRegisterWall() {

        return true;
    }
}
