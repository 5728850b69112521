/*
 * Default navigation rules. The main menu context is NEWS and the main news screen is
 * OLDNewsActivity. After the splash, the launch URI can pick a different screen. Opening a section
 * from another menu context restarts the configured news screen with that section. The other hooks
 * do nothing, return false (not handled) or return a null menu item.
 */
package com.telritec.mobile.news.factory.impl.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.Preference;

import com.telritec.mobile.common.helper.ui.ActivityHelper;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDAuthenticationActivity;
import com.telritec.mobile.news.activity.OLDNewsActivity;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.entity.menu.MenuItem;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.factory.interfaces.INavigationFactory;
import com.telritec.mobile.news.strategy.ScreenStrategy;

public class DefaultNavigationFactoryImpl implements INavigationFactory {

	@Override
	public MenuContext getMainMenuContext() {
		return MenuContext.NEWS;
	}

	@Override
	public Class getMainNewsActivity() {
		return OLDNewsActivity.class;
	}

	@Override
	public void onSplashDisappear(Activity activity) {
		// check if we have to start the news activity or an activity based on
		// the url
		Intent newsIntent = new Intent(activity, OLDNewsActivity.class);
		// The data URI of the launch intent decides the target screen, and a plain launch has none
		// and goes to the news screen.
		Uri intentUri = activity.getIntent().getData();
		// The view, sectionId and editionCode query parameters are handed to
		// ScreenStrategy.resolveScreen, which picks the intent. A parameter that is absent from
		// the URI arrives as null.
		Intent dynamicIntent = intentUri != null ? ScreenStrategy.resolveScreen(activity,
				intentUri.getQueryParameter("view"), intentUri.getQueryParameter("sectionId"),
				intentUri.getQueryParameter("editionCode")) : newsIntent;
		ActivityHelper.startActivityFromRight(activity, intentUri != null ? dynamicIntent : newsIntent);
	}

	@Override
	public void onPCGAOfferAccepted(Activity activity) {
	}

	@Override
	public void onOpenSection(final Activity activity, MenuContext menuContext, final DPISection section) {
		// The method acts only from contexts other than NEWS and HOMEPAGE_NEWS, and in those two
		// it does nothing.
		if (MenuContext.NEWS != menuContext && MenuContext.HOMEPAGE_NEWS != menuContext) {
			// The target class comes from the NavigationFactory singleton, so the configured
			// factory decides the screen. The casts need DPISection to be Parcelable and the
			// activity to be an OLDAbstractBaseActivity.
			Intent newsIntent = new Intent(activity, NavigationFactory.getInstance().getMainNewsActivity());
			newsIntent.putExtra("extra.section", (Parcelable) section);
			((OLDAbstractBaseActivity) activity).startActivity(newsIntent, OLDNewsActivity.NAVIGATION_TYPE);
			// Finishing removes the calling screen once the news screen is started.
			activity.finish();
		}
	}

	@Override
	public boolean onMenuNewsClicked(Activity activity) {
		// Returning false reports the click as not handled.
		return false;
	}

	@Override
	public boolean onSettingsEditionSelected(Activity activity, Preference preference) {
		return false;
	}

	@Override
	public boolean onKioskEditionSelected(Activity activity) {
		return false;
	}

	@Override
	public boolean onArticleBackPressedWithNoCredentials(Activity activity) {
		return false;
	}

	@Override
	public boolean onLogin(Activity activity, OLDAuthenticationActivity.AuthenticationContext context) {
		return false;
	}

	@Override
	public boolean onLogout(Activity activity, OLDAuthenticationActivity.AuthenticationContext context) {
		return false;
	}

	@Override
	public boolean onRegistered(Activity activity) {
		return false;
	}

	@Override
	public void onPCGOfferVerified(Activity activity, boolean offer) {

	}

	@Override
	public MenuItem getMenuItem(Context context, String menuContextName) {
		return null;
	}
}
