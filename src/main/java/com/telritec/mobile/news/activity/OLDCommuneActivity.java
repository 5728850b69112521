/*
 * Opens a section with the communes template, using the mSection held by
 * OLDAbstractSectionActivity and titling the toolbar with it after super.onCreate. Content comes
 * from a SectionTemplateCustomAdapterFragment built with this activity as its
 * ITemplateCustomAdapter. getAdapter supplies LookAndFeelFactory's commune-detail adapter for the
 * same section. The news-menu hooks and onCreateForNewsChild are empty, so no menu loading is
 * handled here. The screen has a NEWS menu context and a kiosk item but no drawer.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.fragment.SectionTemplateCustomAdapterFragment;
import com.telritec.mobile.news.interfaces.ITemplateCustomAdapter;

import java.util.List;

/**
 * Activité permettant d'afficher le template des communes.
 */
public class OLDCommuneActivity extends OLDAbstractSectionActivity implements ITemplateCustomAdapter {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawToolbar(false, true, mSection.getTitle());
    }

    @Override
    public AbstractSectionAdapter getAdapter() {
        // Delegates to the LookAndFeelFactory singleton with this activity and the current
        // mSection, so the adapter always matches the section being shown.
        return LookAndFeelFactory.getInstance().getSectionTemplateCommuneDetailAdapter(this, mSection);
    }

    @Override
    protected void onWillLoadMenuNews() {

    }

    @Override
    protected void onDidLoadMenuNews(int statusCode, List<DPISection> newsItems) {

    }

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return true;
    }

    @Override
    protected void onCreateForNewsChild() {

    }

    @Override
    protected MenuContext getMenuContext() {
        return MenuContext.NEWS;
    }

    @Override
    protected boolean hasMenuDrawer() {
        return false;
    }

    @Override
    protected AbstractSectionFragment getSectionFragment() {
        return SectionTemplateCustomAdapterFragment.newInstance(mSection, this);
    }
}
