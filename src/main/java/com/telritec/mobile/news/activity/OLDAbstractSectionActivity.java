/*
 * Base for screens that show a single section in a fragment. super.onCreate runs the parent's
 * drawer setup first, with onPrepare doing nothing here and the tab bar turned off. The section
 * parcel then comes from the launching intent. On each start, the subclass's fragment is added to
 * the container when the network is available; otherwise the network error view is shown.
 */
package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;

public abstract class OLDAbstractSectionActivity extends OLDAbstractMenuActivity {

    public static String TAG = OLDAbstractSectionActivity.class.getSimpleName();

    public static final String EXTRA__SECTION = "extra.section";

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    protected DPISection mSection;

    {
        // Starts as an empty section so mSection is non-null when the intent has no extras. Extras
        // that lack the key replace it with null.
        mSection = new DPISection();
    }

    @Override
    protected void onPrepare() {}

    @Override
    protected boolean hasTabBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set main view
        setMainView(R.layout.activity_abstract_section);

        // Get section
        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            mSection = (DPISection) intent.getExtras().getParcelable(EXTRA__SECTION);
        }

        drawToolbar(true, true, null);
    }

    @Override
    protected void onStart() {
        super.onStart();

        displaySection();
    }

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    void displaySection() {
        if (AppHelper.isNetworkConnection(this)) {
            AbstractSectionFragment sectionFragment = getSectionFragment();

            // onStart runs again after every stop, so the fragment is added only while the
            // container is still empty; otherwise a second copy would be stacked on top.
            if (((ViewGroup) findViewById(R.id.container)).getChildCount() == 0 && sectionFragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, sectionFragment)
                        .commit();
            }
        }
        else {
            displayNetworkErrorView();
        }
    }

    protected abstract AbstractSectionFragment getSectionFragment();
}
