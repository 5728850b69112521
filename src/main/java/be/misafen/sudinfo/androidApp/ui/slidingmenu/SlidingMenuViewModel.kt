/*
 * View model behind the sliding menu. It loads push categories into LiveData with a failure flag,
 * reports them and the notifications screen to analytics, and keeps the selected menu item in a
 * StateFlow. Logout runs in two stages. The user manager logs out first, and only if that succeeds
 * are the last event time cleared, the auth tokens revoked and the push user properties refreshed
 * from consent. The logout LiveData becomes true only after token revocation succeeds and the
 * local credentials are cleared.
 */
package be.misafen.sudinfo.androidApp.ui.slidingmenu

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.analytics.FirebaseEvent
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.entity.PushList
import be.misafen.library.user.entity.Profile
import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem
import be.misafen.sudinfo.androidApp.data.manager.BuilderManager
import be.misafen.sudinfo.androidApp.data.manager.ManagerAppSharedPrefs
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.logic.pushs.treatPushsList
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import com.misafen.android.sdk.sdkauthentication.domain.models.response.Result
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogout

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.kodein.di.instance

class SlidingMenuViewModel(
    private val context: Context
) : BaseViewModel(context) {

    /**
     * Each dependency is resolved through Kodein's `instance` delegate.
     */
    private val analyticsTracker by instance<Tracker>()
    private val editorialManager by instance<EditorialManager>()
    private val builderManager by instance<BuilderManager>()
    private val pushManager by instance<IPushManager>()
    private val didomiManager by instance<DidomiManager>()
    private val managerAppSharedPrefs by instance<ManagerAppSharedPrefs>()

    /** List of push category for the navigation drawer. */
    val notificationsList = MutableLiveData<List<PushList>>()

    /** Loading failure flag */
    val notificationsListFail = MutableLiveData(false)

    /** Progress of the seekbar  */
    val preferencesSeekbarProgress = MutableLiveData(0)

    /** Value of the seekbar  */
    val preferencesSeekbarTextSize = MutableLiveData(0.0f)

    val preferredRegionName = MutableLiveData<String>()
    val preferredFacetName = MutableLiveData<String>()

    /**
     * Each menu intent replaces the whole state value rather than copying fields from the previous
     * one.
     */
    private val _uiSlindingMenuState: MutableStateFlow<SlidingMenuViewState> =
        MutableStateFlow(value = SlidingMenuViewState())

    /** User interface state as a Flow. */
    val uiSlindingMenuState: StateFlow<SlidingMenuViewState> = _uiSlindingMenuState

    /**
     * Stays false unless token revocation returns success, so observers can treat true as a
     * completed logout.
     */
    private val _logout = MutableLiveData(false)
    val logout: LiveData<Boolean> = _logout


    /**
     * Loads the push categories, publishes them, tracks them and updates the failure flag.
     */
    fun prepareNotificationList() {
        viewModelScope.launch {
            // Any exception from loading sets the failure flag instead of ending the coroutine. On
            // success the raw list is published, but tracking receives the list returned by
            // treatPushsList.
            runCatching {
                editorialManager.loadPushLists()
            }.onSuccess { pushList ->
                notificationsList.value = pushList
                trackNotificationsList(treatPushsList(context, pushList))
                notificationsListFail.value = false
            }.onFailure {
                notificationsListFail.value = true
            }
        }
    }

    /** Tracks the notifications view */
    fun trackView() {
        analyticsTracker.track(FirebaseEvent.NOTIFICATIONS)
        analyticsTracker.track(PianoEvent.NOTIFICATIONS)
    }


    /**
     * Send the populated list of push
     * @param pushList Push List of Custom list.
     */
    private fun trackNotificationsList(pushList: List<PushList>) {
        analyticsTracker.track(FirebaseEvent.NOTIFICATION_SETTINGS, pushList)
    }

    private fun updateUserAttributesAirship() {
        // The push user properties receive whether the Google vendor has consent, so they follow
        // the current consent state.
        pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))
    }

    fun getUser(): Profile? = userManager.getProfile()

    fun handleIntent(intent: SlidingMenuIntent) {
        when (intent) {
            is SlidingMenuIntent.MenuItemIntent -> {
                // The previous state is ignored. A null item text becomes empty text, and the
                // item's order becomes the position, so an item with order 3 yields position 3.
                _uiSlindingMenuState.update { _ ->
                    SlidingMenuViewState(
                        slidingMenuItem = SlidingMenuItem(
                            text = intent.slidingMenuItem.text ?: "",
                            position = intent.slidingMenuItem.order
                        )
                    )
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // An exception from userManager.logout or the cleanup steps is logged and not
            // rethrown. A false result skips all cleanup.
            try {
                val isLogout = userManager.logout()
                if (isLogout) {
                    managerAppSharedPrefs.clearLastEventTime()
                    // This starts its own coroutine, so a failure inside token revocation is not
                    // caught by this try block, and updateUserAttributesAirship runs before
                    // revocation finishes.
                    logoutAuthTokens()
                    updateUserAttributesAirship()
                }
            } catch (e: Exception) {
                Logger.e("Logout failure", e)
            }
        }
    }

    private fun clearSensitiveData() {
        // If no auth builder is set, the safe-call chain stops and nothing is cleared.
        builderManager.mMisafenAuthBuilder?.giveMeAuthCryptoSharedPreferencesManager()
            ?.clearSensitiveData()
    }

    private fun clearAccessTokens() {
        builderManager.mMisafenAuthBuilder?.clearAccessTokens()
    }

    /** Revokes the auth tokens and, on success, clears the stored credentials. */
    private fun logoutAuthTokens() {
        viewModelScope.launch {
            // With a null builder the result is null, which is not a success, so no credentials
            // are cleared and logout stays false.
            val result = builderManager.mMisafenAuthBuilder?.giveMeMisafenAuthBuilder()
                ?.logoutTokens(giveMeLogoutData())
            if (result is Result.LogoutTokensSuccess) {
                clearSensitiveData()
                clearAccessTokens()
                _logout.postValue(true)
            }
        }
    }

    /**
     * Builds the request passed to logoutTokens.
     */
    private fun giveMeLogoutData(): MisafenAuthLogout {
        return MisafenAuthLogout(
            "YOUR_AUTH_KEY",
            "",
            "YOUR_CLIENT_ID",
            ""
        )
    }
}
