/*
 * Drives the legacy login and password recovery screens through their own views: typing into
 * fields, clicking buttons and reading the shown texts. Results are checked on screen and through
 * SSOManager and UserManager. Each check polls with waitFor, since login, logout and the reset
 * request complete asynchronously. In these tests, the login screen's ViewFlipper shows child 0 as
 * the form and child 1 as the signed-in account view, and that is how the two states are told
 * apart.
 */
package com.telritec.mobile.news

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.newspaper.Paper.app
import be.misafen.sudinfo.androidApp.newspaper.Paper.views
import be.misafen.sudinfo.androidApp.newspaper.Paper.waitFor
import com.telritec.mobile.news.activity.OLDAuthenticationActivity
import com.telritec.mobile.news.activity.OLDPasswordRecoveryActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.robolectric.shadows.ShadowDialog
import com.telritec.mobile.news.manager.SSOManager
import com.telritec.mobile.news.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The legacy login and password screens, through SSOManager against the stand-in's login manager. */
class LegacyAuthTest : AppTest() {

    private fun openLogin(): OLDAuthenticationActivity =
        Robolectric.buildActivity(OLDAuthenticationActivity::class.java).setup().get().also { waitFor { true } }

    private fun OLDAuthenticationActivity.texts() = views(window.decorView, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    /**
     * Sets both fields first and then clicks login, the order a user would follow.
     */
    private fun OLDAuthenticationActivity.login(email: String, password: String) {
        findViewById<EditText>(R.id.editText_email).setText(email)
        findViewById<EditText>(R.id.editText_password).setText(password)
        findViewById<Button>(R.id.button_login).performClick()
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheCredentialsMessage() {
        val activity = openLogin()
        activity.login("lecteur@example.be", "pas-le-bon")
        val message = activity.getString(R.string.message__authentication__credentials_error)
        // The credentials error must appear among the shown texts; waitFor allows for the refusal
        // arriving asynchronously.
        assertTrue(waitFor { activity.texts().contains(message) })
        assertFalse(SSOManager.isAuthenticated(activity))
        // Child 0 means the form is still displayed, and the next line checks that
        // button_passmedia is not shown.
        assertEquals(0, activity.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild)
        assertFalse(activity.findViewById<android.view.View>(R.id.button_passmedia).isShown)
    }

    @Test
    fun aReaderSignsInIsShownSignedInWithoutAccessAndSignsOut() {
        val first = openLogin()
        first.login("lecteur@example.be", "Lecteur-2024")
        // a reader without news access is signed in and the screen closes (no PCG offer)
        assertTrue(waitFor { first.isFinishing })
        assertTrue(SSOManager.isAuthenticated(app))

        // A second login screen opened while signed in shows the account child, with the user's
        // name and the no-access message.
        val again = openLogin()
        assertEquals(1, again.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild)
        assertEquals("Sophie Martin", again.findViewById<TextView>(R.id.textView_username).text.toString())
        assertEquals(again.getString(R.string.authenticationFragment_text_accessDenied_noAccess),
            again.findViewById<TextView>(R.id.textView_cannotReadArticle).text.toString())

        again.findViewById<Button>(R.id.button_logout).performClick()
        // Logout is asynchronous; the flipper returning to the form child marks it as done, after
        // which the session and the displayed name are checked as cleared.
        assertTrue(waitFor { again.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild == 0 })
        assertFalse(SSOManager.isAuthenticated(app))
        // An empty display name is what UserManager returns once no user is signed in.
        assertEquals("", UserManager.getDisplayedUserName(app))
    }

    @Test
    fun theForgottenPasswordScreenSendsTheResetMailAndClosesOnceConfirmed() {
        val activity = Robolectric.buildActivity(OLDPasswordRecoveryActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editText_email).setText("lecteur@example.be")
        activity.findViewById<Button>(R.id.button_validate).performClick()
        // The as? cast yields null for any other kind of dialog, so polling continues until a
        // MaterialDialog is showing.
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(views(dialog.window!!.decorView, TextView::class.java)
            .any { it.text.toString() == activity.getString(R.string.message__passwordRecovery__success) })
        // Confirming with the positive button must close the recovery screen.
        dialog.getActionButton(DialogAction.POSITIVE)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
