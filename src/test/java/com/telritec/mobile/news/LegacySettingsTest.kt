/*
 * Hosts the legacy SettingsFragment in a legacy login activity and taps its preferences by key,
 * checking which screen each one starts and which entries exist for a visitor, a signed-in reader
 * and developer mode. openSettings must run first in each settings test, since it sets the host
 * and settings fields that pref, tap and tapped use. A tap calls the preference's click listener
 * directly and reads the next intent the host started. The last test checks ScreenStrategy, which
 * turns a push's screen name or article URL into the intent to open.
 */
package com.telritec.mobile.news

import android.content.Intent
import android.preference.Preference
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import com.telritec.mobile.news.activity.OLDAuthenticationActivity
import com.telritec.mobile.news.activity.OLDKioskActivity
import com.telritec.mobile.news.activity.OLDNewsActivity
import com.telritec.mobile.news.activity.OLDRegistrationActivity
import com.telritec.mobile.news.activity.OLDSettingsDevModeInfoActivity
import com.telritec.mobile.news.activity.OLDSettingsDevModeStageActivity
import com.telritec.mobile.news.activity.OLDSettingsFontActivity
import com.telritec.mobile.news.activity.OLDSingleArticleActivity
import com.telritec.mobile.news.activity.OLDWebViewActivity
import com.telritec.mobile.news.entity.SSOAuthentication
import com.telritec.mobile.news.fragment.SettingsFragment
import com.telritec.mobile.news.manager.SSOManager
import com.telritec.mobile.news.strategy.ScreenStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The legacy settings screen and the legacy push routing. */
class LegacySettingsTest : AppTest() {

    /**
     * Set by openSettings; as a lateinit field, it makes a test that skips openSettings fail on
     * first use.
     */
    private lateinit var host: OLDAuthenticationActivity
    private lateinit var settings: SettingsFragment

    /** The settings list in a legacy screen (no current screen hosts it). */
    private fun openSettings() {
        host = Robolectric.buildActivity(OLDAuthenticationActivity::class.java).setup().get()
        settings = SettingsFragment.newInstance()
        // SettingsFragment works with framework preferences, so it is added through the activity's
        // framework fragmentManager, not the support one.
        host.fragmentManager.beginTransaction().add(android.R.id.content, settings, SettingsFragment.TAG).commit()
        // Applies the add now instead of on a later pass of the main looper.
        host.fragmentManager.executePendingTransactions()
        waitFor { settings.isResumed }
        // Drains the intents started while the screen opened, so the next nextStartedActivity
        // belongs to a tap.
        while (shadowOf(host).nextStartedActivity != null) Unit
    }

    /**
     * Preference keys are string resources; the result is null when that entry is not in the list.
     */
    private fun pref(key: Int): Preference? = settings.findPreference(settings.getString(key))

    /** The entry tapped: the screen it opens. */
    private fun tap(key: Int): String? = tapped(key)?.component?.className

