/*
 * Generic section screen pushed for the base class's mSection, with no menu context, no drawer and
 * a kiosk item. A tab bar appears only when TabBarManager enables it. Its content fragment comes
 * from SectionHelper for mSection, with 1 passed as the second argument. The news-menu hooks and
 * onCreateForNewsChild do nothing here.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.helper.dpi.SectionHelper;
import com.telritec.mobile.news.manager.menu.TabBarManager;

import java.util.List;

public class OLDExternalSectionActivity extends OLDAbstractSectionActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected void onWillLoadMenuNews() {

    }

    @Override
    protected void onDidLoadMenuNews(int statusCode, List<DPISection> newsItems) {

    }

    @Override
    protected MenuContext getMenuContext() {
        return MenuContext.NONE;
    }

    @Override
    protected boolean hasTabBar() {
        // Follows the app-wide TabBarManager setting for this context rather than a fixed value,
        // unlike the other feature flags here.
        return TabBarManager.getInstance().isTabBarEnabled(this);
    }

    @Override
    protected AbstractSectionFragment getSectionFragment() {
        return SectionHelper.getSectionFragment(mSection, 1);
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return true;
    }

    @Override
    protected void onCreateForNewsChild() {

    }

    @Override
    protected boolean hasMenuDrawer() {
        return false;
    }

}
