package com.telritec.mobile.news.activity;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;

/**
 * The main news screen: the sections of the news menu, opened from the menu (news or home page,
 * from "extra.menu_context").
 */
public class OLDNewsActivity extends OLDBaseSectionActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.MENU;

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected MenuContext getMenuContext() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA__MENU_CONTEXT)) {
            int ordinal = getIntent().getExtras().getInt(EXTRA__MENU_CONTEXT);
            if (ordinal >= 0 && ordinal < MenuContext.values().length) {
                return MenuContext.values()[ordinal];
            }
        }
        return mMenuContext != null ? mMenuContext : MenuContext.NEWS;
    }

    /**
     * The shown section is updating (the toolbar progress shows it) or idle.
     */
    public void statusUpdated(DPISection section, ArticlesManager.SectionStatus status) {
        if (section != null && mCurrentSection != null && section.equals(mCurrentSection)) {
            showToolbarProgressBar(ArticlesManager.SectionStatus.UPDATING == status);
        }
    }
}