    private fun tapped(key: Int): Intent? {
        val preference = pref(key)!!
        // Calls the listener directly instead of clicking a row; !! fails the test if the entry is
        // missing.
        preference.onPreferenceClickListener.onPreferenceClick(preference)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun aVisitorsSettingsOpenTheFontLoginAndRegistrationScreens() {
        openSettings()
        assertEquals(OLDSettingsFontActivity::class.java.name, tap(R.string.pref__preference__font))
        // While signed out, the login entry carries the login title; after sign-in it changes to
        // logout.
        assertEquals(host.getString(R.string.settings__preference__login), pref(R.string.pref__preference__login)!!.title)
        assertEquals(OLDAuthenticationActivity::class.java.name, tap(R.string.pref__preference__login))
        assertEquals(OLDRegistrationActivity::class.java.name, tap(R.string.pref__preference__createAccount))
        // account entries of a signed-in user, the onboarding (off here) and the storage (no issue on the device) are left out
        for (key in listOf(R.string.pref__preference__manageAccount, R.string.pref__preference__marketing,
                R.string.pref__preference__restorePurchases, R.string.pref__preference__onboarding, R.string.pref__preference__storage)) {
            // The key's string is the assertion message, naming the entry that was unexpectedly
            // present.
            assertNull(host.getString(key), pref(key))
        }
    }

    @Test
    fun signingInUpdatesTheAccountEntries() {
        openSettings()
        // Login completes asynchronously behind the open settings; the manage-account entry
        // appearing marks that the list has refreshed.
        SSOManager.loginWithCredentials(host, SSOAuthentication().apply { setEmail("lecteur@example.be"); setPassword("Lecteur-2024") }, true, null)
        assertTrue(waitFor { pref(R.string.pref__preference__manageAccount) != null })
        assertEquals(host.getString(R.string.settings__preference__logout), pref(R.string.pref__preference__login)!!.title)
        assertNull(pref(R.string.pref__preference__createAccount))
        // signed in without the news service: the offer and the purchase restore are shown
        assertNotNull(pref(R.string.pref__preference__marketing))
        assertNotNull(pref(R.string.pref__preference__restorePurchases))
        // the account is managed on the account site, with the SSO session
        val account = tapped(R.string.pref__preference__manageAccount)!!
        assertEquals(OLDWebViewActivity::class.java.name, account.component!!.className)
        assertEquals("https://account.news.example/", account.getStringExtra("extra.url"))
        assertTrue(account.getBooleanExtra("extra.has_sso_cookie", false))
    }

    @Test
    fun theNinthTapOnTheVersionAsksForTheDeveloperPasswordThenShowsTheDeveloperScreens() {
        openSettings()
        // The developer entries are absent before the unlock.
        assertNull(pref(R.string.pref__preference__devModeInfo))
        // Nine taps on the version entry bring up the password dialog; only the dialog matters, so
        // the result of tap is ignored.
        repeat(9) { tap(R.string.pref__preference__appVersion) }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The password is typed into the dialog's input and confirmed with the positive button.
        dialog.getInputEditText()!!.setText("<dev-mode-password>")
        dialog.getActionButton(DialogAction.POSITIVE)!!.performClick()
        // Once unlocked, the developer info and stage entries exist, and each one opens its own
        // screen.
        assertEquals(OLDSettingsDevModeInfoActivity::class.java.name, tap(R.string.pref__preference__devModeInfo))
        assertEquals(OLDSettingsDevModeStageActivity::class.java.name, tap(R.string.pref__preference__devModeStage))
    }

    @Test
    fun aPushOpensTheScreenItNames() {
        // The first argument is the push's screen name, and the remaining three are passed empty.
        val kiosk = ScreenStrategy.resolveScreen(app, app.getString(R.string.push__screen__kiosk), null, null)
        assertEquals(OLDKioskActivity::class.java.name, kiosk.component!!.className)
        // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an activity is started
        // from the application context rather than from an activity.
        assertTrue(kiosk.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // an unknown screen, or nothing named, opens the news
        assertEquals(OLDNewsActivity::class.java.name, ScreenStrategy.resolveScreen(app, "inconnu", null, null).component!!.className)
        assertEquals(OLDNewsActivity::class.java.name, ScreenStrategy.resolveScreen(app, null, "", null).component!!.className)

        // openNewsScreen starts the activity itself, so its intent is read back from the
        // application's shadow.
        ScreenStrategy.openNewsScreen(app, "https://www.sudinfo.be/id1001/article/2026-12-15/la-meuse-en-crue")
        val article = shadowOf(app).nextStartedActivity
        assertEquals(OLDSingleArticleActivity::class.java.name, article.component!!.className)
        // The article URL travels unchanged in the extra, and the is-push flag is set.
        assertEquals("https://www.sudinfo.be/id1001/article/2026-12-15/la-meuse-en-crue", article.getStringExtra("extra.article_url"))
        assertTrue(article.getBooleanExtra("extra.is_push", false))
    }
}
