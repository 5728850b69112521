/*
 * Keeps the app's push setup, thematic push subscriptions and user attributes in step with the
 * Airship SDK, with a local SharedPreferences mirror of the subscriptions. init configures in-app
 * messaging, registers a push-permission listener and tags the channel with the platform, then
 * pushes the user's attributes through updateUserProperties. Nearly every Airship call is wrapped
 * in a UAirship.isFlying() check and a catch that only prints the stack trace, so when the SDK is
 * not ready or throws, that step is skipped and the method continues. The 24-hour limit for
 * payment-form events lives in ManagerAppSharedPrefs, which this class both reads and resets.
 */
package be.misafen.sudinfo.androidApp.logic.pushs.manager

import android.app.Application
import android.content.Intent
import android.util.Log

import be.misafen.library.core.utils.getApplication
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.newspapers.access.NewspapersAccessConsumer
import be.misafen.library.user.UserManager
import be.misafen.library.user.analytics.AirshipEvent
import be.misafen.sudinfo.androidApp.data.manager.ManagerAppSharedPrefs
import be.misafen.sudinfo.androidApp.domain.CustomEventUseCase
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.domain.usecases.IAppUseCase
import be.misafen.sudinfo.androidApp.entity.UserStatus
import be.misafen.sudinfo.androidApp.extensions.toJsonMap
import be.misafen.sudinfo.androidApp.helper.setOrRemoveAirshipAttribute
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.pushs.PrefPushTags
import be.misafen.sudinfo.androidApp.logic.pushs.saveFromString
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity

import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushNotificationStatus
import com.urbanairship.push.PushNotificationStatusListener

