/*
 * Shows the connection-limit screen and records a tracking event each time the activity is
 * created. Its button calls disconnectAll on the user manager. The activity is its own coroutine
 * scope on the main dispatcher, tied to a job that onDestroy cancels, so a pending call stops when
 * the screen goes away. On success the activity closes and opens the email-sent screen. On any
 * other failure it stays open and shows an error snackbar.
 */
package be.misafen.sudinfo.androidApp.ui.connection.limitation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import be.misafen.library.user.UserManager
import be.misafen.library.user.analytics.PianoEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.TooMuchConnectionActivityBinding

import com.google.android.material.snackbar.Snackbar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.kodein.di.instance

class TooMuchConnectionActivity : BaseActivity(), CoroutineScope {

    private lateinit var binding: TooMuchConnectionActivityBinding

    private val analyticsTracker: Tracker by instance()
    private val userManager: UserManager by instance()

    /**
     * Each activity instance has one job, and every coroutine it launches is a child of that job,
     * so cancelling the job cancels all of them.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TooMuchConnectionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
        trackView()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    override fun onDestroy() {
        // The job is cancelled before super so that pending disconnect coroutines do not resume
        // against a destroyed activity.
        job.cancel()
        super.onDestroy()
    }

    private fun setListener() {
        binding.tooMuchLogoutButton.setOnClickListener {
            launch {
                try {
                    userManager.disconnectAll()
                    finish()
                    startActivity(EmailSentActivity.newInstance(this@TooMuchConnectionActivity))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Snackbar.make(binding.container, R.string.too_much_error, Snackbar.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    private fun trackView() = analyticsTracker.track(PianoEvent.LOGIN_LIMIT)

    override fun setLoadingState(isLoading: Boolean) {
        // Nothing to load in this Activity
    }

    companion object {
        fun newInstance(context: Context) = Intent(context, TooMuchConnectionActivity::class.java)
    }
}
