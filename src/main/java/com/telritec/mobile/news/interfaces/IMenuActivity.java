package com.telritec.mobile.news.interfaces;

import com.telritec.mobile.news.adapter.menu.AbstractMenuNewsAdapter;
import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * A screen with the news menu drawer.
 */
public interface IMenuActivity extends INewsMenuManager {

    /**
     * @return the adapter of the drawer's section list
     */
    AbstractMenuNewsAdapter getMenuAdapter();

    /**
     * The user chose a section in the drawer.
     */
    void onSectionSelected(DPISection section);
}
