package com.telritec.mobile.news.activity;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.manager.menu.TabBarManager;

/**
 * It represents a {@link INavigationActivity} where we can display a TabBar under a ToolBar
 */
public class OLDTabBarSectionActivity extends OLDBaseSectionActivity {

    /**
     * Presented rather than pushed. The menu drawer is always shown, and the tab bar depends on
     * TabBarManager.
     */
    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PRESENT;

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected boolean hasTabBar() {
        // TabBarManager decides again on every call.
        return TabBarManager.getInstance().isTabBarEnabled(this);
    }

    @Override
    protected boolean hasMenuDrawer() {
        return true;
    }
}
