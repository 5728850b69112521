package be.misafen.sudinfo.androidApp.logic.didomi.sdk.helper

import android.content.Context

import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent

/**
 * Gemius audience measurement: set up once, then one full page view per screen shown.
 */
object GemiusHelper {

    /** The app's Gemius script identifier, sent with every page view. */
    private const val SCRIPT_IDENTIFIER = "sudinfo-android"

    fun init(context: Context) {
        AudienceConfig.getSingleton().setScriptIdentifier(SCRIPT_IDENTIFIER)
    }

    /** Sends a page view of [path] (for example "/actu/article"). */
    fun trackPage(context: Context, path: String) {
        val event = AudienceEvent(context)
        event.setEventType(BaseEvent.EventType.FULL_PAGEVIEW)
        event.addExtraParameter("path", path)
        event.sendEvent()
    }
}
