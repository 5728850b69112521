/*
 * Shows the gallery section. The section activity base class hosts the fragment that SectionHelper
 * picks for mSection. This class sets the toolbar title from the gallery title string and declares
 * menu navigation with a drawer, a kiosk item and the gallery menu context.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.helper.dpi.SectionHelper;

import java.util.List;

public class OLDGalleryActivity extends OLDAbstractSectionActivity {

    public static String TAG = "OLDGalleryActivity";
	public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.MENU;

	// ********************************************************************************************************************
    // Activity cycle
    // ********************************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// The title comes from a string resource, not from the section.
    	this.drawToolbar(false, true, this.getString(R.string.activityTitle_galleryActivity));
    }

	// ********************************************************************************************************************
    // Callbacks
    // ********************************************************************************************************************

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

	@Override
	protected MenuContext getMenuContext() {
		return MenuContext.GALLERY;
	}

	@Override
	protected AbstractSectionFragment getSectionFragment() {

        // The fragment type is left to SectionHelper, given mSection as held by the base class and
        // the fixed argument 1.
        return SectionHelper.getSectionFragment(mSection, 1);
	}

	@Override
	protected boolean hasKioskMenuItem() {
		return true;
	}

	@Override
	protected boolean hasMenuDrawer() {
		return true;
	}

	@Override
	protected void onWillLoadMenuNews() {
		// NOP
	}

	@Override
	protected void onDidLoadMenuNews(int requestType, List<DPISection> sections) {
		// NOP
	}

	@Override
	protected void onCreateForNewsChild() {
		// NOP
	}

}
