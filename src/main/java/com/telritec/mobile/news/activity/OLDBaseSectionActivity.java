package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.helper.dpi.SectionHelper;
import com.telritec.mobile.news.manager.menu.NewsMenuManager;

import java.util.List;

/**
 * A news screen with the menu: it shows one section at a time (its fragment in the container),
 * the one chosen in the drawer. It opens on the section given in "extra.section" (the section
 * itself, or its position in the main menu) or, once the menu is loaded, on the main section.
 */
public abstract class OLDBaseSectionActivity extends OLDAbstractMenuActivity {

    public static final String EXTRA__SECTION = "extra.section";

    private static final String FRAGMENT__SECTION = "fragment.section";

    protected DPISection mCurrentSection;

    /**
     * A section chosen before the container exists (menu answered during onCreate).
     */
    private DPISection mPendingSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setMainView(container);

        if (mPendingSection != null) {
            DPISection pending = mPendingSection;
            mPendingSection = null;
            displaySection(pending);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get(EXTRA__SECTION) instanceof Parcelable) {
            DPISection section = extras.getParcelable(EXTRA__SECTION);
            if (section != null) {
                displaySection(section);
            }
        }
        if (mCurrentSection == null) {
            drawToolbar(true, !hasMenuDrawer(), null);
        }
    }

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NavigationActivityType.MENU;
    }

    /**
     * Shows the section: its fragment replaces the previous one, and the toolbar takes its title
     * and colour.
     */
    protected void displaySection(DPISection section) {
        if (section == null) {
            return;
        }
        if (findViewById(R.id.container) == null) {
            mPendingSection = section;
            return;
        }
        mCurrentSection = section;
        drawToolbar(section);
        AbstractSectionFragment fragment = SectionHelper.getSectionFragment(section, 1);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, FRAGMENT__SECTION)
                    .commitAllowingStateLoss();
        }
        displayContentView();
    }

    @Override
    public void onSectionSelected(DPISection section) {
        super.onSectionSelected(section);
        MenuContext menuContext = getMenuContext();
        if (MenuContext.NEWS == menuContext || MenuContext.HOMEPAGE_NEWS == menuContext) {
            displaySection(section);
            closeMenu();
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onCreateForNewsChild() {
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return true;
    }

    @Override
    protected boolean hasTabBar() {
        return false;
    }

    @Override
    protected boolean hasMenuDrawer() {
        return true;
    }

    @Override
    protected MenuContext getMenuContext() {
        return MenuContext.NEWS;
    }

    @Override
    protected void onWillLoadMenuNews() {
        if (mCurrentSection == null) {
            displayLoadingView();
        }
    }

    /**
     * The menu is loaded: with no section shown yet, the one given by position in the intent, the
     * chosen home page, or the main section is shown.
     */
    @Override
    protected void onDidLoadMenuNews(int requestId, List<DPISection> sections) {
        if (mCurrentSection != null || sections == null || sections.isEmpty()) {
            return;
        }
        DPISection section = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get(EXTRA__SECTION) instanceof Integer) {
            int position = extras.getInt(EXTRA__SECTION);
            if (position >= 0 && position < sections.size()) {
                section = sections.get(position);
            }
        }
        if (section == null && MenuContext.HOMEPAGE_NEWS == getMenuContext()) {
            section = NewsMenuManager.getInstance().getHomeSection(this);
        }
        if (section == null && getMenuAdapter() != null) {
            section = NewsMenuManager.getInstance().getMainSection(this, getMenuAdapter());
        }
        if (section == null) {
            section = sections.get(0);
        }
        displaySection(section);
    }
}
