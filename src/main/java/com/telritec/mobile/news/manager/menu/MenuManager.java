/*
 * Builds the side menu entries and turns them into navigation intents. getMenu walks the
 * configured labels in order and resolves each one through getMenuItem, which asks
 * NavigationFactory first and otherwise matches the label against string resources to pick a local
 * builder. Labels that resolve to null are dropped. executeItem and getScreenIntent both start the
 * item's activity with the item's extras attached. The shared singleton holds mMenu, which
 * hasMenuContext scans through getMenuToLoop.
 */
package com.telritec.mobile.news.manager.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDFavoritesActivity;
import com.telritec.mobile.news.activity.OLDGalleryActivity;
import com.telritec.mobile.news.activity.OLDKioskActivity;
import com.telritec.mobile.news.activity.OLDPurchasesActivity;
import com.telritec.mobile.news.activity.OLDSearchArticlesActivity;
import com.telritec.mobile.news.activity.OLDThematicsPushsActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.entity.menu.MenuItem;
import com.telritec.mobile.news.entity.menu.MenuItemCustom;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.manager.SSOManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MenuManager {

	/**
	 * Created eagerly when the class loads, so every caller of getInstance works on the same
	 * object and the same mMenu list.
	 */
	private static MenuManager			sInstance	= new MenuManager();

	/**
	 * Read by getMenuToLoop; while it is empty, that method rebuilds the menu from configuration
	 * on each call.
	 */
	private List<MenuItem>				mMenu		= new ArrayList<MenuItem>();

	public static MenuManager getInstance() {
		return sInstance;
	}

	/**
	 * Returns a new list on each call, ordered like the configured labels. Its size can be smaller
	 * than the configuration because unresolved labels are skipped. For example, with labels HOME,
	 * MARKETING and SEARCH and a user who has news access, the result is home then search.
	 */
	public List<MenuItem> getMenu(Context pContext) {
		List<MenuItem> lMenuItems = new ArrayList<MenuItem>();
		for (String lLabel : AppConfigurator.getGeneralMenuStandardItems(pContext)) {
			// The marketing entry is resolved only for users whom SSOManager reports as lacking
			// news access; every other label is resolved unconditionally.
			if (pContext.getString(R.string.conf__menu__MARKETING).equals(lLabel)) {
				if (!SSOManager.hasNewsAccess(pContext)) {
					final MenuItem lMenuItem = getMenuItem(pContext, lLabel);
					if (lMenuItem != null) {
						lMenuItems.add(lMenuItem);
					}
				}
			} else {
				final MenuItem lMenuItem = getMenuItem(pContext, lLabel);
				if (lMenuItem != null) {
					lMenuItems.add(lMenuItem);
				}
			}
		}

		if (CollectionUtils.isEmpty(lMenuItems)) {
			mMenu.addAll(lMenuItems);
		}
		return lMenuItems;
	}

	/**
	 * A non-null item from NavigationFactory wins over the built-in builders below, so the factory
	 * can override any label. A label matching neither the factory nor any resource string yields
	 * null.
	 */
	MenuItem getMenuItem(Context pContext, String pLabel) {
		MenuItem lMenuItem = null;

		lMenuItem = NavigationFactory.getInstance().getMenuItem(pContext, pLabel);
		if (lMenuItem != null) {
			return lMenuItem;
		}

		// Labels are compared with equals against the resource text, so configured labels must
		// match those strings exactly, case included.
		if (pContext.getString(R.string.conf__menu__FAVORITES).equals(pLabel)) {
			lMenuItem = createMenuFavorites(pContext);
		} else if (pContext.getString(R.string.conf__menu__KIOSK).equals(pLabel)) {
			lMenuItem = createMenuKiosk(pContext);
		} else if (pContext.getString(R.string.conf__menu__MARKETING).equals(pLabel)) {
			Bundle lExtras = new Bundle();
			// The navigation type travels as an enum ordinal, so the receiving side maps the int
			// back by position; reordering NavigationActivityType's constants changes what it
			// reads.
			lExtras.putInt("extra.navigation_activity_type", NavigationActivityType.valueOf(NavigationActivityType.MENU.name()).ordinal());
			lMenuItem = createMenuMarketing(pContext, lExtras);
		} else if (pContext.getString(R.string.conf__menu__NEWS).equals(pLabel)) {
			lMenuItem = createMenuNews(pContext);
		} else if (pContext.getString(R.string.conf__menu__HOME).equals(pLabel)) {
			lMenuItem = createMenuHome(pContext);
		} else if (pContext.getString(R.string.conf__menu__PURCHASES).equals(pLabel)) {
			lMenuItem = createMenuPurchases(pContext);
		} else if (pContext.getString(R.string.conf__menu__SEARCH).equals(pLabel)) {
			lMenuItem = createMenuSearch(pContext);
		} else if (pContext.getString(R.string.conf__menu__SETTINGS).equals(pLabel)) {
			lMenuItem = createMenuSettings(pContext);
		} else if (pContext.getString(R.string.conf__menu__THEMATICS_PUSHS).equals(pLabel)) {
			lMenuItem = createMenuThematicsPushs(pContext);
		} else if (pContext.getString(R.string.conf__menu__CUSTOM_1).equals(pLabel)) {
			lMenuItem = createMenuCustom1(pContext);
		} else if (pContext.getString(R.string.conf__menu__CUSTOM_2).equals(pLabel)) {
			lMenuItem = createMenuCustom2(pContext);
		} else if (pContext.getString(R.string.conf__menu__CUSTOM_3).equals(pLabel)) {
			lMenuItem = createMenuCustom3(pContext);
		}

		return lMenuItem;
	}

	private MenuItem createMenuFavorites(Context pContext) {
		return new MenuItem(pContext, MenuContext.FAVORITES, OLDFavoritesActivity.class, R.string.menu_favorites, R.string.push__screen__favorites,
				R.drawable.ic_menu_favorites, true, null);
	}

	private MenuItem createMenuGallery(Context pContext, Bundle pExtras) {
		return new MenuItem(pContext, MenuContext.GALLERY, OLDGalleryActivity.class, R.string.menu_gallery, 0,
				R.drawable.ic_menu_gallery, true, pExtras);
	}

	private MenuItem createMenuKiosk(Context pContext) {
		return new MenuItem(pContext, MenuContext.KIOSK, OLDKioskActivity.class, R.string.menu_kiosk, R.string.push__screen__kiosk,
				R.drawable.ic_menu_kiosk, true, null);
	}

	private MenuItem createMenuMarketing(Context pContext, Bundle pExtras) {
		return null;
	}

	/**
	 * News and home both open the same main news activity; the MenuContext ordinal in the extras
	 * is what lets that activity tell them apart.
	 */
	private MenuItem createMenuNews(Context pContext) {
		Bundle lExtras = new Bundle();
		lExtras.putInt("extra.menu_context", MenuContext.valueOf(MenuContext.NEWS.name()).ordinal());
		return new MenuItem(pContext, MenuContext.NEWS, NavigationFactory.getInstance().getMainNewsActivity(), R.string.menu_news, R.string.push__screen__news,
				R.drawable.ic_menu_news, true, lExtras);
	}

	private MenuItem createMenuHome(Context pContext) {
		Bundle lExtras = new Bundle();
		lExtras.putInt("extra.menu_context", MenuContext.valueOf(MenuContext.HOMEPAGE_NEWS.name()).ordinal());
		return new MenuItem(pContext, MenuContext.HOMEPAGE_NEWS, NavigationFactory.getInstance().getMainNewsActivity(), R.string.menu_home,
				R.string.push__screen__home, R.drawable.ic_menu_home, true, lExtras);
	}

	private MenuItem createMenuPurchases(Context pContext) {
		return new MenuItem(pContext, MenuContext.PURCHASES, OLDPurchasesActivity.class, R.string.menu_purchases, R.string.push__screen__purchases,
				R.drawable.ic_menu_purchases, true, null);
	}

	private MenuItem createMenuSearch(Context pContext) {
		return new MenuItem(pContext, MenuContext.SEARCH, OLDSearchArticlesActivity.class, R.string.menu_search, R.string.push__screen__search,
				R.drawable.ic_menu_search, true, null);
	}

	private MenuItem createMenuSettings(Context pContext) {
		return null;
	}

	private MenuItem createMenuThematicsPushs(Context pContext) {
		return new MenuItem(pContext, MenuContext.THEMATICS_PUSHS, OLDThematicsPushsActivity.class, R.string.menu_thematics_pushs,
				R.string.push__screen__thematicPushs, R.drawable.ic_menu_thematics_pushs, true, null);
	}

	private MenuItem createMenuCustom1(Context pContext) {
		// The CUSTOM_1 resource string doubles as the id looked up among the configured custom
		// items.
		return createMenuCustomElement(pContext, MenuContext.CUSTOM_1, findMenuCustomElement(pContext, pContext.getString(R.string.conf__menu__CUSTOM_1)));
	}

	private MenuItem createMenuCustom2(Context pContext) {
		return createMenuCustomElement(pContext, MenuContext.CUSTOM_2, findMenuCustomElement(pContext, pContext.getString(R.string.conf__menu__CUSTOM_2)));
	}

	private MenuItem createMenuCustom3(Context pContext) {
		return createMenuCustomElement(pContext, MenuContext.CUSTOM_3, findMenuCustomElement(pContext, pContext.getString(R.string.conf__menu__CUSTOM_3)));
	}

	/**
	 * Uses the stored mMenu when it has entries; otherwise it builds a fresh list from
	 * configuration without keeping it.
	 */
	private List<MenuItem> getMenuToLoop(Context pContext) {
		List<MenuItem> lMenuItems;
		if (CollectionUtils.isEmpty(mMenu)) {
			lMenuItems = getMenu(pContext);
		} else {
			lMenuItems = mMenu;
		}
		return lMenuItems;
	}

	/**
	 * pActivity must be an OLDAbstractBaseActivity, since the cast throws ClassCastException
	 * otherwise. The launch goes through that class's startActivity overload so it is tagged as
	 * menu navigation.
	 */
	public void executeItem(Activity pActivity, MenuItem pMenuItem) {
		Intent lIntent = new Intent(pActivity, pMenuItem.getStartActivity());
		if (pMenuItem.getExtras() != null) {
			lIntent.putExtras(pMenuItem.getExtras());
		}
		((OLDAbstractBaseActivity)pActivity).startActivity(lIntent, NavigationActivityType.MENU);
	}

	/**
	 * Returns true on the first item whose MenuContext is the same enum constant; an empty menu
	 * gives false.
	 */
	public boolean hasMenuContext(Context pContext, MenuContext pMenuContext) {
		boolean lResult = false;
		List<MenuItem> lMenuItems = getMenuToLoop(pContext);
		for (MenuItem lMenuItem : lMenuItems) {
			if (lMenuItem.getMenuContext() == pMenuContext) {
				lResult = true;
				break;
			}
		}
		return lResult;
	}

	/**
	 * The first configured custom item whose id equals pId is returned; the result is null when
	 * none matches. pId must be non-null because equals is called on it.
	 */
	private MenuItemCustom findMenuCustomElement(Context pContext, final String pId) {
		MenuItemCustom lResult = null;
		for (MenuItemCustom lCustomItem : AppConfigurator.getGeneralMenuCustomItems(pContext)) {
			if (pId.equals(lCustomItem.getId())) {
				lResult = lCustomItem;
				break;
			}
		}
		return lResult;
	}

	/**
	 * Every custom entry opens the web view activity, with its URL, title, menu context and
	 * navigation type passed as extras. pCustomItem must be non-null, since its getters are called
	 * before any check.
	 */
	private MenuItem createMenuCustomElement(Context pContext, MenuContext pMenuContext, MenuItemCustom pCustomItem) {
		Bundle lExtras = new Bundle();
		lExtras.putString("extra.activity_title", pCustomItem.getMenuLabel());
		lExtras.putInt("extra.menu_context", MenuContext.valueOf(pMenuContext.name()).ordinal());
		lExtras.putInt("extra.navigation_activity_type", NavigationActivityType.valueOf(NavigationActivityType.MENU.name()).ordinal());
		lExtras.putString("extra.url", pCustomItem.getUrl());

		return new MenuItem(pContext, pMenuContext, OLDWebViewActivity.class, pCustomItem.getMenuLabel(),
				pCustomItem.getPushScreenLabel(), pCustomItem.getIconResId(), pCustomItem.getSpecialItemColorId(), true, lExtras);
	}

	/**
	 * Rebuilds the menu through getMenu on every call rather than reading mMenu. The first item
	 * whose push screen label equals pScreen decides the intent, and pScreen must be non-null.
	 */
	public Intent getScreenIntent(Context pContext, String pScreen) {
		List<MenuItem> lMenuItems = getMenu(pContext);

		Intent lIntent = null;

		for (MenuItem lMenuItem : lMenuItems) {
			if (pScreen.equals(lMenuItem.getPushScreenLabel())) {
				lIntent = new Intent(pContext, lMenuItem.getStartActivity());
				if (lMenuItem.getExtras() != null) {
					lIntent.putExtras(lMenuItem.getExtras());
				}

				// NEW_TASK is needed because pContext may not be an Activity. SINGLE_TOP reuses
				// the target if it is already on top of the stack.
				lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				break;
			}
		}

		// Unknown screens fall back to the main news activity, without extras or flags.
		if (null == lIntent) {
			lIntent = new Intent(pContext, NavigationFactory.getInstance().getMainNewsActivity());
		}

		return lIntent;
	}
}
