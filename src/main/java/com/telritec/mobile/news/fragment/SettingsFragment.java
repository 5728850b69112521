/*
 * Builds the settings screen from an XML preference resource, then shows, hides or wires each
 * entry according to app configuration flags, the sign-on state and stored user preferences.
 * onCreate looks up the categories and preferences once and keeps them in fields, so later calls
 * can remove an entry and add the same object back. The account block is rebuilt when the login
 * key changes in SharedPreferences (observed between onResume and onPause) or when a
 * UserInfoUpdatedMessageEvent arrives over EventBus (received between onAttach and onDetach).
 * Clicks open other activities through OLDAbstractBaseActivity.startActivity with a navigation
 * type, open references in an in-app page or a browser, or show MaterialDialogs. Tapping the
 * version entry nine times within five seconds reveals a hidden developer-mode category, unlocked
 * by a stored flag or a typed password.
 */
package com.telritec.mobile.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.ExceptionHelper;
import com.telritec.mobile.common.helper.android.IntentHelper;
import com.telritec.mobile.common.helper.ui.MaterialDialogHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDAuthenticationActivity;
import com.telritec.mobile.news.activity.OLDInfoActivity;
import com.telritec.mobile.news.activity.OLDOnboardingActivity;
import com.telritec.mobile.news.activity.OLDRegistrationActivity;
import com.telritec.mobile.news.activity.OLDSettingsDevModeInfoActivity;
import com.telritec.mobile.news.activity.OLDSettingsDevModeStageActivity;
import com.telritec.mobile.news.activity.OLDSettingsFontActivity;
import com.telritec.mobile.news.activity.OLDSettingsStorageActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.NewspaperIdLabel;
import com.telritec.mobile.news.entity.Reference;
import com.telritec.mobile.news.entity.enums.NewsHomePage;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.helper.ui.UserMessageHelper;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.replica.DBNewspapersManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // region Fields

    public static final String TAG = "SettingsFragment";

    /**
     * Filled from the reader-editions preference map in configurePreferenceEdition; stays empty
     * when the navigation factory handles the edition entry or fewer than two editions exist, and
     * then displaySelectedEdition finds no match.
     */
    private List<NewspaperIdLabel> mEditions = new ArrayList<>();

    /**
     * Looked up once in onCreate; the account, terms and developer-mode categories may be detached
     * from the screen, but the fields keep the objects so they can be added back later.
     */
    private PreferenceCategory mPreferenceCategoryAccount;
    private PreferenceCategory mPreferenceCategorySupport;
    private PreferenceCategory mPreferenceCategorySettings;
    private PreferenceCategory mPreferenceCategoryTerms;
    private PreferenceCategory mPreferenceCategoryDeveloperMode;

    /**
     * Held in a field because the configure methods remove it from the account category and later
     * re-add this same instance; once removed, findPreference on the category can no longer find
     * it.
     */
    private Preference mPreferenceManageAccount;

    private Preference mPreferenceMarketing;

    private Preference mPreferencesEditions;

    private Preference mPreferencesSelectiveHomePage;

    private Preference mPreferenceCreateAccount;

    private Preference mPreferenceRestorePurchases;

    private Preference mPreferenceFont;

    /**
     * Favourite edition id read once in onCreate; displaySelectedEdition matches it against
     * mEditions by wrapping it in a NewspaperIdLabel.
     */
    private String mFavoriteEditionId = null;

    /**
     * Read by configurePreferenceVersion and the feedback e-mail; stays null if the lookup in
     * onCreate fails.
     */
    private PackageInfo mPackageInfo;

    /**
     * Handed to the feedback e-mail builder together with mPackageInfo.
     */
    private String mPushToken;

    /**
     * Used directly as an index into NewsHomePage.values() by displaySelectedHomePage and the home
     * page dialog, so it must stay between 0 and values().length - 1.
     */
    private int mHomePagePosition = 0;

    /**
     * Latest non-empty text typed into the developer-mode password dialog, or null after the field
     * is cleared; read when the positive button is pressed.
     */
    private CharSequence mDeveloperModePassword = null;

    /**
     * Clicks on the version entry in the current five-second window; the ninth one starts the
     * developer-mode unlock.
     */
    private int mDeveloperModeClicksCount = 0;

    /**
     * Decides what the restore-purchases click returns and whether the already-restored error is
     * shown.
     */
    private boolean mHasRestorePurchases = false;

    /**
     * Mirrors whether the developer-mode category is attached to the screen; changed only through
     * setDeveloperModeEnabled.
     */
    private boolean mIsDeveloperModeEnabled = false;

    // endregion

    // region Constructor

    public static SettingsFragment newInstance() { return new SettingsFragment(); }

    // endregion

    // region Lifecycle

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach so onMessageEvent receives updates only while
        // attached; EventBus throws if the same subscriber is registered twice, so the two calls
        // must stay balanced.
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: every findPreference below searches this inflated hierarchy, and a key
        // missing from the XML yields null and a crash at first use.
        addPreferencesFromResource(R.xml.fragment_settings);

        mPreferenceCategoryAccount = (PreferenceCategory) findPreference(getString(R.string.pref__category__account));
        mPreferenceCategorySupport = (PreferenceCategory) findPreference(getString(R.string.pref__category__support));
        mPreferenceCategorySettings = (PreferenceCategory) findPreference(getString(R.string.pref__category__settings));
        mPreferenceCategoryTerms = (PreferenceCategory) findPreference(getString(R.string.pref__category__information));
        mPreferenceCategoryDeveloperMode = (PreferenceCategory) findPreference(getString(R.string.pref__category__developerMode));

        mPreferencesEditions = findPreference(getString(R.string.pref__preference__editionId));

        // Account entries are searched inside the account category rather than the whole screen.
        mPreferenceManageAccount = mPreferenceCategoryAccount.findPreference(getString(R.string.pref__preference__manageAccount));

        mPreferencesSelectiveHomePage = findPreference(getString(R.string.pref__preference__selectiveHomePage));

        mPreferenceManageAccount = mPreferenceCategoryAccount.findPreference(getString(R.string.pref__preference__manageAccount));
        mPreferenceCreateAccount = mPreferenceCategoryAccount.findPreference(getString(R.string.pref__preference__createAccount));
        mPreferenceMarketing = mPreferenceCategoryAccount.findPreference(getString(R.string.pref__preference__marketing));
        mPreferenceRestorePurchases = mPreferenceCategoryAccount.findPreference(getString(R.string.pref__preference__restorePurchases));

        // Both values are read before the configure calls that use them: displaySelectedEdition
        // needs the edition id and displaySelectedHomePage needs the position.
        mFavoriteEditionId = PreferencesManager.getPrefSSOEditionId(getActivity());
        mHomePagePosition = PreferencesManager.getPrefUserSelectiveHomePagePosition(getActivity());

        // With sign-on enabled, each account entry is placed according to the current sign-in
        // state; otherwise the whole account category is detached and its entries are not
        // configured here.
        if (AppConfigurator.isGeneralAccountSSOEnabled(getActivity())) {
            configurePreferenceManageAccount();
            configurePreferenceLogin();
            configurePreferenceCreateAccount();
            configurePreferenceMarketing();
            configurePreferenceRestorePurchases();
        } else {
            getPreferenceScreen().removePreference(mPreferenceCategoryAccount);
        }

        try {
            // Loaded before configurePreferenceVersion, which reads versionName and versionCode;
            // on NameNotFoundException only the message is logged and mPackageInfo stays null.
            mPackageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        // configurePreferenceFont also sets mPreferenceFont, which onResume reads, so it has to
        // run during creation.
        configurePreferenceFont();
        configurePreferenceStorage();
        configurePreferenceEdition();
        configurePreferenceSelectiveHomePage();
        configurePreferenceConsent();
        configurePreferencesTerms();
        configurePreferenceOnboarding();
        configurePreferenceSupport();
        configurePreferenceRemarks();
        configurePreferenceVersion();
        configurePreferenceDeveloperModeInfo();
        configurePreferenceDeveloperModeStage();
        // The developer category is hidden on every creation; only the version click listener
        // brings it back, and a stored valid-password flag merely skips the dialog on the ninth
        // click.
        setDeveloperModeEnabled(false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes are seen only while the
        // fragment is resumed.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Summaries are refreshed on each resume because the edition name and font size can change
        // in screens opened from here; a stored size of 16 shows as "16 pt".
        if (AppHelper.hasMultipleNewsEditions(getActivity())) {
            mPreferencesEditions.setSummary(PreferencesManager.getPrefConfigEditionNameNews(getActivity()));
        }
        int fontSize = PreferencesManager.getPrefUserTypographySize(getActivity());
        mPreferenceFont.setSummary(String.format("%d pt", fontSize));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key may be null when the preferences are cleared.
        if (getString(R.string.pref__preference__login).equals(key)) {
            // Only the login key matters: the create-account and marketing entries depend on the
            // sign-in state, and other keys are ignored.
            configurePreferenceCreateAccount();
            configurePreferenceMarketing();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onMessageEvent(UserInfoUpdatedMessageEvent userInfoUpdatedMessageEvent) {
        // Same five calls as the sign-on branch of onCreate, so titles, visibility and listeners
        // of the account entries follow the updated user info.
        configurePreferenceManageAccount();
        configurePreferenceLogin();
        configurePreferenceCreateAccount();
        configurePreferenceMarketing();
        configurePreferenceRestorePurchases();
    }

    // endregion

    // region Private methods

    private void configurePreferenceManageAccount() {
        // addPreference returns early when the group already holds the entry, so repeated calls
        // never duplicate it; the entry is then found again by key to attach the listener.
        if (SSOManager.isAuthenticated(getActivity())) {
            mPreferenceCategoryAccount.addPreference(mPreferenceManageAccount);
            mPreferenceCategoryAccount.
                    findPreference(getString(R.string.pref__preference__manageAccount))
                    .setOnPreferenceClickListener(new OnOpenManageAccountPreferenceClickListener());
        } else {
            mPreferenceCategoryAccount.removePreference(mPreferenceManageAccount);
        }
    }

    private void configurePreferenceLogin() {
        // Looked up from the screen each time; one entry switches between login and logout titles,
        // and both open OLDAuthenticationActivity.
        Preference preference = findPreference(getString(R.string.pref__preference__login));

        if (SSOManager.isAuthenticated(getActivity())) {
            preference.setTitle(getString(R.string.settings__preference__logout));
        } else {
            preference.setTitle(getString(R.string.settings__preference__login));
        }
        preference.setOnPreferenceClickListener(new OnOpenLoginPreferenceClickListener());
    }

    private void configurePreferenceCreateAccount() {
        // Shown only while signed out, so the sign-in state toggles it opposite to the
        // manage-account entry.
        if (SSOManager.isAuthenticated(getActivity())) {
            mPreferenceCategoryAccount.removePreference(mPreferenceCreateAccount);
        } else {
            mPreferenceCategoryAccount.addPreference(mPreferenceCreateAccount);
            mPreferenceCreateAccount.setOnPreferenceClickListener(new OnOpenCreateAccountPreferenceClickListener());
        }
    }

    private void configurePreferenceMarketing() {
        // Shown only to a signed-in user without news access; a signed-in user with access, or
        // anyone signed out, gets it removed.
        if (SSOManager.isAuthenticated(getActivity()) && !SSOManager.hasNewsAccess(getActivity())) {
            mPreferenceCategoryAccount.addPreference(mPreferenceMarketing);
            mPreferenceCategoryAccount.
                    findPreference(getString(R.string.pref__preference__marketing))
                    .setOnPreferenceClickListener(new OnMarketingPreferenceClickListener());
        } else {
            mPreferenceCategoryAccount.removePreference(mPreferenceMarketing);
        }
    }

    private void configurePreferenceRestorePurchases() {
        // Visible only while signed in, with the listener reattached each time it is added.
        if (SSOManager.isAuthenticated(getActivity())) {
            mPreferenceCategoryAccount.addPreference(mPreferenceRestorePurchases);
            mPreferenceCategoryAccount.
                    findPreference(getString(R.string.pref__preference__restorePurchases))
                    .setOnPreferenceClickListener(new OnRestorePurchasesPreferenceClickListener());
        } else {
            mPreferenceCategoryAccount.removePreference(mPreferenceRestorePurchases);
        }
    }

    private void configurePreferenceOnboarding() {
        // With onboarding disabled the entry is removed from the support category, where it is
        // looked up.
        if (AppConfigurator.isGeneralStartupOnboardingEnabled(getActivity())) {
            Preference preferenceOnboarding = findPreference(getString(R.string.pref__preference__onboarding));
            preferenceOnboarding.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(getActivity(), OLDOnboardingActivity.class);
                ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDOnboardingActivity.NAVIGATION_TYPE);
                return true;
            });
        } else {
        	mPreferenceCategorySupport.
                    removePreference(mPreferenceCategorySupport.findPreference(getString(R.string.pref__preference__onboarding)));
        }
    }

    private void configurePreferenceFont() {
        // The summary is set here and again in onResume, so it shows the size as soon as the
        // screen is created.
        mPreferenceFont = findPreference(getString(R.string.pref__preference__font));
        int fontSize = PreferencesManager.getPrefUserTypographySize(getActivity());
        mPreferenceFont.setSummary(String.format("%d pt", fontSize));
        mPreferenceFont.setOnPreferenceClickListener(preference -> {
            performTracking(R.string.analytics__settings__view, "Taille de la police", "/taille_police");
            Intent intent = new Intent(getActivity(), OLDSettingsFontActivity.class);
            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDSettingsFontActivity.NAVIGATION_TYPE);
            return true;
        });
    }

    private void configurePreferenceConsent() {
        // The click only builds the consent tracking data and consumes the event.
        Preference mPreferenceConsent = findPreference(getString(R.string.pref__preference__consent));
        mPreferenceConsent.setOnPreferenceClickListener(preference -> {
            performTracking(R.string.analytics__settings__view, "Gestion de consentements", "/gestion_consentements");
            return true;
        });
    }

    private void configurePreferenceEdition() {
        // The navigation factory gets the first chance; when it returns true the entry is left as
        // it set it and mEditions stays empty. Otherwise with, say, three editions each map entry
        // becomes a NewspaperIdLabel (value cast to String) in the map's iteration order; with
        // zero or one the entry is removed.
        boolean eventHandled = NavigationFactory.getInstance().onSettingsEditionSelected(getActivity(), mPreferencesEditions);
        if (!eventHandled) {
            Map<String, ?> editions = PreferencesManager.getPrefsReaderEditions(getActivity());
            if (editions.size() > 1) {
                for (String editionId : editions.keySet()) {
                    mEditions.add(new NewspaperIdLabel(editionId, (String) editions.get(editionId)));
                }
                mPreferencesEditions.setOnPreferenceClickListener(new OnEditionPreferenceClickListener());
                displaySelectedEdition();
            } else {
                mPreferenceCategorySettings.removePreference(mPreferencesEditions);
            }
        }
    }

    private void configurePreferenceSelectiveHomePage() {
        // When the feature flag is off the entry is removed from the settings category and the
        // stored position is never displayed.
        boolean selectiveHomePagePreferenceEnabled = AppConfigurator.isNewsSectionSelectiveHomePageEnabled(getActivity());
        if (selectiveHomePagePreferenceEnabled) {
            mPreferencesSelectiveHomePage.setOnPreferenceClickListener(new OnSelectiveHomePageClickListener());
            displaySelectedHomePage();
        } else {
            mPreferenceCategorySettings.removePreference(mPreferencesSelectiveHomePage);
        }
    }

    private void displaySelectedEdition() {
        // Relies on NewspaperIdLabel.equals matching an id-only label against full ones; with no
        // match indexOf gives -1 and the summary stays unchanged.
        int index = mEditions.indexOf(new NewspaperIdLabel(mFavoriteEditionId));
        if (index != -1) {
            NewspaperIdLabel edition = mEditions.get(index);
            mPreferencesEditions.setSummary(edition.getLabel());
        }
    }

    private void displaySelectedHomePage() {
        // The stored position is the array index, e.g. 2 selects values()[2]; a position outside
        // the array throws.
        int index = mHomePagePosition;
        NewsHomePage[] homePages = NewsHomePage.values();
        NewsHomePage homePage = homePages[index];
        mPreferencesSelectiveHomePage.setSummary(homePage.getTitle());
    }

    private void configurePreferenceStorage() {
        Preference preference = findPreference(getString(R.string.pref__preference__storage));
        // Kept only when the app has a kiosk and the purchases-empty-newspapers database count is
        // positive; the || short-circuits, so the count is not queried without a kiosk.
        if (!AppHelper.hasKiosk(getActivity())
                || DBNewspapersManager.count(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS) <= 0) {
            mPreferenceCategorySettings.removePreference(preference);
        } else {
            preference.setOnPreferenceClickListener(preference1 -> {
                performTracking(R.string.analytics__settings__view, "Stockage", "/stockage");
                Intent intent = new Intent(getActivity(), OLDSettingsStorageActivity.class);
                ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDSettingsStorageActivity.NAVIGATION_TYPE);
                return true;
            });
        }
    }

    private void configurePreferencesTerms() {
        // Each terms reference becomes a new Preference appended to the terms category; with an
        // empty list the category ends up empty and is detached below.
        List<Reference> references = AppConfigurator.getReferencesTerms(getActivity());
        Preference referencePreference;
        for (final Reference reference : references) {
            referencePreference = new Preference(getActivity());
            referencePreference.setTitle(reference.getTitle());
            // The lambda captures the final loop variable, so each entry opens its own reference.
            referencePreference.setOnPreferenceClickListener(preference -> {
                openReference(reference);
                return true;
            });
            mPreferenceCategoryTerms.addPreference(referencePreference);
        }

        // Suppression de la catégorie si aucune preference de type Reference.
        if (mPreferenceCategoryTerms.getPreferenceCount() == 0) {
            getPreferenceScreen().removePreference(mPreferenceCategoryTerms);
        }
    }

    private void openReference(Reference reference) {
        // Tracking uses the reference's own title and URL, unlike the fixed strings of the other
        // entries.
        performTracking(R.string.analytics__settings__view, reference.getTrackingTitle(), reference.getTrackingUrl());
        String url = reference.getUrl();
        if (url.startsWith("file:///")) {
            Intent intent = new Intent(getActivity(), OLDInfoActivity.class);
            intent.putExtra("extra.label", reference.getTitle());
            intent.putExtra("extra.url", url);
            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDInfoActivity.NAVIGATION_TYPE);
        } else {
            IntentHelper.openURLInBrowser(getActivity(), url);
        }
    }

    private void configurePreferenceSupport() {
        List<Reference> references = AppConfigurator.getReferencesSupport(getActivity());
        // Orders count 0, 1, 2… in list order, so support references keep the order of the
        // configured list.
        int order = 0;

        if (references.size() > 0) {
            Preference referencePreference;
            for (final Reference reference : references) {
                referencePreference = new Preference(getActivity());
                referencePreference.setTitle(reference.getTitle());
                referencePreference.setOrder(order);
                referencePreference.setOnPreferenceClickListener(preference -> {
                    openReference(reference);
                    return true;
                });
                mPreferenceCategorySupport.addPreference(referencePreference);
                order++;
            }
        }
    }

    private void configurePreferenceRemarks() {
        Preference remarksPreference = findPreference(getString(R.string.pref__preference__remarks));
        remarksPreference.setOnPreferenceClickListener(preference -> {
            // Fully qualified because the imported IntentHelper is a different class; the e-mail
            // gets the package info and push token.
            com.telritec.mobile.news.helper.communication.IntentHelper.shareFeedbackByEmail(getActivity(), mPackageInfo, mPushToken);
            return true;
        });
    }

    private void configurePreferenceVersion() {
        Preference versionPreference = findPreference(getString(R.string.pref__preference__appVersion));
        // Adding the entry again is harmless because addPreference returns early when the category
        // already contains it; the summary reads versionName followed by versionCode in
        // parentheses.
        mPreferenceCategorySupport.addPreference(versionPreference);
        versionPreference.setSummary(String.format("%s (%s)", mPackageInfo.versionName, mPackageInfo.versionCode));
        versionPreference.setOnPreferenceClickListener(new OnEnableDevModeClickListener());
    }

    private void configurePreferenceDeveloperModeInfo() {
        Preference infoPreference = findPreference(getString(R.string.pref__preference__devModeInfo));
        // Like the stage entry, reachable only after setDeveloperModeEnabled(true) has attached
        // the category.
        infoPreference.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent(getActivity(), OLDSettingsDevModeInfoActivity.class);
            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDSettingsDevModeInfoActivity.NAVIGATION_TYPE);
            return true;
        });
    }

    private void configurePreferenceDeveloperModeStage() {
        Preference stagePreference = findPreference(getString(R.string.pref__preference__devModeStage));
        stagePreference.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent(getActivity(), OLDSettingsDevModeStageActivity.class);
            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDSettingsDevModeStageActivity.NAVIGATION_TYPE);
            return true;
        });
    }

    private void setDeveloperModeEnabled(boolean enabled) {
        // The flag and the category's presence on the screen change together, so the ninth-click
        // check reads an accurate state.
        mIsDeveloperModeEnabled = enabled;
        if (mIsDeveloperModeEnabled) {
            getPreferenceScreen().addPreference(mPreferenceCategoryDeveloperMode);
        } else {
            getPreferenceScreen().removePreference(mPreferenceCategoryDeveloperMode);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void performTracking(int screenClassResourceId, String title, String url) {
        // Collects the screen class, title, URL and the stored analytics hostname in a Bundle
        // keyed by string resources.
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.analytics__events__screen_class), getString(screenClassResourceId));
        bundle.putString(getString(R.string.analytics__settings__param__title), title);
        bundle.putString(getString(R.string.analytics__settings__param__url), url);
        bundle.putString(getString(R.string.analytics__settings__param__hostname), PreferencesManager.getAnalyticsHostname(getActivity()));
    }

    // endregion

    // region Private classes

    private class OnOpenManageAccountPreferenceClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Opens account management through the communication helper, then records the fixed
            // tracking title and path.
            com.telritec.mobile.news.helper.communication.IntentHelper.displayManageAccount(
                    getActivity());

            performTracking(R.string.analytics__settings__view, "Mon compte", "/mon_compte");
            return true;
        }
    }

    private class OnOpenLoginPreferenceClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(getActivity(), OLDAuthenticationActivity.class);
            OLDAbstractBaseActivity activity = ((OLDAbstractBaseActivity) getActivity());

            // Smartphones push the authentication screen; other devices present it.
            activity.startActivity(intent,
                    com.telritec.mobile.common.helper.AppHelper.isSmartphone(getActivity()) ?
                            NavigationActivityType.PUSH :
                            NavigationActivityType.PRESENT);
            return true;
        }
    }

    private class OnOpenCreateAccountPreferenceClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Intent intent = new Intent(getActivity(), OLDRegistrationActivity.class);

            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDRegistrationActivity.NAVIGATION_TYPE);
            return true;
        }
    }

    private class OnMarketingPreferenceClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only consumes the click.
            return true;
        }
    }

    private class OnEditionPreferenceClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Tracking
            performTracking(R.string.analytics__settings__view, "Choisir l'\u00e9dition", "/choisir_edition");
            mEditions.indexOf(new NewspaperIdLabel(mFavoriteEditionId));

            return true;
        }
    }

    private class OnSelectiveHomePageClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            NewsHomePage[] homePages = NewsHomePage.values();
            // The stored position indexes values(), and that page's own getPosition() becomes the
            // preselected item of the dialog.
            int homePagePosition = homePages[mHomePagePosition].getPosition();

            String[] homePagesTitle = new String[homePages.length];

            for (int i = 0; i < homePages.length; i++) {
                homePagesTitle[i] = homePages[i].getTitle();
            }

            // Show dialog for home pages.
            MaterialDialog.ListCallbackSingleChoice listener = (dialog, itemView, which, text) -> {
                // The chosen row is mapped back through getPosition() before it is saved and
                // displayed; choosing row 1 stores homePages[1].getPosition(), which
                // displaySelectedHomePage later uses as an index.
                int index = homePages[which].getPosition();
                mHomePagePosition = index;
                PreferencesManager.setPrefUserSelectiveHomePagePosition(getActivity(), mHomePagePosition);
                displaySelectedHomePage();
                return true;
            };

            MaterialDialogHelper.showChoiceDialog(getActivity(),
                    getString(R.string.dialog__selectiveHomePage__title),
                    null,
                    homePagesTitle,
                    homePagePosition,
                    listener);

            return true;
        }
    }

    private class OnRestorePurchasesPreferenceClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The result is the negation of mHasRestorePurchases: when purchases are already
            // restored, the error is shown and false is returned, so the default click handling
            // still runs.
            boolean newStatus = !mHasRestorePurchases;
            // If purchases have been already restored, let's show an error snackbar.
            if (mHasRestorePurchases) {
                UserMessageHelper.showSnackBarError(getActivity(),
                        getString(R.string.message__settings__purchasesAlreadyRestored));
            }
            return newStatus;
        }
    }

    private class OnEnableDevModeClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The click counter is reset 5 seconds after the first click.
            if (mDeveloperModeClicksCount == 0) {
                (new Handler()).postDelayed(
                        () -> mDeveloperModeClicksCount = 0, 5000);
            }
            // The reset is posted only on the first click of a window; with clicks at 0 s to 4 s
            // the count reaches 9, and at 5 s it drops back to 0.
            mDeveloperModeClicksCount++;
            // Only the exact ninth click triggers; clicks ten and later do nothing until the
            // reset, and nothing happens once developer mode is on.
            if (mDeveloperModeClicksCount == 9 && !mIsDeveloperModeEnabled) {
                // A password accepted earlier is stored, so later unlocks skip the dialog.
                boolean validPassword = PreferencesManager.getPrefUserDeveloperModeValidPassword(getActivity());
                if (validPassword) {
                    setDeveloperModeEnabled(true);
                } else {
                    String content = getString(R.string.dialog__developerModePassword__title);
                    MaterialDialogHelper.showInputDialog(
                            getActivity(),
                            content,
                            null,
                            null,
                            null,
                            null,
                            InputType.TYPE_CLASS_TEXT,
                            (dialog, which) -> {
                                // Valid only when the typed text is non-empty and, after trimming
                                // surrounding spaces, equals the fixed string.
                                boolean isPasswordValid = !TextUtils.isEmpty(mDeveloperModePassword)
                                        && "<dev-mode-password>".equals(mDeveloperModePassword.toString().trim());
                                if (isPasswordValid) {
                                    setDeveloperModeEnabled(true);
                                    // Storing the flag lets the ninth click unlock directly next
                                    // time.
                                    PreferencesManager.setPrefUserDeveloperModeValidPassword(getActivity(), true);

                                } else {
                                    // A wrong password restarts the count, so nine more clicks are
                                    // needed to reopen the dialog.
                                    mDeveloperModeClicksCount = 0;
                                }
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                // Cancelling also restarts the count before the dialog closes.
                                mDeveloperModeClicksCount = 0;
                                dialog.dismiss();
                            },
                            (dialog, input) -> {
                                // Non-empty input is stored. If the user clears the field,
                                // mDeveloperModePassword is reset to null, so the positive button
                                // checks what the field currently shows.
                                try {
                                    if (!TextUtils.isEmpty(input)) {
                                        mDeveloperModePassword = input;
                                    } else {
                                        mDeveloperModePassword = null;
                                    }
                                } catch (Exception e) {
                                    ExceptionHelper.handleException(TAG, e);
                                }
                            }
                    );
                }
            }
            // Returns false so the click is not marked as consumed, leaving any default handling
            // of the entry in place.
            return false;
        }
    }
    // endregion
}
