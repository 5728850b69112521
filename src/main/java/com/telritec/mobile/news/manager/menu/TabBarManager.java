package com.telritec.mobile.news.manager.menu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.widget.TabBar;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.entity.menu.MenuItem;

/**
 * The bottom tab bar of the menu screens on a smartphone: one tab per main menu entry.
 */
public class TabBarManager {

    private static final TabBarManager sInstance = new TabBarManager();

    public static TabBarManager getInstance() {
        return sInstance;
    }

    /**
     * @return true on a smartphone (tablets use the drawer alone)
     */
    public boolean isTabBarEnabled(Context context) {
        return AppHelper.isSmartphone(context);
    }

    /**
     * Builds the tab bar in the container: a tab per main menu entry, which opens that entry.
     */
    public TabBar init(final Activity activity, ViewGroup container) {
        TabBar tabBar = new TabBar(activity);
        for (final MenuItem menuItem : MenuManager.getInstance().getMenu(activity)) {
            tabBar.addTab(menuItem.getMenuContext(), menuItem.getMenuLabel(), menuItem.getIconResId(),
                    v -> MenuManager.getInstance().executeItem(activity, menuItem));
        }
        container.removeAllViews();
        container.addView(tabBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tabBar;
    }

    /**
     * Highlights the tab of the screen's menu entry.
     */
    public void notifyMenuItemSelected(Activity activity, TabBar tabBar, MenuContext menuContext) {
        if (tabBar != null) {
            tabBar.setSelectedTab(menuContext);
        }
    }

    /**
     * A screen outside the tabs is opened: no tab is highlighted.
     */
    public void notifyActivityOpened(TabBar tabBar) {
        if (tabBar != null) {
            tabBar.clearSelection();
        }
    }
}
