/*
 * Shows the onboarding screen: it inflates its view-binding layout and hooks the base class's
 * network-disconnected popup onto the Compose view. It answers loading-state changes by showing or
 * hiding a progress overlay.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.OnboardingActivityBinding

class OnboardingActivity : BaseActivity() {

    private lateinit var binding: OnboardingActivityBinding

    companion object {
        /**
         * Builds a plain launch Intent with no extras, and the caller must start it itself.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    override fun setLoadingState(isLoading: Boolean) {
        binding.clProgressBar.isVisible = isLoading
    }
}
