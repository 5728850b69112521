package com.telritec.mobile.news.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.factory.builder.AnalyticsFactory;
import com.telritec.mobile.news.helper.ui.ToolbarHelper;
import com.telritec.mobile.news.helper.ui.UserMessageHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the news library's screens. It builds the frame every screen shares:
 * <ul>
 * <li>a drawer layout (id drawerLayout) whose drawer (id view_drawer) holds the marketing banner
 * (include_marketingBanner, with a textView and a button) and the sections list
 * (expandableListView_menu_sections); the drawer stays locked until {@link #showMenu(boolean)};</li>
 * <li>a toolbar with a progress bar, that can scroll away ({@link #canHideToolbar()});</li>
 * <li>the main content ({@link #setMainView(int)}), the loading view and the info view (message,
 * picture and button), one of which is shown at a time;</li>
 * <li>a tab bar container (container_tabBar) at the bottom, hidden until used.</li>
 * </ul>
 * It also starts screens with their navigation type, shows messages and progress, tracks screens
 * and registers the screen on the EventBus when it subscribes to events.
 */
public abstract class OLDAbstractBaseActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private ProgressBar mToolbarProgressBar;
    private View mViewDrawer;
    private View mViewLoading;
    private LinearLayout mViewInfo;
    private ImageView mImageViewInfo;
    private TextView mTextViewInfo;
    private Button mButtonInfo;
    private View mMainView;
    private ProgressDialog mProgressDialog;
    private boolean mRegisteredOnEventBus;

    /**
     * Container of the main view.
     */
    protected FrameLayout mViewMainContent;

    // ------------------------------------------------------------------ Hooks

    /**
     * @return how this screen was opened (pushed, presented, from the menu)
     */
    protected abstract NavigationActivityType getNavigationActivityType();

    /**
     * Called when the user asks to retry after a network error and the network is back.
     */
    protected void onNetworkAvailable() {
    }

    /**
     * @return true when the toolbar scrolls away with the content
     */
    protected boolean canHideToolbar() {
        return false;
    }

    /**
     * @return true when the consent notice may be shown over this screen
     */
    protected boolean canDisplayDidomi() {
        return true;
    }

    // ------------------------------------------------------------------ Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildFrame());

        try {
            setSupportActionBar(mToolbar);
        } catch (IllegalStateException e) {
            // The window already has an action bar: that one is used and the toolbar is hidden.
            mAppBarLayout.setVisibility(View.GONE);
        }
        if (canHideToolbar()) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        showMenu(false);
        displayContentView();

        try {
            EventBus.getDefault().register(this);
            mRegisteredOnEventBus = true;
        } catch (EventBusException e) {
            // This screen subscribes to no event.
            mRegisteredOnEventBus = false;
        }
    }

    @Override
    protected void onDestroy() {
        if (mRegisteredOnEventBus) {
            EventBus.getDefault().unregister(this);
            mRegisteredOnEventBus = false;
        }
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ------------------------------------------------------------------ Frame

    private View buildFrame() {
        int dp16 = dp(16);

        mDrawerLayout = new DrawerLayout(this);
        mDrawerLayout.setId(R.id.drawerLayout);

        // Content
        mCoordinatorLayout = new CoordinatorLayout(this);
        mDrawerLayout.addView(mCoordinatorLayout, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mAppBarLayout = new AppBarLayout(this);
        mToolbar = new Toolbar(this);
        mAppBarLayout.addView(mToolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarSize()));
        mToolbarProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mToolbarProgressBar.setIndeterminate(true);
        mToolbarProgressBar.setVisibility(View.GONE);
        mAppBarLayout.addView(mToolbarProgressBar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCoordinatorLayout.addView(mAppBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(this);
        CoordinatorLayout.LayoutParams bodyParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        mCoordinatorLayout.addView(body, bodyParams);

        mViewMainContent = new FrameLayout(this);
        body.addView(mViewMainContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar loading = new ProgressBar(this);
        FrameLayout loadingFrame = new FrameLayout(this);
        loadingFrame.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mViewLoading = loadingFrame;
        body.addView(mViewLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mViewInfo = new LinearLayout(this);
        mViewInfo.setOrientation(LinearLayout.VERTICAL);
        mViewInfo.setGravity(Gravity.CENTER);
        mViewInfo.setPadding(dp16, dp16, dp16, dp16);
        mImageViewInfo = new ImageView(this);
        mViewInfo.addView(mImageViewInfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextViewInfo = new TextView(this);
        mTextViewInfo.setGravity(Gravity.CENTER);
        mTextViewInfo.setPadding(0, dp16, 0, dp16);
        mViewInfo.addView(mTextViewInfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mButtonInfo = new Button(this);
        mButtonInfo.setText(android.R.string.ok);
        mViewInfo.addView(mButtonInfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body.addView(mViewInfo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout tabBarContainer = new FrameLayout(this);
        tabBarContainer.setId(R.id.container_tabBar);
        tabBarContainer.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams tabBarParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabBarParams.gravity = Gravity.BOTTOM;
        mCoordinatorLayout.addView(tabBarContainer, tabBarParams);

        // Drawer
        LinearLayout drawer = new LinearLayout(this);
        drawer.setId(R.id.view_drawer);
        drawer.setOrientation(LinearLayout.VERTICAL);
        drawer.setBackgroundColor(Color.WHITE);
        drawer.setClickable(true);

        LinearLayout banner = new LinearLayout(this);
        banner.setId(R.id.include_marketingBanner);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setPadding(dp16, dp16, dp16, dp16);
        banner.setVisibility(View.GONE);
        TextView bannerText = new TextView(this);
        bannerText.setId(R.id.textView);
        banner.addView(bannerText);
        Button bannerButton = new Button(this);
        bannerButton.setId(R.id.button);
        banner.addView(bannerButton);
        drawer.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ExpandableListView sections = new ExpandableListView(this);
        sections.setId(R.id.expandableListView_menu_sections);
        sections.setGroupIndicator(null);
        drawer.addView(sections, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(dp(300), ViewGroup.LayoutParams.MATCH_PARENT);
        drawerParams.gravity = Gravity.START;
        mDrawerLayout.addView(drawer, drawerParams);
        mViewDrawer = drawer;

        return mDrawerLayout;
    }

    private int actionBarSize() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return dp(56);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows this layout as the screen's main content.
     */
    protected void setMainView(int layoutResId) {
        mViewMainContent.removeAllViews();
        mMainView = LayoutInflater.from(this).inflate(layoutResId, mViewMainContent, false);
        mViewMainContent.addView(mMainView);
    }

    /**
     * Shows this view as the screen's main content.
     */
    protected void setMainView(View view) {
        mViewMainContent.removeAllViews();
        mMainView = view;
        mViewMainContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @return the main content set with setMainView
     */
    public View getMainView() {
        return mMainView;
    }

    /**
     * @return the root of the screen (the drawer layout)
     */
    public ViewGroup getRootView() {
        return mDrawerLayout;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public Activity getActivity() {
        return this;
    }

    // ------------------------------------------------------------------ Content states

    /**
     * Shows the main content.
     */
    public void displayContentView() {
        mViewMainContent.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.GONE);
        mViewInfo.setVisibility(View.GONE);
    }

    /**
     * Shows the loading indicator in place of the content.
     */
    public void displayLoadingView() {
        mViewMainContent.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.VISIBLE);
        mViewInfo.setVisibility(View.GONE);
    }

    /**
     * Shows a message in place of the content.
     */
    public void displayInfoView(int resMessage) {
        displayInfoView(resMessage, 0, null);
    }

    /**
     * Shows a message in place of the content, with a picture (0: none) and a button (null: none).
     */
    public void displayInfoView(int resMessage, int resImageInfo, View.OnClickListener onClickListener) {
        mTextViewInfo.setText(resMessage != 0 ? getString(resMessage) : "");
        if (resImageInfo != 0) {
            mImageViewInfo.setImageResource(resImageInfo);
            mImageViewInfo.setVisibility(View.VISIBLE);
        } else {
            mImageViewInfo.setVisibility(View.GONE);
        }
        mButtonInfo.setOnClickListener(onClickListener);
        mButtonInfo.setVisibility(onClickListener != null ? View.VISIBLE : View.GONE);
        mViewMainContent.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.GONE);
        mViewInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the "no connection" message with a retry button: once the network is back, the content
     * comes back and {@link #onNetworkAvailable()} is called.
     */
    public void displayNetworkErrorView() {
        displayInfoView(R.string.abstractSection__no_connection, 0, v -> {
            if (isNetworkConnection()) {
                displayContentView();
                onNetworkAvailable();
            } else {
                showUserNetworkError();
            }
        });
    }

    // ------------------------------------------------------------------ Toolbar and menu

    /**
     * Draws the toolbar: the logo or the title, and the Up arrow.
     */
    public void drawToolbar(boolean displayLogo, boolean homeAsUp, String title) {
        drawToolbar(displayLogo, homeAsUp, title, null);
    }

    /**
     * Same, in the colour of a section ("#RRGGBB", null: the app colour).
     */
    public void drawToolbar(boolean displayLogo, boolean homeAsUp, String title, String color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        ToolbarHelper.setUniversalToolbarTheme(this, mAppBarLayout, actionBar, mToolbar, displayLogo, homeAsUp, title, color);
        if (title != null && !displayLogo) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Draws the store toolbar (gradient and reader logo) under a transparent status bar.
     */
    protected void drawFacetToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ToolbarHelper.drawFacetToolbar(this, mAppBarLayout, mToolbar, actionBar);
        }
    }

    public void showToolbar() {
        mAppBarLayout.setVisibility(View.VISIBLE);
        mAppBarLayout.setExpanded(true, true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void hideToolbar(boolean animate) {
        if (canHideToolbar()) {
            mAppBarLayout.setExpanded(false, animate);
        } else {
            mAppBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the Up arrow (the screen can no longer be left that way).
     */
    public void hideBackPressedToolbar() {
        setHomeAsUpEnabled(false);
    }

    protected void setHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * Unlocks (and shows) or locks (and hides) the navigation drawer.
     */
    protected void showMenu(boolean show) {
        mDrawerLayout.setDrawerLockMode(show ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mViewDrawer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives the menu item this icon, tinted like the toolbar's text.
     */
    protected void tintMenuItem(MenuItem menuItem, int drawableResId) {
        if (menuItem == null) {
            return;
        }
        Drawable drawable = AppCompatResources.getDrawable(this, drawableResId);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(drawable, toolbarTextColor());
            menuItem.setIcon(drawable);
        }
    }

    /**
     * Shows the drawable in the image, tinted with the colour resource.
     */
    public void tintImageView(ImageView imageView, int drawableResId, int colorResId) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = AppCompatResources.getDrawable(this, drawableResId);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(ContextCompat.getColor(this, colorResId)));
            imageView.setImageDrawable(drawable);
        }
    }

    private int toolbarTextColor() {
        TypedValue value = new TypedValue();
        if (mToolbar.getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            if (value.resourceId != 0) {
                return ContextCompat.getColor(this, value.resourceId);
            }
            return value.data;
        }
        return Color.BLACK;
    }

    public void showToolbarProgressBar(boolean show) {
        mToolbarProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the content draw under the status bar.
     */
    @SuppressWarnings("deprecation")
    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // ------------------------------------------------------------------ Navigation

    /**
     * Starts the screen with its navigation type: a pushed screen slides over this one, a
     * presented screen appears over it, a menu screen replaces a menu screen.
     */
    public void startActivity(Intent intent, NavigationActivityType type) {
        startActivity(intent);
        if (NavigationActivityType.PRESENT == type) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (NavigationActivityType.MENU == type && NavigationActivityType.MENU == getNavigationActivityType()) {
            finish();
        }
    }

    // ------------------------------------------------------------------ Device

    protected boolean isNetworkConnection() {
        return AppHelper.isNetworkConnection(this);
    }

    protected boolean isSmartphone() {
        return AppHelper.isSmartphone(this);
    }

    protected boolean isTablet() {
        return AppHelper.isTablet(this);
    }

    protected boolean isLandscape() {
        return AppHelper.isLandscape(this);
    }

    // ------------------------------------------------------------------ Messages

    public void showUserInfo(int resMessage) {
        UserMessageHelper.showSnackBarInfo(this, resMessage);
    }

    public void showUserError(int resMessage) {
        UserMessageHelper.showSnackBarError(this, getString(resMessage));
    }

    public void showUserNetworkError() {
        UserMessageHelper.showSnackBarError(this, getString(R.string.abstractSection__no_connection));
    }

    public void showUserUnknownError() {
        UserMessageHelper.showSnackBarError(this, getString(R.string.message__error__unknown));
    }

    public void showProgressDialog(int resMessage) {
        hideProgressDialog();
        mProgressDialog = UserMessageHelper.showProgressView(this, resMessage);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            UserMessageHelper.hideProgressView(this, mProgressDialog);
            mProgressDialog = null;
        }
    }

    // ------------------------------------------------------------------ Tracking

    protected void trackFirebaseEvent(int resEventName, Bundle params) {
        AnalyticsFactory.getInstance().trackFirebaseEvent(this, getString(resEventName), params);
    }

    protected void trackGAView(int resScreenName) {
        AnalyticsFactory.getInstance().trackGAView(this, resScreenName);
    }

    protected void trackCustom(String event) {
        AnalyticsFactory.getInstance().trackCustom(this, event);
    }
}
