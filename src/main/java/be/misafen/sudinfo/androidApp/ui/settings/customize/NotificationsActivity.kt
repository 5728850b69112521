/*
 * Shows the notification settings screen and connects its callbacks to the push manager. When the
 * screen passes its list to saveSubscriptions, each list's subscribed flag and the subscriptions
 * map are filled from the stored tags. Each single toggle then sends the whole map to the push
 * manager. After every change the activity reads the push setting back into pushEnabled, so the
 * master switch recomposes.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import be.misafen.library.editorial.entity.PushList
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.pushs.PrefPushTags
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.NotificationsScreen
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuViewModel
import org.kodein.di.instance

class NotificationsActivity : BaseActivity() {
    override fun setLoadingState(isLoading: Boolean) = Unit

    private lateinit var viewModel: SlidingMenuViewModel

    private val pushManager by instance<IPushManager>()
    /**
     * Subscription state keyed by list id. It is filled by saveSubscriptions, so a toggle made
     * before that sends only the entries set so far.
     */
    private val subscriptions = HashMap<String, Boolean>()
    /** What the master switch shows: the app's push setting, read again after each change. */
    private val pushEnabled = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = SlidingMenuViewModel(this)
        pushEnabled.value = pushManager.isPushEnabled()

        setContent {
            NotificationsScreen(
                viewModel,
                { PopupScreenshotViewComposable() },
                this::finish,
                pushEnabled.value,
                this::changeSingleNotificationSwitch,
                { changeAllNotificationsSwitch(pushManager.isPushEnabled()) },
                this::saveSubscriptions
            )
        }

        viewModel.prepareNotificationList()
        viewModel.trackView()
    }

    private fun changeAllNotificationsSwitch(isChecked: Boolean) {
        // The shared setting is written before the Airship one, and the state is read back only
        // after both writes.
        pushManager.enablePushsInShared(!isChecked)
        pushManager.enablePushsInAirship(!isChecked)
        pushEnabled.value = pushManager.isPushEnabled()
    }

    private fun saveSubscriptions(notificationList: List<PushList>) {
        for (list in notificationList) {
            // The stored tags overwrite whatever subscribed value the list came with.
            list.subscribed = PrefPushTags.containsTag(this, list.id)

            subscriptions[list.id] = list.subscribed
        }
    }

    private fun changeSingleNotificationSwitch(notification: PushList, isChecked: Boolean) {
        // Stores the inverse of isChecked, so isChecked = true records false for this id.
        subscriptions[notification.id] = !isChecked
        pushManager.setThematicsPushs(subscriptions)
        pushEnabled.value = pushManager.isPushEnabled()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NotificationsActivity::class.java)
        }
    }
}
