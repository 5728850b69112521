/*
 * Shows a static contact page from the app's bundled assets in a WebView, with a back button that
 * closes the screen. The page is local, so no network URL or login state is read. onCreate reports
 * the screen view once to both analytics backends, then passes the Compose view to
 * handlePopUpNetworkDisconnected.
 */
package be.misafen.sudinfo.androidApp.ui.settings.support

import android.content.Context
import android.content.Intent
import android.os.Bundle

import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.ContactActivityBinding

import org.kodein.di.instance

class ContactActivity : BaseActivity() {

    private lateinit var binding: ContactActivityBinding
    private val analyticsTracker: Tracker by instance()

    companion object {
        fun newInstance(context: Context): Intent =
            Intent(context, ContactActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topNavBarContact.setOnBackClickListener {
            finish()
        }

        binding.webviewContact.loadUrl("file:///android_asset/references/contact.html")
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        binding.webviewContact.settings.useWideViewPort = true
        binding.webviewContact.settings.loadWithOverviewMode = true

        trackView()
        handlePopUpNetworkDisconnected(binding.composeView)
    }

    override fun setLoadingState(isLoading: Boolean) = Unit

    private fun trackView() {
        val event = FirebaseEvent.SETTINGS_CONTACT
        analyticsTracker.track(event)

        val pianoEvent = PianoEvent.SETTINGS_CONTACT
        analyticsTracker.track(pianoEvent)
    }
}
