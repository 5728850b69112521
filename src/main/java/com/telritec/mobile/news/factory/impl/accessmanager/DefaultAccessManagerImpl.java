/*
 * Decides whether an article may be read and whether a replica newspaper may be downloaded, and
 * reports which walls this access policy uses. canReadArticle only toggles the paywall on the
 * article fragment. canDownloadNewspaper asks the kiosk bridge for login and access state, then
 * either allows the download or sends the user to a login, upgrade or subscription screen. The
 * bridge comes from BridgeKioskFactory.getInstance(), which returns null until
 * BridgeKioskFactory.create has succeeded, so create must run first.
 */
package com.telritec.mobile.news.factory.impl.accessmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telritec.mobile.common.widget.FontButton;
import com.telritec.mobile.common.widget.FontTextView;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.factory.interfaces.IAccessManagerFactory;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.interfaces.fragment.IArticleDetailFragment;
import com.telritec.mobile.news.manager.SSOManager;

/**
 * Default policy: paywall on, register wall off, no paid check by section;
 * RegisterWallAccessManagerImpl extends it and turns the register wall on.
 */
public class DefaultAccessManagerImpl implements IAccessManagerFactory {

    /**
     * Can user read this article
     * @param activity Activity
     * @param article Article
     * @param articleDetailFragment articleDetailFragment
     */
    @Override
    public void canReadArticle(Activity activity, DPIArticle article,
            IArticleDetailFragment articleDetailFragment) {

        // The paywall is shown only when both hold: the user lacks news access and the article is
        // not free. A free article, or a user with news access, always hides it.
        if (!SSOManager.hasNewsAccess(activity) && !article.isFreeAccess()) {
            articleDetailFragment.displayPaywall();
        } else {
            articleDetailFragment.hidePaywall();
        }
    }

    /**
     * Generate tracking bundle
     * @return the bundle that contains informations
     */
    private Bundle getTrackingBundle() {

        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Premium");
        bundle.putString("creative_name", "Popup upgrade");
        bundle.putString("creative_slot", "/Popup upgrade");
        return bundle;
    }

    /**
     * Tracking for Replica event
     * @param context Context
     */
    // IMPROVE Define a tracking generator class
    private void trackEvent(Context context) {

    }

    /**
     * Tracking for Replica view
     * @param context Context
     */
    // IMPROVE Define a tracking generator class
    private void trackView(Context context) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkPaidArticleBySection() {

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canDownloadNewspaper(final Context context, REPNewspaper newspaper) {

        // A null login token means the user is anonymous and gets the login screen. Each branch
        // calls getInstance() again and reads the same static instance.
        if (BridgeKioskFactory.getInstance().getLoginToken(context) != null) {
            // User is identified
            if (newspaper.hasAccess()) {
                // User can access to this newspaper
                return true;
            } else {
                // User can't access to this newspaper
                if (BridgeKioskFactory.getInstance().hasLightAccess(context)
                        && !BridgeKioskFactory.getInstance().hasReplicaAccess(context)) {
                    // Users with light access but no replica access get an upgrade popup. Every
                    // other identified user without access to this newspaper goes to the
                    // subscription screen.
                    trackView(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View popUpView = inflater.inflate(R.layout.include_popup_abo_start, null);
                    FontTextView closeButton = (FontTextView) popUpView.findViewById(
                            R.id.button_close);
                    FontButton marketingButton =
                            (FontButton) popUpView.findViewById(R.id.button_marketing);

                    // This button only starts the marketing activity and leaves the popup open.
                    marketingButton.setOnClickListener(v -> context.startActivity(
                            AppHelper.getMarketingActivity(context, false)));

                    // Create the popup window
                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Both dimensions are MATCH_PARENT, so the popup covers the whole window. It
                    // is anchored to the activity's decor view, so the context passed in here must
                    // be an Activity or the cast below throws.
                    PopupWindow popupWindow = new PopupWindow(popUpView, width, height);

                    // Show the popup window
                    popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                            Gravity.CENTER, -1, -1);

                    // Close the popup window on button click
                    closeButton.setOnClickListener(v -> {
                        // The tracking call runs before the dismiss, and only when the close
                        // button is tapped.
                        trackEvent(context);
                        popupWindow.dismiss();
                    });
                } else {
                    // The subscription intent comes from the bridge, not from AppHelper.
                    context.startActivity(
                            BridgeKioskFactory.getInstance().getSubscriptionActivityIntent(context));
                }
            }
        } else {
            // User is anonymous
            BridgeKioskFactory.getInstance().showLogin(context);
        }
        // The method returns true only for an identified user whose newspaper hasAccess(). Every
        // other path shows a screen instead and returns false, so callers must not start a
        // download.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasRegisterWall() {

        // RegisterWallAccessManagerImpl overrides this to return true.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPaywall() {

        return true;
    }
}