import java.util.HashMap

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class PushManager(
    private val userManager: UserManager,
    private val appSharedPrefs: ManagerAppSharedPrefs,
    private val analyticsTracker: Tracker
) : IPushManager, DIAware {

    override val di: DI by closestDI(getApplication().applicationContext)
    private val didomiManager: DidomiManager by instance()

    /**
     * Holds only the most recently saved callback; it stays null until
     * saveFuncFromSNotificationStatusListener runs, so permission changes reported before then
     * reach no one.
     */
    private var funcFromSNotificationStatusListener: ((value: Boolean) -> Unit)? = null


    val EXTRA_NEWS = "newsUrl"

    // <editor-fold desc="Tag management">

    override fun init(hasConsent: Boolean) {
        // Any failure here is only printed, and updateUserProperties below still runs, even when
        // Airship is not flying.
        try {
            if (UAirship.isFlying()) {
                InAppAutomation.shared().inAppMessaging.displayInterval = 5
                UAirship.shared().privacyManager.enable(PrivacyManager.Feature.IN_APP_AUTOMATION)

                // Listen for permission changes
                UAirship.shared().pushManager.addNotificationStatusListener(manageNotificationPermissionStatusListener())

                // Tags the channel with the device platform
                val groups =
                    UAirship.shared().channel.editTagGroups().addTag(TAG_GROUP_PLATFORM, DEVICE_INFO_PLATFORM_GOOGLE)
                // The tag edit is sent to Airship only once apply() is called.
                groups.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateUserProperties(hasConsent)
    }

    /**
     * Replaces any earlier callback, so only one caller at a time hears permission changes.
     */
    override fun saveFuncFromSNotificationStatusListener(theFunc: (value: Boolean) -> Unit) {
        funcFromSNotificationStatusListener = theFunc
    }

    private fun manageNotificationPermissionStatusListener(): PushNotificationStatusListener {
        return object : PushNotificationStatusListener {
            override fun onChange(status: PushNotificationStatus) {
                // The safe call reads the field when each change arrives, not when the listener is
                // made, so a callback saved after init still receives later changes.
                funcFromSNotificationStatusListener?.let {
                    it(status.areNotificationsAllowed)
                }
            }

        }
    }

    /**
     * Opens the article given in the push payload when a notification is opened
     */
    private fun manageNotificationListener(): NotificationListener {
        return object : NotificationListener {
            override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {

                val context = UAirship.getApplicationContext()
                val extras = notificationInfo.message.pushBundle
                val newsUrl = extras.getString(EXTRA_NEWS)
                if (!newsUrl.isNullOrEmpty()) {
                    val intent =
                        ArticlesActivity.newIntent(
                            context,
                            ArticleContext.SINGLE_ARTICLE,
                            null,
                            null,
                            0,
                            0,
                            newsUrl
                        )

                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(intent)
                }
                return true
            }

            override fun onNotificationForegroundAction(
                notificationInfo: NotificationInfo,
                actionButtonInfo: NotificationActionButtonInfo
            ): Boolean {
                return false
            }

            override fun onNotificationBackgroundAction(
                notificationInfo: NotificationInfo,
                actionButtonInfo: NotificationActionButtonInfo
            ) {
            }

            override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
            }

            override fun onNotificationPosted(notificationInfo: NotificationInfo) {
            }

        }
    }

    // <editor-fold desc="Push management">

    override fun isPushEnabled(): Boolean {
        // When the key has never been written, true is returned, so pushes count as enabled until
        // enablePushsInShared(false) runs.
        val prefs = getApplication().getSharedPreferences(SHARED_PREFERENCES_PUSH_NAME, android.content.Context.MODE_PRIVATE)
        return prefs.getBoolean(SHARED_PREFERENCES_PUSH_KEY, true)
    }

    override fun enablePushsInShared(enable: Boolean) {
        val prefs = getApplication().getSharedPreferences(SHARED_PREFERENCES_PUSH_NAME, android.content.Context.MODE_PRIVATE)
        with(prefs.edit()) {
            putBoolean(SHARED_PREFERENCES_PUSH_KEY, enable)
            apply()
        }
    }

    /**
     * Only toggles Airship's user notification flag; the SharedPreferences flag read by
     * isPushEnabled is left unchanged.
     */
    override fun enablePushsInAirship(enable: Boolean) {
        try {
            if (UAirship.isFlying())
                UAirship.shared().pushManager.userNotificationsEnabled = enable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs three steps in order: update Airship tags and attributes for each entry, adjust the
     * shared enabled flag from the whole set of values, then persist the map locally. HashMap
     * iteration order is unspecified, so the order of the per-thematic calls can vary.
     */
    override fun setThematicsPushs(subscriptions: HashMap<String, Boolean>) {
        // Add or remove tags from airship
        for (item in subscriptions) {
            val id = item.key
            val isSubscribed = item.value

            if (isSubscribed) {
                subscribeToPushsList(id)
            } else {
                unsubscribeToPushsList(id)
            }
        }

        // Manage global enable/disable
        val values = subscriptions.values
        manageUserNotifications(values)

        // Save into sharedPreferences
        saveFromString(getApplication(), subscriptions)
    }

    /**
     * If user notifications are disabled and at least one thematic is subscribed, marks pushes
     * as enabled in the shared preferences.
     * If user notifications are enabled and no thematic is subscribed, marks pushes as disabled.
     */
    private fun manageUserNotifications(values: Collection<Boolean>) {
        // Works as a truth table over the current Airship flag. For example, with notifications
        // enabled and values [false, false], every value is false, so the stored flag becomes
        // false; with notifications disabled and [false, true], one subscription turns it back to
        // true. An empty collection passes the all-false test, so enabled plus an empty map also
        // stores false.
        try {
            if (UAirship.isFlying()) {
                if (UAirship.shared().pushManager.userNotificationsEnabled) {
                    if (values.filter { !it }.size == values.size) {
                        enablePushsInShared(false)
                    }
                } else {
                    if (values.any { it }) {
                        enablePushsInShared(true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The Airship tag, the attribute named after the thematic id and the local PrefPushTags entry
     * are updated together. If Airship is not flying, or an earlier call throws, the local tag is
     * not added either, which keeps PrefPushTags from claiming a subscription Airship never
     * received.
     */
    private fun subscribeToPushsList(listId: String) {
        try {
            if (UAirship.isFlying()) {
                UAirship.shared().channel.editTagGroups().addTag(TAG_GROUP_THEMATIC_PUSH, listId).apply()

                UAirship.shared().channel.editAttributes().setAttribute(listId, "true").apply()
                PrefPushTags.addTag(getApplication(), listId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors subscribeToPushsList: removes the tag, sets the attribute to "false" rather than
     * deleting it, then drops the local tag, all under the same isFlying guard.
     */
    private fun unsubscribeToPushsList(listId: String) {
        try {
            if (UAirship.isFlying()) {
                UAirship.shared().channel.editTagGroups().removeTag(TAG_GROUP_THEMATIC_PUSH, listId).apply()

                UAirship.shared().channel.editAttributes().setAttribute(listId, "false").apply()
                PrefPushTags.removeTag(getApplication(), listId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // </editor-fold>

    // <editor-fold desc="Tracker management">

    override fun updateUserProperties(hasConsent: Boolean) {
        // Attributes are sent first, then the contact is identified or reset, then the offer and
        // last-time resets run; the Airship tracker event at the end runs even when this block
        // throws.
        val login = userManager.login
        val userId = login?.loginId

        try {
            if (UAirship.isFlying()) {
                // Attribute names are lowercased before sending. A null userId becomes the string
                // "null" through toString(), and the predicate rejects that value, so the userId
                // attribute is then handled as absent instead of being sent as "null".
                UAirship.shared().channel.editAttributes()
                    .setAttribute("memberStatus".lowercase(), getMemberStatus())
                    .setAttribute("gdpr".lowercase(), hasConsent.toString())
                    .setOrRemoveAirshipAttribute("userId".lowercase(), userId.toString()) { value -> value?.lowercase() != "null" }
                    .apply()

                // A blank or missing id resets the Airship contact, which separates it from any
                // user identified earlier.
                if (userId.isNullOrBlank()) {
                    UAirship.shared().contact.reset()
                } else {
                    UAirship.shared().contact.identify(userId)
                }
            }
            // Sits inside the try but outside the isFlying check; each helper does its own
            // guarding.
            needResetOffer()
            needResetLastTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        trackUserPropertiesAirship(hasConsent)
    }

    /**
     * Uses getUserRole, not getMemberStatus. For example, a user with replica access only counts
     * as subscribed here and is not cleared, while getMemberStatus reports that user as not
     * subscribed. When cleared, the offer fields get a single space rather than being removed.
     */
    private fun needResetOffer() {
        if (getUserRole().lowercase() == UserStatus.STATUS_NOT_SUBSCRIBED.toString().lowercase()){
            Log.d("testSudinfo", "in needResetOffer")
            sendContactAttributes(mapOf("offer_id" to " ", "offer_name" to " ", "offer_price" to " "))
        }
    }

    private fun needResetLastTime() {
        // Clears the stored time only when one was saved (value above 0) and its 24-hour window
        // has passed, so the next payment-form event is not held back.
        if (appSharedPrefs.giveMeLastTime() > 0 && appSharedPrefs.has24HoursPassed()) {
            appSharedPrefs.clearLastEventTime()
        }
    }

    /**
     * Sends at most once per 24-hour window, but only a first value that reads as true
     * (case-insensitive "true") starts a new window. For example, {"shown": "true"} saves the
     * current time and sends, whereas {"shown": "false"} sends without saving, so a later call
     * inside the same window can still send. An empty map throws NoSuchElementException from
     * first(), which is not caught here.
     */
    override fun sendDisplayedPaymentFormAttributes(attributes: Map<String, String>) {
        // check daily limit for sending the event
        if (appSharedPrefs.has24HoursPassed()) {
            // set new value for giving limit sending
            if (attributes.values.first().toBoolean())
                appSharedPrefs.saveLastEventTime(System.currentTimeMillis())
            sendContactAttributes(attributes)
        }
    }

    /**
     * Sends only when getUserRole does not report a subscribed user.
     */
    override fun sendPaymentConfirmationAttributes(attributes: Map<String, String>) {
        if (getUserRole().lowercase() != UserStatus.STATUS_SUBSCRIBED.toString().lowercase()){
            Log.d("testSudinfo", "in sendPaymentConfirmationAttributes")
            sendContactAttributes(attributes)
        }
    }

    /**
     * All tags share one editor, so they go to Airship in a single apply(); each map key is used
     * as the tag group and its value as the tag.
     */
    override fun sendContactTagGroups(tags: Map<String, String>) {
        try {
            if (UAirship.isFlying()) {
                val tag = UAirship.shared().contact.editTagGroups()
                tags.forEach { (key, value) ->
                    tag.addTag(key, value)
                }
                tag.apply()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Values are set as strings on the contact, not the channel, so they follow the identified
     * contact across devices; a thrown exception drops the whole batch.
     */
    override fun sendContactAttributes(attributes: Map<String, String>) {
        try {
            if (UAirship.isFlying()) {
                val attribute = UAirship.shared().contact.editAttributes()
                Log.d("testSudInfo", "send attribute : $attributes")
                attributes.forEach { (key, value) ->
                    attribute.setAttribute(key, value)
                }
                attribute.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts Airship when it is not already taking off, so that UAirship.shared() has an instance
     * to return before the screen is tracked.
     */
    override fun trackScreen(screen: String, application: Application) {
        if(!UAirship.isTakingOff()) {
            UAirship.takeOff(application);
        }
        UAirship.shared().analytics.trackScreen(screen);
        Log.d("testSudinfo", "==> screen is $screen *")
    }

    /**
     * The use case turns the model into an event name and properties; toJsonMap converts the
     * properties for the CustomEvent builder before the event is tracked.
     */
    override fun sendCustomEvent(modelEvent: ModelEvent) {

        val analyticsData = mUseCase.invoke(modelEvent)

        Log.d("TESTSUDINFOAPP", "sendCustomEvent with model for ${analyticsData.eventName} with ${analyticsData.properties} **")

        CustomEvent.Builder(analyticsData.eventName)
            .setProperties(analyticsData.properties.toJsonMap())
            .build()
            .track()
    }

    /**
     * Logged users count as subscribed with either news or light access; the isLogged repeat in
     * the second branch always holds once the first branch fails.
     */
    private fun getMemberStatus(): String {
        return when {
            !userManager.isLogged -> {
                UserStatus.STATUS_ANONYMOUS.toString()
            }
            userManager.isLogged && (userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS)
                    || userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_LIGHT_ENA)) -> {
                UserStatus.STATUS_SUBSCRIBED.toString()
            }
            else -> {
                UserStatus.STATUS_NOT_SUBSCRIBED.toString()
            }
        }
    }

    /**
     * Ignores login state: news or replica access alone makes the role subscribed.
     */
    private fun getUserRole(): String {
        return when {
            userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS) || userManager.hasAccessToService(NewspapersAccessConsumer.SERVICE_REPLICA) -> {
                UserStatus.STATUS_SUBSCRIBED.toString()
            }
            else -> {
                UserStatus.STATUS_NOT_SUBSCRIBED.toString()
            }
        }
    }

    private fun getUserStatus(): String {
        return if (userManager.profile != null) {
            UserStatus.STATUS_CONNECTED.toString()
        } else {
            UserStatus.STATUS_ANONYMOUS.toString()
        }
    }

    private fun trackUserPropertiesAirship(hasConsent: Boolean) {
        analyticsTracker.track(AirshipEvent.ATTRIBUTES, hasConsent)
    }


    /**
     * Declared after the methods, but property initializers run at construction, so it is set
     * before sendCustomEvent can be called.
     */
    private val mUseCase: IAppUseCase = CustomEventUseCase()
    // </editor-fold>

    // <editor-fold desc="Companion object">
    companion object {

        private val DEVICE_INFO_PLATFORM_GOOGLE = "google"
        // The tag group that holds one tag per subscribed thematic id.
        private var TAG_GROUP_THEMATIC_PUSH: String = "notification-group"
        private var TAG_GROUP_PLATFORM = "android-platform"
        const val SHARED_PREFERENCES_PUSH_NAME: String = "push"
        const val SHARED_PREFERENCES_PUSH_KEY: String = "enabled"

        const val TRACK_SCREEN_SUBSCRIPTION = "Subscription"
        const val TRACK_SCREEN_ARTICLE = "Article"
        const val TRACK_SCREEN_SECTION = "Section"
        const val TRACK_SCREEN_NB_SHARE_FREE = "nb_share_free"
        const val TRACK_SCREEN_NB_SHARE_PREMIUM = "nb_share_premium"
        const val TRACK_SCREEN_NB_FAVORITE_FREE = "nb_favorite_free"
        const val TRACK_SCREEN_NB_FAVORITE_PREMIUM = "nb_favorite_premium"

        const val ARTICLE_EMBEDDED_ID = "Paywall-Article"
        const val SECTION_EMBEDDED_ID = "Paywall-Section"
        const val SUBSCRIPTION_EMBEDDED_ID = "Paywall-Subscription"
    }
    // </editor-fold>
}
