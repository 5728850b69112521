package com.telritec.mobile.news.activity;

import androidx.annotation.NonNull;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.fragment.SectionTemplatePlaylistFragment;

import java.util.List;

/**
 * Display a playlist with a section case. Set the playlist case on  {@link SectionTemplatePlaylistFragment}.
 *
 * @see com.telritec.mobile.news.fragment.SectionTemplatePlaylistFragment
 */
public class OLDPlaylistActivity extends OLDAbstractSectionActivity
{

    /**
     * Pushed onto the stack, like the player and password recovery screens.
     */
    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;


    /**
     * Returns a {@link com.telritec.mobile.news.fragment.SectionTemplatePlaylistFragment} object.
     *
     * @return a section fragment
     */
    @Override
    protected AbstractSectionFragment getSectionFragment()
    {

        // mSection comes from the section activity; the playlist fragment is built from it.
        return SectionTemplatePlaylistFragment.newInstance(mSection);
    }


    /**
     * Returns the navigation type about this activity.
     *
     * @return {@link OLDPlaylistActivity#NAVIGATION_TYPE}
     */
    @Override
    public NavigationActivityType getNavigationActivityType()
    {

        return NAVIGATION_TYPE;
    }


    /**
     * Returns true if this activity has a menu item for kiosk. false otherwise.
     *
     * @return true if this activity has a menu item for kiosk
     */
    @Override
    protected boolean hasKioskMenuItem()
    {

        // The kiosk menu item is shown on this screen.
        return true;
    }


    /**
     * Returns {@link MenuContext#NONE}
     *
     * @return {@link MenuContext#NONE}
     */
    @Override
    protected MenuContext getMenuContext()
    {

        // No menu context applies, so no menu entry is tied to this screen.
        return MenuContext.NONE;
    }


    /**
     * Unusable with section activity.
     */
    @Override
    protected void onCreateForNewsChild()
    {

        // Not used for news
    }


    /**
     * Unusable with section activity.
     */
    @Override
    protected void onWillLoadMenuNews()
    {

        // Never
    }


    /**
     * Unusable with section activity.
     */
    @Override
    protected void onDidLoadMenuNews(int position, @NonNull List<DPISection> childs)
    {

        // Not used for section
    }


    /**
     * Unusable with this section case.
     */
    @Override
    protected boolean hasMenuDrawer()
    {

        // No navigation drawer, which is why the news menu callbacks above do nothing.
        return false;
    }
}
