/*
 * Hosts the support settings screen: onCreate renders the Compose SupportScreen and hands it
 * method references for sending feedback, opening contact details or the FAQ, redirecting to login
 * and closing. The activity then records a support-view analytics event. Feedback and FAQ clicks
 * record their own events before the email composer or next activity starts. The user manager,
 * tracker and device utilities are injected lazily and are only resolved when a handler first uses
 * them.
 */
package be.misafen.sudinfo.androidApp.ui.settings.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.core.device.DeviceUtilsInterface
import be.misafen.library.editorial.analytics.AirshipEvent
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.helper.EmailHelper
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.SupportScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class SupportActivity : BaseActivity(), CoroutineScope {

    /**
     * Resolved through Kodein on first access, not when the activity is constructed.
     */
    private val userManager: UserManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val deviceUtils: DeviceUtilsInterface by instance()

    /**
     * Coroutines launched on this scope run on background threads, not the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /*
   🔥 Life cycle
   ---------------------------------------------------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
            🔥 Setup view
            ---------------------------------------------------------------------------------------------------------------- */
        setContent {
            // Arguments are positional, so their order must match SupportScreen's parameter order.
            // remember(this) keeps the same function references across recompositions as long as
            // the activity instance is unchanged.
            SupportScreen(
                { PopupScreenshotViewComposable() },
                remember(this) { this::sendFeedback },
                remember(this) { this::toContactDetails },
                remember(this) { this::toFAQ },
                remember(this) { this::redirectToLoginActivity },
                remember(this) { this::finish }
            )
        }

        // Runs on every onCreate without checking savedInstanceState, so a recreated activity
        // records the view again.
        trackView()
    }

            /**
     * Open email composer
     */
    private fun sendFeedback() {
        // Two events go out before the composer opens: the feedback screen view, then the remarks
        // tag.
        trackFeedbackView()
        trackTagsGroup(AirshipEvent.REMARKS)
        EmailHelper.composeEmail(this, application, deviceUtils, userManager)
    }

    /**
     * To contact
     */
    private fun toContactDetails() {
        startActivity(ContactActivity.newInstance(this))
    }

    /**
     * To faq
     */
    private fun toFAQ() {
        trackTagsGroup(AirshipEvent.FAQ)
        startActivity(FAQActivity.newInstance(this))
    }


    /*
    🔥 Analytics
    ---------------------------------------------------------------------------------------------------------------- */
    /**
     * Track view
     */
    private fun trackView() {
        analyticsTracker.track(PianoEvent.SETTINGS_SUPPORT)
    }

    /**
     * Track Screen view feedback
     */
    private fun trackFeedbackView() {
        analyticsTracker.track(PianoEvent.SETTINGS_FEEDBACK)
    }

    /**
     * Track clicks on tags
     *
     * @param eventInterface Injects enum event from either PianoEvent or AirshipEvent depending of what has to be tracked
     */
    private fun trackTagsGroup(eventInterface: EventInterface) {
        analyticsTracker.track(eventInterface)
    }

    /**
     * Left empty, so loading-state changes have no visible effect on this screen.
     */
    override fun setLoadingState(isLoading: Boolean) {
    }

    companion object {
        /**
         * Create new Support intent
         *
         * @param context the context
         *
         * @return Intent for starting activity
         */
        fun newIntent(context: Context): Intent {
            // Explicit intent with no extras; the activity reads no input from it.
            return Intent(context, SupportActivity::class.java)
        }
    }
}
