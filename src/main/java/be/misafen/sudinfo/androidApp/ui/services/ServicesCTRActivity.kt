/*
 * Shows a fallback screen for a service whose companion app is missing, with a button that opens
 * that app's Play Store page. The Service comes in as a parcelable extra set by newInstance, and
 * the title bar shows its name. The Play Store is opened through a result launcher, so this screen
 * closes itself when the user returns.
 */
package be.misafen.sudinfo.androidApp.ui.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.utils.IntentUtils
import be.misafen.sudinfo.databinding.ServicesCtrActivityBinding

class ServicesCTRActivity : BaseActivity() {
    private lateinit var binding: ServicesCtrActivityBinding
    private lateinit var playStoreLauncher: ActivityResultLauncher<Intent>


    /**
     * Read lazily, on first use in onCreate; if the extra is missing or is not a Service, it
     * throws there and the activity fails to start.
     */
    private val service: Service by lazy {
        (intent.getParcelableExtra(EXTRA_SERVICE) as? Service)
            ?: throw IllegalStateException("A service should be provided")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServicesCtrActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topNavBarServicesCtr.apply {
            setTitle(service.name)
            setOnBackClickListener { finish() }
        }

        // Registered in onCreate because the Activity Result API needs registration before the
        // activity is started; the result itself is ignored, and any return closes the screen.
        playStoreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }
        binding.buttonCtrDownload.setOnClickListener {
            onDownloadCTRButtonClicked()

        }
        super.handlePopUpNetworkDisconnected(binding.composeView)
    }


    private fun onDownloadCTRButtonClicked(){
        IntentUtils.openAppInGooglePlayStore(playStoreLauncher,"be.misafen.cinetelerevue")

    }

    override fun setLoadingState(isLoading: Boolean) {
        // No loader on Services activities
    }

    companion object {
        private const val EXTRA_SERVICE = "EXTRA_SERVICE"
        fun newInstance(context: Context, service: Service): Intent {
            return Intent(context, ServicesCTRActivity::class.java)
                .putExtra(EXTRA_SERVICE, service)
        }
    }
}
