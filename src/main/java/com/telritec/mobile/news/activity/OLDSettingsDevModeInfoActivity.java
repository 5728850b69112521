/*
 * Builds a plain text report of the app version, package name, device, Android release, base URL
 * in use, stage flag, sign-in state, anonymous id and edition id, and shows it in a scrolling,
 * selectable text view. The text is gathered once in onCreate, so a value changed elsewhere
 * appears here only when the screen is opened again.
 */
package com.telritec.mobile.news.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.UserManager;
import com.telritec.mobile.news.webservice.urlbuilder.AbstractUrlBuilder;

/**
 * Developer mode: facts about the app, the device and the session.
 */
public class OLDSettingsDevModeInfoActivity extends OLDAbstractBaseActivity {

    /**
     * Returned by getNavigationActivityType, which gives the base activity this screen's
     * navigation type.
     */
    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawToolbar(false, true, getString(R.string.settingsDevMode_navBar));

        StringBuilder info = new StringBuilder();
        // The lookup of the app's own package is wrapped so that a NameNotFoundException turns
        // into "Version : ?" and the rest of the report is still built.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The line carries the version name followed by the integer version code in brackets.
            info.append("Version : ").append(packageInfo.versionName).append(" (").append(packageInfo.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            info.append("Version : ?\n");
        }
        info.append("Package : ").append(getPackageName()).append('\n');
        info.append("Appareil : ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        info.append("Android : ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        // This is the same base URL value that the stage screen shows under its switch.
        info.append("Serveur : ").append(AbstractUrlBuilder.getBaseUrl(this)).append('\n');
        info.append("Stage : ").append(PreferencesManager.getPrefDeveloperModeStageDPI(this)).append('\n');
        info.append("Connect\u00e9 : ").append(SSOManager.isAuthenticated(this)).append('\n');
        info.append(getString(R.string.settingsDevMode_ids_anonymous_id)).append(" : ").append(UserManager.getAnonymousId(this)).append('\n');
        info.append("\u00c9dition : ").append(PreferencesManager.getPrefSSOEditionId(this)).append('\n');

        // The 16 dp padding is converted to pixels for the screen density and truncated by the
        // cast. For example, a density of 2.0 gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView text = new TextView(this);
        text.setPadding(padding, padding, padding, padding);
        // Making the text selectable lets the user copy the ids and the URL from the report.
        text.setTextIsSelectable(true);
        text.setText(info.toString());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setMainView(scrollView);
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
