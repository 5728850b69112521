/*
 * Shows a fixed screen whose only action is a close button that finishes the activity. It also
 * passes its compose view to the base class for the network-disconnected pop-up. Callers get its
 * launch intent from the companion factory.
 */
package be.misafen.sudinfo.androidApp.ui.connection.limitation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.TooMuchEmailActivityBinding

class EmailSentActivity : BaseActivity() {

    private lateinit var binding: TooMuchEmailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TooMuchEmailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must be inflated before this call, because the listener reads the button
        // from it.
        setListener()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    private fun setListener() {
        binding.tooMuchCloseButton.setOnClickListener { finish() }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // Nothing to load in this Activity
    }

    companion object {
        fun newInstance(context: Context) = Intent(context, EmailSentActivity::class.java)
    }
}
