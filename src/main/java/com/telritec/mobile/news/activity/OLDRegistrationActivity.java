/*
 * Hosts the default registration fragment under a tag. Once that fragment reports its success
 * view, back closes the screen directly.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.fragment.DefaultRegistrationFragment;

/**
 * The account creation screen (DefaultRegistrationFragment).
 */
public class OLDRegistrationActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    private static final String FRAGMENT__REGISTRATION = "fragment.registration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setMainView(container);
        drawToolbar(true, true, null);
        // Only on a first creation; afterwards the fragment manager restores the tagged fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DefaultRegistrationFragment.newInstance(), FRAGMENT__REGISTRATION)
                    .commit();
        }
    }

    /**
     * Once the account is created, back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // Looked up by tag because the activity holds no reference to it. A missing fragment, or a
        // fragment of another type, falls through to the normal back handling.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT__REGISTRATION);
        if (fragment instanceof DefaultRegistrationFragment && ((DefaultRegistrationFragment) fragment).isSuccessViewDisplayed()) {
            // Closes the activity without going through the base back handling.
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
