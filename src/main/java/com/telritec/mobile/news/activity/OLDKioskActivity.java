/*
 * Hosts the kiosk fragment under a tag, in a container built in code below the facet toolbar.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.newspaper.KioskFragment;

/**
 * The newspaper kiosk screen (KioskFragment).
 */
public class OLDKioskActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    private static final String FRAGMENT__KIOSK = "fragment.kiosk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setMainView(container);
        drawFacetToolbar();
        // Only on a first creation; afterwards the fragment manager restores the tagged kiosk
        // fragment, and replacing it would start a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new KioskFragment(), FRAGMENT__KIOSK)
                    .commit();
        }
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
