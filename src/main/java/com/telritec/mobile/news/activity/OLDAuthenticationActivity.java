/*
 * Hosts the login fragment in a container built in code and passes it where the login was asked
 * from and, when given, the issue the kiosk wanted. The extras are read only on a first creation;
 * after re-creation the fragment manager restores the fragment. Sign-in results that come back to
 * the activity go to GoogleSignInManager before the base class sees them.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.fragment.AuthenticationFragment;
import com.telritec.mobile.news.manager.GoogleSignInManager;

/**
 * The login screen (AuthenticationFragment). "extra.authentication_context" gives, as an ordinal,
 * where the login was asked from; "extra.newspaper" the issue the kiosk wanted to open.
 */
public class OLDAuthenticationActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    public static final String EXTRA__AUTHENTICATION_CONTEXT = "extra.authentication_context";
    public static final String EXTRA__NEWSPAPER = "extra.newspaper";

    private static final String FRAGMENT__AUTHENTICATION = "fragment.authentication";

    /**
     * Where the login was asked from; the ordinal travels in intents.
     */
    public enum AuthenticationContext {
        MENU,
        KIOSK
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction below targets this id, so the container must carry it.
        container.setId(R.id.container);
        setMainView(container);
        drawToolbar(true, true, null);

        // Replacing again on re-creation would drop the restored fragment and its state for a new
        // one.
        if (savedInstanceState == null) {
            AuthenticationContext context = AuthenticationContext.MENU;
            REPNewspaper newspaper = null;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing key gives MENU. Out-of-range values, such as 2 or -1 with two
                // constants, fail the check and also leave MENU.
                int ordinal = extras.getInt(EXTRA__AUTHENTICATION_CONTEXT, AuthenticationContext.MENU.ordinal());
                if (ordinal >= 0 && ordinal < AuthenticationContext.values().length) {
                    context = AuthenticationContext.values()[ordinal];
                }
                // Null when the extra is absent; the fragment then gets no issue.
                newspaper = extras.getParcelable(EXTRA__NEWSPAPER);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AuthenticationFragment.newInstance(context, newspaper), FRAGMENT__AUTHENTICATION)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Every result goes to the sign-in manager first, whatever its result code.
        GoogleSignInManager.handleSignInResult(this, requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
