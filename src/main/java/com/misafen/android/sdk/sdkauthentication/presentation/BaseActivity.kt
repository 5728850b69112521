/*
 * Base activity for the SDK's screens: on creation it turns on edge-to-edge drawing, pads the
 * content view by the system bar insets and requests portrait orientation. determineScreenSizeOri
 * picks one of four padding categories from the screen helpers, checking tablet first.
 */
package com.misafen.android.sdk.sdkauthentication.presentation

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.misafen.android.sdk.sdkauthentication.data.utils.isMisafenAuthLandscape
import com.misafen.android.sdk.sdkauthentication.data.utils.isMisafenAuthSmall
import com.misafen.android.sdk.sdkauthentication.data.utils.isMisafenAuthTablet

abstract class BaseActivity : ComponentActivity() {

    //region LOCAL PROPERTIES
    /**
     * Handle the back button pressed
     */
    protected val onBackPressedCallback: OnBackPressedCallback = object :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDispatcher.onBackPressed()
        }
    }
    //endregion

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupEdgeToEdge()
        // Set after super.onCreate and setupEdgeToEdge, so every subclass starts in portrait
        // unless it assigns its own value after calling super.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    //endregion

    //region METHODS
    /**
     * @return the padding category that matches the screen size/orientation
     */
    fun determineScreenSizeOri(): AuthPaddingEnum {

        // Tablet is checked before small, so a device that matches both gets TABLET or TABLETLAND
        // and never SMALL; for example, a tablet in landscape returns TABLETLAND.
        if (isMisafenAuthTablet(this)) {
            return if (isMisafenAuthLandscape(this)) {
                AuthPaddingEnum.TABLETLAND
            } else {
                AuthPaddingEnum.TABLET
            }

        } else if (isMisafenAuthSmall(this)) {
            return AuthPaddingEnum.SMALL
        }

        return AuthPaddingEnum.STANDARD
    }

    fun setupEdgeToEdge(){
        // With decor fitting turned off, content draws under the status and navigation bars, and
        // the listener below gives the bar sizes back as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)){ v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            // Returning CONSUMED stops the insets from reaching child views, so they don't add the
            // same padding again.
            WindowInsetsCompat.CONSUMED
        }
    }
    //endregion

    //region ENUM
    enum class AuthPaddingEnum {
        STANDARD,
        SMALL,
        TABLET,
        TABLETLAND
    }
    //endregion
}
