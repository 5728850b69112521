package com.telritec.mobile.news.factory.interfaces;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.telritec.mobile.news.activity.OLDAuthenticationActivity;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.entity.menu.MenuItem;

/**
 * Navigation hooks. Boolean hooks return false to let the caller carry on with its own behaviour;
 * the default implementation does so for all of them. The default also ignores the PCG hooks, acts
 * in onOpenSection only outside the NEWS and HOMEPAGE_NEWS contexts, and returns null from
 * getMenuItem, so callers must handle a missing item. onSplashDisappear is where the activity
 * after the splash gets started, so an implementation that starts nothing leaves the app on the
 * splash. getMainNewsActivity is read through NavigationFactory.getInstance() when a section is
 * opened.
 */
public interface INavigationFactory {

	/**
	 * Get main menu context
	 * 
	 * @return main menu context
	 */
	MenuContext getMainMenuContext();

	/**
	 * Get main news activity
	 * 
	 * @return main news activity
	 */
	Class getMainNewsActivity();

	/**
	 * Called while splash animation disappear
	 * 
	 * @param activity
	 *            current activity
	 */
	public void onSplashDisappear(Activity activity);

	/**
	 * Called while pcg offer is accepted
	 * 
	 * @param activity
	 *            current activity
	 */
	void onPCGAOfferAccepted(Activity activity);

	/**
	 * Called when a DPI section is opened
	 * 
	 * @param activity
	 *            current activity
	 * @param menuContext
	 *            menu context
	 * @param section
	 *            DPI section
	 */
	public void onOpenSection(Activity activity, MenuContext menuContext, DPISection section);

	/**
	 * Called when the news menu item is clicked
	 * 
	 * @param activity
	 *            current activity
	 * @return true if the item has been handled by the method
	 */
	boolean onMenuNewsClicked(Activity activity);

	/**
	 * Called when selecting the kiosk edition
	 * 
	 * @param activity
	 *            current activity
	 * @return true if the item has been handled by the method
	 */
	boolean onKioskEditionSelected(Activity activity);

	/**
	 * Called when an edition is selected in setting activity
	 * 
	 * @param activity
	 *            current activity
	 * @param preference
	 *            preference
	 * @return true if the item has been handled by the method
	 */
	boolean onSettingsEditionSelected(Activity activity, Preference preference);

	/**
	 * Called when a user presses back in an article without credentials
	 * 
	 * @param activity
	 *            current activity
	 * @return true if the item has been handled by the method
	 */
	boolean onArticleBackPressedWithNoCredentials(Activity activity);

	/**
	 * Called when a user login
	 * 
	 * @param activity
	 *            current activity
	 * @param context
	 *            authentication context
	 * @return true if the item has been handled by the method
	 */
	boolean onLogin(Activity activity, OLDAuthenticationActivity.AuthenticationContext context);

	/**
	 * Called when a user log out
	 * 
	 * @param activity
	 *            current activity
	 * @param context
	 *            authentication context
	 * @return true if the item has been handled by the method
	 */
	boolean onLogout(Activity activity, OLDAuthenticationActivity.AuthenticationContext context);

	/**
	 * Called when a user register
	 * 
	 * @param activity
	 *            current activity
	 * @return true if the item has been handled by the method
	 */
	boolean onRegistered(Activity activity);

	/**
	 * Called when pcg offer has been verified
	 * 
	 * @param activity
	 *            current activity
	 * @param verified
	 *            is pcg offer verified
	 */
	void onPCGOfferVerified(Activity activity, boolean verified);

	/**
	 * Get a menu item from a menu context name
	 * 
	 * @param context
	 *            context
	 * @param menuContext
	 *            menu context
	 * @return menu item
	 */
	MenuItem getMenuItem(Context context, String menuContext);

}
