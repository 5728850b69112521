/*
 * Shows the storage settings screen, records a screen view on creation, and lets the user delete
 * stored newspapers after confirming in a dialog. The activity is its own coroutine scope on
 * Dispatchers.Default, so the purge started from the dialog's accept callback runs off the main
 * thread.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent

import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.StorageSettingsScreen

import com.telritec.mobile.common.helper.ui.MaterialDialogHelper
import com.telritec.mobile.news.helper.replica.ReplicaFilesHelper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.instance

class StorageActivity : BaseActivity(), CoroutineScope {
    private val analyticsTracker by instance<Tracker>()

    override val coroutineContext: CoroutineContext = Dispatchers.Default

    companion object {
        /**
         * Builds an explicit intent for this screen; the caller starts it.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, StorageActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back closes the activity, while delete first goes through the confirmation dialog rather
        // than purging at once.
        setContent {
            StorageSettingsScreen(
                popupForScreenShot = { PopupScreenshotViewComposable() },
                onBack = this::finish,
                onDeleteNewspapers = this::deleteNewspapers
            )
        }

        // Runs on every onCreate, so an activity recreated after a configuration change logs the
        // view again.
        trackView()
    }

    fun deleteNewspapers() {
        // The purge starts only from the yes button's callback.
        MaterialDialogHelper.showAcceptDialog(
            this,
            getString(R.string.dialog__emptyNewspapers__title),
            getString(R.string.dialog__emptyNewspapers__message),
            getString(R.string.yes),
            { _, _ ->
                launch {
                    // Runs on Dispatchers.Default from coroutineContext, so purging the files
                    // stays off the main thread. The application context lets the purge that the
                    // user confirmed run to its end without holding this activity.
                    ReplicaFilesHelper.purgeAllNewspapers(applicationContext)
                    // This block runs only after the purge returns, so any main-thread UI update
                    // added here would see the emptied storage.
                    withContext(Dispatchers.Main) {
                        // Nothing to do
                    }
                }
            },
            null
        )
    }

    /**
     * One tracker sends the same screen view as both a Firebase and a Piano event.
     */
    private fun trackView() {
        analyticsTracker.track(FirebaseEvent.SETTINGS_STORAGE)
        analyticsTracker.track(PianoEvent.SETTINGS_STORAGE)
    }

    /**
     * Loading-state changes are ignored on this screen.
     */
    override fun setLoadingState(isLoading: Boolean) {}
}
