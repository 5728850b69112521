/*
 * Checks the support screen's three entries and the newsletter page. A user is signed in, and a
 * mail app is registered with the shadow package manager, before SupportActivity opens. Each of
 * the three taps queues an intent; the intents are popped from the shadow in reverse order. The
 * mail intent is checked for its recipient and body, while the contact and FAQ intents are
 * launched through loadedUrl to read the URL their WebView loaded. Expected FAQ and newsletter
 * URLs are computed from the injected UrlsConfig through Backend.url, so they follow whatever the
 * test app binds.
 */
package be.misafen.sudinfo.androidApp.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.core.network.Backend
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.settings.support.ContactActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.FAQActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.NewsletterActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.SupportActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

class SupportTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val di get() = (app as DIAware).di.direct

    /**
     * Launches any activity from the intent, reads its WebView's last loaded URL on the main
     * thread, and closes the scenario before returning. Returns null if nothing was loaded.
     */
    private fun loadedUrl(intent: Intent, webViewId: Int): String? {
        // Held outside the lambda because onActivity returns nothing.
        var url: String? = null
        ActivityScenario.launch<android.app.Activity>(intent).use { scenario ->
            scenario.onActivity { url = shadowOf(it.findViewById<WebView>(webViewId)).lastLoadedUrl }
        }
        return url
    }

    @Test
    fun feedbackContactAndFaqAreReached() {
        // runBlocking because login suspends; the returned login's loginId is later expected
        // inside the mail body.
        val login = runBlocking { di.instance<UserManager>().login(EmailCredentials("abonne.premium@example.be", "Premium-2024")) }
        // The device has a mail app.
        val mailApp = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Registers an activity that matches ACTION_SENDTO with a mailto scheme in the default
        // category, so a resolve for such an intent finds a handler.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("mailto")
            })
        }

        ActivityScenario.launch(SupportActivity::class.java).use { scenario ->
            compose.onNodeWithText("Envoyer une remarque").performClick()
            compose.onNodeWithText("Nous contacter").performClick()
            compose.onNodeWithText("Questions fréquentes").performClick()
            // lateinit because they are assigned inside onActivity and read after it returns.
            lateinit var mail: Intent
            lateinit var contact: Intent
            lateinit var faq: Intent
            scenario.onActivity { activity ->
                // The last started comes first.
                faq = shadowOf(activity).nextStartedActivity
                contact = shadowOf(activity).nextStartedActivity
                mail = shadowOf(activity).nextStartedActivity
            }
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
            // The whole body is passed as the failure message, so a mismatch shows what was
            // actually sent.
            assertTrue(body, body.contains(login.loginId) && body.contains("news"))

            assertEquals(ContactActivity::class.java.name, contact.component?.className)
            assertEquals("file:///android_asset/references/contact.html", loadedUrl(contact, R.id.webview_contact))
            // The shadow WebView only records the URL and renders nothing, so the bundled asset is
            // opened directly to check its heading.
            assertTrue(app.assets.open("references/contact.html").bufferedReader().readText().contains("Nous contacter"))

            assertEquals(FAQActivity::class.java.name, faq.component?.className)
            assertEquals(Backend.url(di.instance<UrlsConfig>().faq), loadedUrl(faq, R.id.faq_webview))
        }
    }

    @Test
    fun theNewslettersPageComesFromTheUrlConfig() {
        // NewsletterActivity is read through the faq_webview id, the same id the FAQ screen uses.
        assertEquals(Backend.url(di.instance<UrlsConfig>().newsletters),
            loadedUrl(NewsletterActivity.newInstance(app), R.id.faq_webview))
    }
}
