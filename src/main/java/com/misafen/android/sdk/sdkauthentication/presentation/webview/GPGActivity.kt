/*
 * Starts the token step of the sign-in flow. It reads optional challenge and code extras, gets its
 * view-model factory injected through the shared auth builder's component, and asks the view model
 * for a token before drawing any UI. If no view model can be built, the activity closes at once.
 * Otherwise GPGScreen is shown with callbacks that either close it or restart sign-in through
 * AuthCustomTab.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.presentation.BaseActivity
import com.misafen.android.sdk.sdkauthentication.presentation.components.GPGScreen
import com.misafen.android.sdk.sdkauthentication.presentation.components.giveMeContainerColorFromPrimary
import com.misafen.android.sdk.sdkauthentication.presentation.webview.secure.AuthCustomTab
import javax.inject.Inject

class GPGActivity : BaseActivity() {

    private var challenge: String? = null
    private var code: String? = null

    @Inject
    lateinit var mGpgViewModelFactory: GPGViewModelFactory

    private lateinit var gpgViewModel: GPGViewModel

    companion object {
        private const val KEY_CHALLENGE = "challenge"
        private const val KEY_CODE = "code"

        /**
         * Used when a challenge and code are available; both go in as extras and lead to a
         * GetAccessToken request.
         */
        fun onNewIntent(context: Context, challenge: String, code: String): Intent {
            return Intent(context, GPGActivity::class.java).apply {
                putExtra(KEY_CHALLENGE, challenge)
                putExtra(KEY_CODE, code)
            }
        }

        /**
         * Sends no extras, so accessToken falls back to UseAccessToken.
         */
        fun onNewIntent(context: Context): Intent {
            return Intent(context, GPGActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.Blue.toArgb()

        // Injection
        SharedAuth.mMisafenAuthBuilder?.component?.inject(this)

        // The extras must be read before the view model is built and the token request is made.
        val intent = getIntent()
        handleIntent(intent)
        instantiateViewModel()

        // Only log whether the credentials are present, never their values
        AuthLogger.log(" ----> challenge is ${if (challenge.isNullOrEmpty()) "empty" else "set"}")
        AuthLogger.log(" ----> code is ${if (code.isNullOrEmpty()) "empty" else "set"}")

        accessToken()

        // The view model is missing when injection did not run, for example when the shared
        // builder or its component is null and the factory stays unset.
        if (!this::gpgViewModel.isInitialized) {
            AuthLogger.log(" --> Finish GPG Activity")
            finish()
            return
        }

        setContent {
            val systemUiController = rememberSystemUiController()
            // Runs after each successful composition, replacing the blue status bar set above with
            // a colour derived from the theme.
            SideEffect {
                systemUiController.setStatusBarColor(giveMeContainerColorFromPrimary(), false)
            }
            GPGScreen(gpgViewModel, funcFinishView = {
                AuthLogger.log(" --> Finish GPG Activity")
                finish()
            }, funcRestartFlow = {
                AuthLogger.log(" --> Restart Flow ")
                startActivity(AuthCustomTab.newIntent(this))
                finish()
            })
        }
    }

    /**
     * Leaves a field untouched when its extra is absent, so that field stays null.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra(KEY_CHALLENGE)) {
            challenge = intent.getStringExtra(KEY_CHALLENGE)
        }
        if (intent.hasExtra(KEY_CODE)) {
            code = intent.getStringExtra(KEY_CODE)
        }
    }

    private fun instantiateViewModel() {
        if (this::mGpgViewModelFactory.isInitialized) {
            gpgViewModel =
                ViewModelProvider(this, mGpgViewModelFactory).get(GPGViewModel::class.java)
        }
    }

    private fun accessToken() {
        if (this::gpgViewModel.isInitialized) {
            gpgViewModel.run {
                // With both values null, the stored token is used; with challenge "abc" and no
                // code, GetAccessToken("abc", "") is sent.
                if (challenge.isNullOrEmpty() && code.isNullOrEmpty()) {
                    handleIntent(GPGIntents.UseAccessToken)
                } else {
                    handleIntent(GPGIntents.GetAccessToken(challenge ?: "", code ?: ""))
                }
            }
        }
    }

}
