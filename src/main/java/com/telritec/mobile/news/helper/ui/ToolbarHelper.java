/*
 * Styles the app bar. drawFacetToolbar clears the title, pushes the toolbar below the status bar
 * and paints a gradient facet background. setUniversalToolbarTheme chooses between logo and title
 * and applies the category's toolbar color. It also sets a dark or light toolbar theme on the app
 * bar's context and sets the status bar color.
 */
package com.telritec.mobile.news.helper.ui;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telritec.mobile.common.helper.ui.WindowHelper;
import com.telritec.mobile.common.manager.AppConfigurator;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.manager.ThemeManager;
import com.telritec.mobile.news.newspaper.ToolbarFacet;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarHelper {
    public static String YELLOW = "#ffc549";

    public static void drawFacetToolbar(Context context, AppBarLayout toolbarContainer, Toolbar toolbar, ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        // The toolbar must sit in an AppBarLayout for the cast below; a height of 0 leaves it with
        // no top margin.
        int statusBarHeight = getStatusBarHeight(context);
        ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = statusBarHeight;
        // Masking drops the alpha byte so the color formats as six hex digits; for example,
        // 0xFF12AB34 becomes "#12AB34".
        String gradColor1 = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.store__navBar_firstColor)));
        String gradColor2 = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, R.color.store__navBar_secondColor)));
        // True only when the locale resource is exactly "fr_BE".
        boolean isBelgium = context.getResources().getString(R.string.conf__general__language__locale).equals("fr_BE");
        toolbarContainer.setBackground(new ToolbarFacet(context, statusBarHeight, gradColor1, gradColor2, "navbar_logo_reader", isBelgium));
    }

    public static void setUniversalToolbarTheme(Activity activity, AppBarLayout appBarLayout, ActionBar actionBar, Toolbar toolbar, boolean displayLogo, boolean homeAsUp, String title, String categoryName) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);

        // The title is used only when displayLogo is false and title is non-null; every other case
        // goes to the logo path.
        if (displayLogo) {
            displayToolbarLogo(toolbar, actionBar);
        } else {
            if (title != null) {
                displayToolbarTitle(activity, toolbar, title);
            } else {
                displayToolbarLogo(toolbar, actionBar);
            }
        }

        toolbar.setBackgroundColor(ThemeManager.getToolbarBackgroundColor(activity, categoryName));
        if (appBarLayout != null) {
            // The theme is applied to the app bar's context, chosen by the design theme that the
            // app-level configurator returns.
            if (AppConfigurator.AppTheme.DARK == com.telritec.mobile.news.app.AppConfigurator.getGeneralDesignTheme(activity)) {
                appBarLayout.getContext().setTheme(R.style.AppTheme_ToolbarDark);
            } else {
                appBarLayout.getContext().setTheme(R.style.AppTheme_ToolbarLight);
            }
        }
        WindowHelper.setStatusBarColor(activity, ThemeManager.getStatusBackgroundColor(activity, categoryName));
    }

    private static void displayToolbarLogo(Toolbar toolbar, ActionBar actionBar) {

    }

    private static void displayToolbarTitle(Context context, Toolbar toolbar, String title) {
        toolbar.setTitle(title);
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar dimension by name; returns 0 if the resource is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
