/*
 * Shows a logged-out screen whose single button closes it and opens the authentication activity.
 * Its compose view is handed to the base class for the network-disconnected pop-up. Start it with
 * the intent from the companion factory.
 */
package be.misafen.sudinfo.androidApp.ui.connection.limitation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.addCallback

import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.databinding.TooMuchLogoutActivityBinding

import org.kodein.di.instance

class LoggedOutActivity : BaseActivity() {

    private lateinit var binding: TooMuchLogoutActivityBinding

    private val analyticsTracker: Tracker by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered disabled, so it does not intercept back presses unless
        // something enables it later.
        onBackPressedDispatcher.addCallback(this, false) {}
        binding = TooMuchLogoutActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    private fun setListener() {
        binding.tooMuchLogoutButton.setOnClickListener {
            // Finishing first removes this screen from the back stack, so going back from
            // authentication does not return here.
            finish()
            startActivity(AuthenticationActivity.newInstance(this, false))
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // Nothing to load in this Activity
    }

    companion object {
        fun newInstance(context: Context) = Intent(context, LoggedOutActivity::class.java)
    }
}
