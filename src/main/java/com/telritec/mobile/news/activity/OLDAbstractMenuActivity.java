/*
 * Base for screens that host the navigation drawer. onCreate looks up the drawer, header and
 * footer views, then uses abstract hooks from subclasses to decide whether to show a drawer, a tab
 * bar and a kiosk toolbar item. The section menu is requested from NewsMenuManager with
 * REQUEST_ID__MENU_DEFAULT and comes back through onGetMenu, which fills the adapter and then
 * calls the subclass's onDidLoadMenuNews. Event-bus messages reload the menu or refresh the login
 * header and the banner. Logout starts from a confirmation dialog, goes through SSOManager, and
 * its result returns to onFinished. The static mMenuContext is shared by every instance of every
 * subclass.
 */
package com.telritec.mobile.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.common.helper.ui.MaterialDialogHelper;
import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.common.util.KeyboardUtils;
import com.telritec.mobile.common.widget.TabBar;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.menu.AbstractMenuNewsAdapter;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.eventbus.MenuNewsUpdatedMessageEvent;
import com.telritec.mobile.news.eventbus.PricesUpdatedMessageEvent;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.interfaces.IMenuActivity;
import com.telritec.mobile.news.interfaces.manager.ISSO;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.UserManager;
import com.telritec.mobile.news.manager.menu.MenuManager;
import com.telritec.mobile.news.manager.menu.MenuSynchronizerManager;
import com.telritec.mobile.news.manager.menu.NewsMenuManager;
import com.telritec.mobile.news.manager.menu.TabBarManager;
import com.telritec.mobile.news.parser.dpi.DPIMenuParser;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

public abstract class OLDAbstractMenuActivity extends OLDAbstractBaseActivity implements IMenuActivity, ISSO {

    public static String TAG = OLDAbstractMenuActivity.class.getSimpleName();

    /**
     * Bundle key whose int value is read as an ordinal of MenuContext when a main menu item is
     * clicked.
     */
    public static final String EXTRA__MENU_CONTEXT = "extra.menu_context";
    public static final String EXTRA__SECTION = "extra.section";

    /**
     * Request id for the drawer's section menu. onGetMenu fills the adapter only for responses
     * with this id; other ids reach onDidLoadMenuNews alone.
     */
    protected static final int REQUEST_ID__MENU_DEFAULT = 1;

    /**
     * Child indices of the header ViewFlipper: nothing, login prompt, logged-in user. They are
     * passed to setDisplayedChild, so they have to match the order of the flipper's children in
     * the header layout.
     */
    private static final int VIEW_FLIPPER__EMPTY = 0;
    private static final int VIEW_FLIPPER__LOGIN = 1;
    private static final int VIEW_FLIPPER__LOGOUT = 2;

    /**
     * Static, so a value set by a menu click in one activity is seen by later instances of every
     * subclass until it is overwritten.
     */
    protected static MenuContext mMenuContext;

    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mActionBarDrawerToggle;

    protected ExpandableListView mExpandableListView;
    protected AbstractMenuNewsAdapter mMenuNewsAdapter;
    protected View mViewDrawer;
    protected TabBar mTabBar;

    private View mViewFooterLogout;
    private ViewFlipper mViewFlipperHeader;
    private TextView mTextViewUsername;
    private ViewGroup mViewMenuMain;
    private ViewGroup mViewGroupMarketingBanner;
    private TextView mTextViewBannerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ---------------------------------------------------- Views

        // Drawer
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mViewDrawer = findViewById(R.id.view_drawer);

        // Drawer -> Header
        @SuppressLint("InflateParams") View viewMenuHeader = APIUpgradeHelper.inflate(getLayoutInflater(), R.layout.menu_header, false);
        View viewLogin = viewMenuHeader.findViewById(R.id.view_login);
        View viewLogout = viewMenuHeader.findViewById(R.id.view_logout);
        mViewFlipperHeader = (ViewFlipper) viewMenuHeader.findViewById(R.id.viewFlipper);
        mTextViewUsername = (TextView) viewMenuHeader.findViewById(R.id.textView_username);

