/*
 * Shows a web page in a Compose view placed inside a view-binding layout, with a top bar whose
 * back action closes the activity.
 */
package be.misafen.sudinfo.androidApp.ui.misafenConnect

import android.os.Bundle
import androidx.activity.ComponentActivity
import be.misafen.sudinfo.databinding.MisafenConnectActivityBinding

/**
 * Activity displaying the connect page in a web view.
 */
class MisafenConnectActivity : ComponentActivity() {

    lateinit var binding: MisafenConnectActivityBinding

    /**
     * Passed unchanged to WebViewScreen, which loads it when the WebView is created and again on
     * each update.
     */
    val MISAFEN_CONNECT_URL = "https://www.newsgroup.example/connect/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the Compose content and back
        // listener are attached, since both read from it.
        binding = MisafenConnectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.misafenConnectComposeView.setContent {
            WebViewScreen(MISAFEN_CONNECT_URL)
        }
        binding.misafenConnectTopNavBar.setOnBackClickListener {
            finish()
        }
    }
}
