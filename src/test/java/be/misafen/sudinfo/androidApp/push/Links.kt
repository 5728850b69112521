package be.misafen.sudinfo.androidApp.push

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.EmailCredentials
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [done] holds (at most 10 s). */
internal fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("Timed out waiting for $what")
}

internal val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * A link as Android delivers it: a VIEW intent from a browser, given to the activity that the
 * manifest's intent filters choose (which must be [expected]).
 */
internal fun linkTo(expected: Class<*>, link: String): Intent {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    val matches = app.packageManager.queryIntentActivities(intent, 0)
    assertEquals("activities for $link", listOf(expected.name), matches.map { it.activityInfo.name })
    return intent.setClassName(app, expected.name)
}

/** The user signs in through the app's own UserManager. */
internal fun signIn(email: String = "abonne.premium@example.be", password: String = "Premium-2024") {
    val userManager = (app as DIAware).di.direct.instance<UserManager>()
    runBlocking { userManager.login(EmailCredentials(email, password)) }
}

/** Airship takes off once the consent SDK is ready; its Autopilot then sets the push listener. */
internal fun airshipReady(): PushManager {
    waitUntil("Airship") {
        UAirship.isFlying() && UAirship.getApplicationContext() === app && UAirship.shared().pushManager.notificationListener != null
    }
    return UAirship.shared().pushManager
}

/** The user signs out (the back end closes the device's session). */
internal fun signOut() {
    val userManager = (app as DIAware).di.direct.instance<UserManager>()
    runBlocking { userManager.logout() }
}
