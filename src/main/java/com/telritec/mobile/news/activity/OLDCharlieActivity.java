/*
 * Shows the Charlie registration form in a container built in code and, once the account exists,
 * swaps the main view for a centred text that names the e-mail address. The form fragment is added
 * only on a first creation. On phones the screen is pushed; elsewhere it is presented.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.fragment.CharlieRegistrationFragment;

/**
 * The Charlie account creation screen (CharlieRegistrationFragment); once the account is created
 * the screen says where the confirmation e-mail went.
 */
public class OLDCharlieActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    /**
     * Has one %s slot, which is filled with the address passed to displaySuccessView.
     */
    private static final String SUCCESS_TEXT = "Votre compte est cr\u00e9\u00e9. Un e-mail de confirmation a \u00e9t\u00e9 envoy\u00e9 \u00e0 %s.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setMainView(container);
        drawToolbar(true, true, null);
        // On re-creation the fragment manager restores the form, so it is added only the first
        // time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CharlieRegistrationFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Replaces the form with the confirmation.
     */
    public void displaySuccessView(String email) {
        TextView text = new TextView(this);
        // Converts 24 dp to pixels for the screen density, e.g. 72 px at a density of 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setText(String.format(SUCCESS_TEXT, email));
        setMainView(text);
        displayContentView();
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return isSmartphone() ? NAVIGATION_TYPE : NavigationActivityType.PRESENT;
    }
}
