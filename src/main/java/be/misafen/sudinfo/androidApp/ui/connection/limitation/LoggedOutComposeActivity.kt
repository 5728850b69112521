/*
 * Sets its content through Compose instead of a view binding and registers a back callback that
 * stays disabled unless enabled later. The companion builds the intent that starts it.
 */
package be.misafen.sudinfo.androidApp.ui.connection.limitation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.compose.setContent

import be.misafen.sudinfo.androidApp.ui.BaseActivity

class LoggedOutComposeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, false) {}
        setContent { }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // Nothing to load in this Activity
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, LoggedOutComposeActivity::class.java)
    }
}
