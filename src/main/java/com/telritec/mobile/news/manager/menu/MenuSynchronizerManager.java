package com.telritec.mobile.news.manager.menu;

import android.content.Context;

import com.telritec.mobile.common.widget.TabBar;
import com.telritec.mobile.news.adapter.menu.AbstractMenuNewsAdapter;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;

/**
 * Keeps the drawer and the tab bar showing the same place when the section changes.
 */
public class MenuSynchronizerManager {

    private static final MenuSynchronizerManager sInstance = new MenuSynchronizerManager();

    public static MenuSynchronizerManager getInstance() {
        return sInstance;
    }

    /**
     * A news section is shown: the drawer marks it (when given) and the tab bar highlights the news.
     */
    public void onSectionChanged(Context context, AbstractMenuNewsAdapter menuAdapter, TabBar tabBar, DPISection section) {
        if (menuAdapter != null) {
            menuAdapter.setSelectedSection(section);
        }
        if (tabBar != null) {
            tabBar.setSelectedTab(MenuContext.NEWS);
        }
    }
}
