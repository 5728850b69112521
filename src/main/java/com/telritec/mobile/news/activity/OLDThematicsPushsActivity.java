/*
 * Menu activity with the drawer, kiosk item and tab bar all turned off, and every menu loading
 * hook left empty.
 */
package com.telritec.mobile.news.activity;

import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;

import java.util.List;

/**
 * It represents an {@link INavigationActivity} without menu drawer nor tab bar
 */
public class OLDThematicsPushsActivity extends OLDAbstractMenuActivity {

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onWillLoadMenuNews() {

    }

    @Override
    protected void onDidLoadMenuNews(int result, List<DPISection> sections) {

    }

    @Override
    protected void onCreateForNewsChild() {

    }

    @Override
    protected MenuContext getMenuContext() {
        // No menu context is supplied; the inherited menu code receives null.
        return null;
    }

    @Override
    protected boolean hasMenuDrawer() {
        return false;
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return false;
    }

    @Override
    protected boolean hasTabBar() {
        return false;
    }
}