        // Drawer -> Footer
        @SuppressLint("InflateParams") View viewMenuFooter = APIUpgradeHelper.inflate(getLayoutInflater(), R.layout.menu_footer, false);
        mViewFooterLogout = viewMenuFooter.findViewById(R.id.view_logout);

        // Drawer -> Content
        View viewDrawerBanner = mViewDrawer.findViewById(R.id.include_marketingBanner);
        mViewGroupMarketingBanner = (ViewGroup) viewDrawerBanner;
        View viewDrawerMain = mViewDrawer.findViewById(R.id.textView);
        mTextViewBannerSubscription = (TextView) viewDrawerMain;
        // The main menu container sits inside the list header view rather than the drawer, so
        // displayMenuMain fills the list's header.
        mViewMenuMain = (ViewGroup) viewMenuHeader.findViewById(R.id.view_menu_main);
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView_menu_sections);

        // ---------------------------------------------------- Menu

        onPrepare();

        // onPrepare runs after every view lookup and before the first hasMenuDrawer check, so a
        // subclass can set up state that these hooks and the later steps read.
        if (hasMenuDrawer()) {
            showMenu(true);
            // Creates the drawer toggle. onPostCreate and onConfigurationChanged touch it only
            // when hasMenuDrawer is true, which matches the only path that creates it.
            displayToolbarToggleIcon();

            // -------------------------------------------- Tab bar

            if (hasTabBar()) {

                // Display tab bar
                ViewGroup containerTabBar = (ViewGroup) findViewById(R.id.container_tabBar);
                containerTabBar.setVisibility(View.VISIBLE);

                // Create tab bar
                mTabBar = TabBarManager.getInstance().init(this, containerTabBar);

                // Adjust view main content
                ViewGroup.MarginLayoutParams paramsViewMainContent = (ViewGroup.MarginLayoutParams) mViewMainContent.getLayoutParams();
                // A bottom margin equal to the tab bar height keeps the end of the main content
                // from being drawn under the bar.
                paramsViewMainContent.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.tabBar__height));
                mViewMainContent.setLayoutParams(paramsViewMainContent);
            }


            refreshMarketingBanner();

            // Both header states open authentication on click; only the logged-in state also
            // offers logout, through a long click.
            viewLogin.setOnClickListener(new OnLoginClickListener());

            viewLogout.setOnClickListener(new OnLoginClickListener());
            viewLogout.setOnLongClickListener(new OnLongClickUsernameListener());
            mViewFooterLogout.setOnClickListener(new OnLogoutClickListener());

            // -------------------------------------------- Headers

            tintImageView((ImageView) viewMenuHeader.findViewById(R.id.imageView_login), R.drawable.ic_menu_header_login, R.color.menu_header_login__textColor);
            tintImageView((ImageView) viewMenuHeader.findViewById(R.id.imageView_user), R.drawable.ic_menu_header_logout, R.color.menu_header_logout__textColor);
            tintImageView((ImageView) viewMenuFooter.findViewById(R.id.imageView_shutdown), R.drawable.ic_logout, R.color.menu_header_logout__textColor);

            // -------------------------------------------- Main

            mExpandableListView.addHeaderView(viewMenuHeader);
            mExpandableListView.addFooterView(viewMenuFooter);

            // -------------------------------------------- Adapter

            mMenuNewsAdapter = LookAndFeelFactory.getInstance().getMenuNewsAdapter(this, mExpandableListView, mTabBar);
            // This subclass hook runs once the adapter exists and before the first menu load.
            onCreateForNewsChild();

            // -------------------------------------------- Load

            loadMenuNews(false);

            // Mark the current menu context on the tab bar
            if (hasTabBar()) {
                TabBarManager.getInstance().notifyMenuItemSelected(this, mTabBar, getMenuContext());
            }
        }
        else {
            // Without a drawer, the toolbar shows an up arrow instead of the menu toggle.
            showMenu(false);
            setHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (hasMenuDrawer()) {
            // Rebuilt on each resume so that login state, item selection and the banner reflect
            // changes made while another screen was in front.
            displayMenuMain();
            refreshAuthenticationViews();
            refreshMarketingBanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the screen acting as the main menu context closes its drawer on pause; other
        // screens leave the drawer in whatever state it had.
        if (NavigationFactory.getInstance().getMainMenuContext() == getMenuContext()) {
            closeMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu. The kiosk item's icon and visibility are set only when
        // hasKioskMenuItem is true.
        getMenuInflater().inflate(R.menu.menu, menu);

        // Kiosk
        if (hasKioskMenuItem()) {
            displayMenuItemKiosk(menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Get selected item identifier
        int itemId = item.getItemId();

        // Only the kiosk action is handled here; every other item goes to the base class.
        if (R.id.actionNewspaper == itemId) {
            return menuNewspaper();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void displayMenuItemKiosk(Menu menu) {
        // The kiosk action appears only when the configured menu contains a KIOSK context.
        if (MenuManager.getInstance().hasMenuContext(this, MenuContext.KIOSK)) {
            tintMenuItem(menu.findItem(R.id.actionNewspaper), R.drawable.ic_toolbar_kiosk);
            menu.findItem(R.id.actionNewspaper).setVisible(true);

            if (AppConfigurator.isGeneralDesignMenuItemKioskOnlyTextEnabled(this)) {
                // Clearing the icon after tinting leaves only the item's title in the toolbar.
                menu.findItem(R.id.actionNewspaper).setIcon(null);
            }
        }
    }

    private boolean menuNewspaper() {

        // Notify tab bar
        if (hasTabBar()) {
            // The tab bar is told first, then the kiosk screen is started with its own
            // NAVIGATION_TYPE as the transition.
            TabBarManager.getInstance().notifyActivityOpened(mTabBar);
        }

        // Open activity
        Intent intent = new Intent(this, OLDKioskActivity.class);
        startActivity(intent, OLDKioskActivity.NAVIGATION_TYPE);

        return true;
    }

    /**
     * Called from onCreate after the views are looked up and before any of the has... hooks are
     * read.
     */
    protected abstract void onPrepare();

    protected abstract void onCreateForNewsChild();

    /**
     * Read again in onResume, onPostCreate, onConfigurationChanged, onGetMenu and the banner
     * refresh. The drawer toggle exists only if this returned true during onCreate.
     */
    protected abstract boolean hasMenuDrawer();

    protected abstract boolean hasKioskMenuItem();

    /**
     * Checked in onCreate only when hasMenuDrawer is true, so mTabBar stays null whenever the
     * drawer is off.
     */
    protected abstract boolean hasTabBar();

    protected abstract MenuContext getMenuContext();

    // Needed for toggle icon
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (hasMenuDrawer()) {
            // Matches the toggle icon to the drawer's open or closed state once the activity's
            // saved state has been restored.
            mActionBarDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (hasMenuDrawer()) {
            mActionBarDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {

        // Particular case:
        // If drawer is opened and context is news: close menu instead close activity
        if (MenuContext.NEWS == getMenuContext() && mDrawerLayout.isDrawerOpen(mViewDrawer)) {
            closeMenu();
            return;
        }

        super.onBackPressed();
    }

    // ----------------------------------- Events

    private class AppActionBarDrawerToggle extends ActionBarDrawerToggle {

        AppActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            // Invalidating makes onCreateOptionsMenu run again, so the toolbar items are rebuilt
            // for the new drawer state.
            invalidateOptionsMenu();
            trackFirebaseEvent(R.string.analytics__menu__event__close, null);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            invalidateOptionsMenu();

            if (MenuContext.NEWS == getMenuContext() || MenuContext.HOMEPAGE_NEWS == getMenuContext()) {
                syncState();
            }

            // The soft keyboard is hidden so it does not stay over the opened drawer.
            KeyboardUtils.hideKeyboard(getActivity());

            trackFirebaseEvent(R.string.analytics__menu__event__open, null);

            // The banner view is tracked only when the banner's display condition holds at the
            // moment of opening.
            if (shouldDisplayMarketingBanner()) {
                trackViewBanner();
            }

        }
    }

    @Subscribe
    public void onMessageEvent(MenuNewsUpdatedMessageEvent messageEvent) {
        // A pushed menu update forces a reload so the cached menu is not reused.
        loadMenuNews(true);
    }

    @Subscribe
    public void onMessageEvent(PricesUpdatedMessageEvent messageEvent) {
        refreshMarketingBanner();
    }

    @Subscribe
    public void onMessageEvent(UserInfoUpdatedMessageEvent messageEvent) {
        // Login state affects both the header and the banner, so both are refreshed.
        refreshAuthenticationViews();
        refreshMarketingBanner();
    }

    // ----------------------------------- Menu loading

    @Override
    public void onGetMenu(int requestID, List<DPISection> listSections, boolean isFromCache) {
        // A null or empty list counts as a failed load: the adapter is left unchanged and
        // onDidLoadMenuNews is not called.
        if (CollectionUtils.isNotEmpty(listSections)) {

            // If request identifier == REQUEST_ID__MENU_DEFAULT: setup menu
            if (REQUEST_ID__MENU_DEFAULT == requestID && hasMenuDrawer()) {
                mMenuNewsAdapter.setSections(listSections);

                // When first-level rows open sections themselves, groups start collapsed;
                // otherwise they start expanded so their children can be reached.
                if (mMenuNewsAdapter.isFirstLevelClickable()) {
                    mMenuNewsAdapter.collapseItems();
                }
                else {
                    mMenuNewsAdapter.expandItems();
                }
            }

            // Runs for any request id that returns sections, even when the screen has no drawer.
            onDidLoadMenuNews(requestID, listSections);
        }
        else {

            // Display network error
            if (MenuContext.NEWS == getMenuContext()) {
                // Only the NEWS context shows the network error; other contexts ignore an empty
                // result.
                displayNetworkErrorView();
            }
        }
    }

    protected abstract void onWillLoadMenuNews();

    protected abstract void onDidLoadMenuNews(int requestId, List<DPISection> sections);

    @Override
    public AbstractJsonParser getMenuParser(int requestID) {
        // A new parser is created for every request, whatever the request id.
        return new DPIMenuParser(this);
    }

    @Override
    public AbstractMenuNewsAdapter getMenuAdapter() {
        return mMenuNewsAdapter;
    }

    @Override
    public void onSectionSelected(DPISection section) {
        NavigationFactory.getInstance().onOpenSection(this, getMenuContext(), section);
    }

    @Override
    public void onFinished(VolleyResult volleyResult) {

        // If logout request (identifier 2): open authentication activity
        if (SSOManager.REQUEST__LOGOUT == volleyResult.getRequestId()) {
            hideProgressDialog();
            refreshAuthenticationViews();
            NavigationFactory.getInstance().onLogout(this, OLDAuthenticationActivity.AuthenticationContext.MENU);
        }
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NavigationActivityType.MENU;
    }

    // ----------------------------------- Utils

    protected void loadMenuNews(boolean isForceReload) {
        // When the app has no news, onWillLoadMenuNews is not called and no menu request is sent.
        if (AppHelper.hasNews(this)) {
            onWillLoadMenuNews();

            // This activity is passed as the callback, so the result arrives in onGetMenu with
            // REQUEST_ID__MENU_DEFAULT.
            NewsMenuManager.getInstance().getMenuMain(this, REQUEST_ID__MENU_DEFAULT, this, isForceReload);
        }
    }

    protected void displayMenuMain() {
        // The container is cleared first so repeated resumes do not add the same items twice.
        mViewMenuMain.removeAllViews();

        List<com.telritec.mobile.news.entity.menu.MenuItem> list = MenuManager.getInstance().getMenu(this);

        for (int i = 0; i < list.size(); i++) {
            // Item views come from MenuManager and may still be inside another container. A view
            // that has a parent cannot be added again, so it is detached first.
            com.telritec.mobile.news.entity.menu.MenuItem menuItem = list.get(i);

            // If menu item in several view: remove view
            if (menuItem.getView().getParent() != null) {
                ((ViewGroup) menuItem.getView().getParent()).removeView(menuItem.getView());
            }

            // Only the item whose context equals this screen's context is marked selected.
            menuItem.setSelected(menuItem.getMenuContext() == getMenuContext());
            menuItem.getView().setOnClickListener(new OnItemMenuMainClickListener(this, menuItem));
            mViewMenuMain.addView(menuItem.getView());
        }
    }

    protected void closeMenu() {
        // The guard makes closing an already closed drawer do nothing.
        if (mDrawerLayout.isDrawerOpen(mViewDrawer)) {
            mDrawerLayout.closeDrawer(mViewDrawer);
        }
    }

    private class OnItemMenuMainClickListener implements View.OnClickListener {

        private com.telritec.mobile.news.entity.menu.MenuItem mMenuItem;
        private Activity mActivity;

        OnItemMenuMainClickListener(Activity activity, com.telritec.mobile.news.entity.menu.MenuItem menuItem) {
            mActivity = activity;
            mMenuItem = menuItem;
        }

        @Override
        public void onClick(View v) {
            boolean isMainMenuContext = NavigationFactory.getInstance().getMainMenuContext() == mMenuItem.getMenuContext();
            boolean isHomepageContext = MenuContext.HOMEPAGE_NEWS == mMenuItem.getMenuContext();

            // Main and homepage items go through the news flow below; all other items run through
            // MenuManager.
            if (isMainMenuContext || isHomepageContext) {
                // If the navigation factory consumes the click, nothing else happens.
                if (NavigationFactory.getInstance().onMenuNewsClicked(mActivity)) {
                    return;
                }

                // Set menu context
                if (mMenuItem.getExtras() != null) {
                    // The extras int is an ordinal into MenuContext. For example, 2 selects the
                    // third constant; a missing key reads 0 and selects the first; a value past
                    // the last constant throws ArrayIndexOutOfBoundsException.
                    mMenuContext = MenuContext.values()[mMenuItem.getExtras().getInt(OLDAbstractMenuActivity.EXTRA__MENU_CONTEXT)];
                }

                // Get corresponding main section
                DPISection mainSection = NewsMenuManager.getInstance().getMainSection(mActivity, mMenuNewsAdapter);

                // Get homepage news section
                DPISection homepageSection = NewsMenuManager.getInstance().getHomeSection(mActivity);

                // Open section
                OLDAbstractMenuActivity.this.onSectionSelected(isMainMenuContext ? mainSection : homepageSection);

                // Both sections are fetched, but only a main-context click syncs the tab bar with
                // the main section.
                if (hasTabBar() && isMainMenuContext) {
                    MenuSynchronizerManager.getInstance().onSectionChanged(
                            v.getContext(),
                            null,
                            mTabBar,
                            mainSection
                    );
                }

            }
            else {
                // Clicking the item for the screen already shown does nothing.
                if (mMenuItem.getMenuContext() != getMenuContext()) {
                    MenuManager.getInstance().executeItem(mActivity, mMenuItem);
                }
            }
        }
    }

    private class OnLogoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showLogoutDialog();
        }
    }

    private class OnLongClickUsernameListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            showLogoutDialog();
            return true;
        }
    }

    // ----------------------------------- Login

    private class OnLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), OLDAuthenticationActivity.class);

            // Smartphones push the authentication screen; other devices present it.
            NavigationActivityType navigationActivityType = isSmartphone()
                    ? NavigationActivityType.PUSH
                    : NavigationActivityType.PRESENT;

            startActivity(intent, navigationActivityType);
        }
    }

    private void refreshMarketingBanner() {
        if (hasMenuDrawer()) {
            // Each time the banner is shown, click listeners are attached to it and, when the
            // drawer layout has one, to its button.
            if (shouldDisplayMarketingBanner()) {
                mViewGroupMarketingBanner.setVisibility(View.VISIBLE);
                Button button = (Button) mViewDrawer.findViewById(R.id.button);

                if (button != null) {
                    button.setOnClickListener(new OnMarketingBannerClickListener());
                }
                mViewGroupMarketingBanner.setOnClickListener(new OnMarketingBannerClickListener());
            } else {
                mViewGroupMarketingBanner.setVisibility(View.GONE);
            }
        }
    }

    private void refreshAuthenticationViews() {
        // Three header states follow from two checks: SSO disabled shows nothing, SSO enabled
        // without a session shows login, and an authenticated session shows the user name and the
        // logout footer.
        if (AppConfigurator.isGeneralAccountSSOEnabled(this)) {
            if (SSOManager.isAuthenticated(this)) {
                mViewFlipperHeader.setDisplayedChild(VIEW_FLIPPER__LOGOUT);
                mViewFooterLogout.setVisibility(View.VISIBLE);
                mTextViewUsername.setText(UserManager.getDisplayedUserName(this));
            }
            else {
                mViewFlipperHeader.setDisplayedChild(VIEW_FLIPPER__LOGIN);
                mViewFooterLogout.setVisibility(View.GONE);
            }
        }
        else {
            mViewFlipperHeader.setDisplayedChild(VIEW_FLIPPER__EMPTY);
            mViewFooterLogout.setVisibility(View.GONE);
        }
    }

    protected void drawToolbar(DPISection section) {
        // Logo mode applies only when the configuration enables it and the adapter reports this
        // section as the first one displayed.
        boolean isFirstSection = AppConfigurator.isNewsSectionLogoFirstSectionEnabled(this) && mMenuNewsAdapter.isFirstSectionDisplayed(section);

        if (section != null) {
            drawToolbar(
                    isFirstSection,
                    true,
                    section.getTitle(),
                    section.getColor());
        }
        else {
            // A null section uses the three-argument form with no title.
            drawToolbar(true, true, null);
        }
    }

    protected void displayToolbarToggleIcon() {

        // ActionBarDrawerToggle
        mActionBarDrawerToggle = new AppActionBarDrawerToggle(this, mDrawerLayout, getToolbar(), R.string.drawer_open, R.string.drawer_close);
        mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Synced here right after creation and again in onPostCreate.
        mActionBarDrawerToggle.syncState();
    }

    public void showLogoutDialog() {
        MaterialDialogHelper.showAcceptDialog(
                this,
                getString(R.string.abstractMenuActivity_navigationDrawer_popup_auth_title),
                getString(R.string.abstractMenuActivity_navigationDrawer_popup_auth_message),
                (dialog, action) -> {
                    // The progress dialog stays up until onFinished receives the logout result,
                    // since this activity is passed to SSOManager as the listener.
                    showProgressDialog(R.string.progressBar__authentication__logout);

                    // Logout
                    SSOManager.logout(this, OLDAbstractMenuActivity.this);
                },
                null);
    }

    /**
     * Builds a new bundle on each call, with fixed values for the item name, the creative name and
     * the creative slot.
     */
    private Bundle getTrackingBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "premium");
        bundle.putString("creative_name", "menu");
        bundle.putString("creative_slot", "banner");
        return bundle;
    }

    private boolean shouldDisplayMarketingBanner() {
        return false;
    }

    private void trackViewBanner() {
    }

    private void trackEventBanner() {
    }

    // ----------------------------------- Marketing banner listener

    private class OnMarketingBannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }
}
