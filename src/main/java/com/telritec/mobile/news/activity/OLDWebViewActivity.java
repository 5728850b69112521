package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.eventbus.FinishesActivityMessageEvent;
import com.telritec.mobile.news.fragment.WebViewFragment;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.UserManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Displays a web page in a {@link WebViewFragment}
 */
public class OLDWebViewActivity extends OLDAbstractMenuActivity {

    public static String TAG = "OLDWebViewActivity";

    public static final String EXTRA__URL              = "extra.url";
    public static final String EXTRA__COOKIE           = "extra.cookie";
    public static final String EXTRA__HAS_SSO_COOKIE   = "extra.has_sso_cookie";
    public static final String EXTRA__MENU_CONTEXT     = "extra.menu_context";
    public static final String EXTRA__ACTIVITY_TITLE   = "extra.activity_title";
    public static final String EXTRA__IS_PUSH          = "extra.is_push";
    public static final String EXTRA__HAS_TABBAR       = "extra.has_tabbar";

    public static final String FRAGMENT__WEBVIEW = "fragment.webview";

    /**
     * The default mNavigationActivityType
     */
    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PRESENT;

    /**
     * The {@link WebViewFragment}
     */
    private WebViewFragment mWebViewFragment;

    /**
     * The {@link NavigationActivityType} associated to this activity
     */
    private NavigationActivityType mNavigationActivityType;

    private boolean mIsPush;
    private String  mCookie;
    private boolean mHasSSOCookie;
    private MenuContext mMenuContext;

    /**
     * Constructor
     */
    public OLDWebViewActivity() {
        // We call our parent
        super();
        // PRESENT is the default, which an "extra.navigation_activity_type" ordinal in onCreate
        // may override.
        this.mNavigationActivityType = NAVIGATION_TYPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // We call our parent
        super.onCreate(savedInstanceState);

        // We bind our layout
        setMainView(R.layout.activity_webview);

        // We retrieve the extras of the bundle
        Bundle bundle = this.getIntent().getExtras();
        String activityTitle = null;

        if (bundle != null) {
            if (bundle.containsKey(OLDWebViewActivity.EXTRA__IS_PUSH)) {
                this.mIsPush = bundle.getBoolean(OLDWebViewActivity.EXTRA__IS_PUSH);
            }

            if (bundle.containsKey(OLDWebViewActivity.EXTRA__ACTIVITY_TITLE)) {
                activityTitle = bundle.getString(OLDWebViewActivity.EXTRA__ACTIVITY_TITLE);
            }

            if (bundle.containsKey("extra.navigation_activity_type")) {
                // The int must be a valid NavigationActivityType ordinal; OLDSingleArticleActivity
                // sends PUSH.
                this.mNavigationActivityType = NavigationActivityType.values()[bundle.getInt("extra.navigation_activity_type")];
            }

            // The presence of the key is what counts, and its value is ignored, even false. The
            // cookie is built as "name=token" from the configured SSO cookie name and the login
            // token, and EXTRA__COOKIE is then ignored.
            if (bundle.containsKey(OLDWebViewActivity.EXTRA__HAS_SSO_COOKIE)) {
                this.mHasSSOCookie = true;
                this.mCookie = String.format("%s=%s", AppConfigurator.getServicesSSOCookieLoginToken(this), UserManager.getLoginToken(this));
            } else if (bundle.containsKey(OLDWebViewActivity.EXTRA__COOKIE)) {
                this.mCookie = bundle.getString(OLDWebViewActivity.EXTRA__COOKIE);
            }
        }

        // We draw the toolbar
        this.drawToolbar(false, true, activityTitle);

        // If the menu context is NONE, we hide the menu
        if (MenuContext.NONE == this.getMenuContext()) {
            this.showMenu(false);
        }

        // We create our Fragment
        if (savedInstanceState == null) {
            // A new fragment is created only on first creation. After recreation the framework
            // restores it, and it is found again by FRAGMENT__WEBVIEW. The lookup must use the
            // same framework FragmentManager and tag.
            this.mWebViewFragment = WebViewFragment.newInstance(this.getUrl(), this.mCookie, this.mHasSSOCookie);
            this.getFragmentManager().beginTransaction().replace(R.id.container, this.mWebViewFragment, OLDWebViewActivity.FRAGMENT__WEBVIEW).commitAllowingStateLoss();
        } else {
            this.mWebViewFragment = (WebViewFragment) this.getFragmentManager().findFragmentByTag(OLDWebViewActivity.FRAGMENT__WEBVIEW);
        }
    }

    @Override
    public void onBackPressed() {
        // If the WebView can go back
        if (this.mWebViewFragment.canGoBack()) {
            // We use it's browsing history
            this.mWebViewFragment.goBack();
        } else {
            // We call our parent
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onMessageEvent(FinishesActivityMessageEvent event) {
        // If we have SSO cookie
        if (mHasSSOCookie) {
            // We close the activity
            OLDWebViewActivity.this.finish();
        }
    }

    @Override
    public void onFinished(VolleyResult result) {
        // If we have SSO cookie
        if (mHasSSOCookie) {
            // We update this state
            SSOManager.updateServices(this, null, response -> {
                // We close the activity
                OLDWebViewActivity.this.finish();
            });

        }
    }

    // PROTECTED METHODS ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return this.mNavigationActivityType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNetworkAvailable() {
        // Relaunching of the loading of the WebView
        if (this.mWebViewFragment != null) {
            // The fragment can be null if the network returns before onCreate has set it.
            this.mWebViewFragment.loadWebView();
        }
    }

    @Override
    protected boolean hasMenuDrawer() {
        // The drawer only appears when EXTRA__MENU_CONTEXT gives a context other than NONE.
        return MenuContext.NONE != this.getMenuContext();
    }

    @Override
    protected void onPrepare() {
        // If we have a bundle and a menu context
        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(OLDWebViewActivity.EXTRA__MENU_CONTEXT)) {
            // The int is used as an index into MenuContext.values(), so it must be a valid
            // ordinal.
            this.mMenuContext = MenuContext.values()[this.getIntent().getExtras().getInt(OLDWebViewActivity.EXTRA__MENU_CONTEXT)];
        }
    }

    @Override
    protected MenuContext getMenuContext() {
        return this.mMenuContext != null ? this.mMenuContext : MenuContext.NONE;
    }

    @Override
    protected void onWillLoadMenuNews() {

    }

    @Override
    protected void onDidLoadMenuNews(int result, List<DPISection> sections) {
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return false;
    }

    /**
     * @return the url to load, or null if there are no extras
     */
    protected String getUrl() {
        // We use the url of the WebView
        if (this.getIntent().getExtras() != null) {
            // Returns null when the extras exist but have no URL.
            return this.getIntent().getExtras().getString(OLDWebViewActivity.EXTRA__URL);
        }

        return null;
    }

    @Override
    protected void onCreateForNewsChild() {
        // WebView is a WebViewFragment, no need to implement this method.
    }

    @Override
    protected boolean hasTabBar() {
        // All three checks are needed: the extras, the key, and the value true. A missing key
        // means no tab bar.
        return this.getIntent().getExtras() != null
                && this.getIntent().getExtras().containsKey(EXTRA__HAS_TABBAR)
                && this.getIntent().getExtras().getBoolean(EXTRA__HAS_TABBAR);
    }
}
