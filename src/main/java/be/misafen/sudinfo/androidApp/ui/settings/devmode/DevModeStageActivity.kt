/*
 * Shows the developer-mode stage screen by inflating its view-binding layout, wiring the top bar's
 * back action to finish and passing the layout's compose view to handlePopUpNetworkDisconnected.
 */
package be.misafen.sudinfo.androidApp.ui.settings.devmode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.SettingsDevModeStageActivityBinding

class DevModeStageActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, DevModeStageActivity::class.java)
        }
    }

    private lateinit var binding: SettingsDevModeStageActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsDevModeStageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back in the top bar finishes only this activity, returning to the screen that launched
        // it through newIntent.
        binding.topNavBarSettings.setOnBackClickListener { finish() }

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    override fun setLoadingState(isLoading: Boolean) {

    }
}
