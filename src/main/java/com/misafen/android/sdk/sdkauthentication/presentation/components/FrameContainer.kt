/*
 * Lays out a white screen frame. An outer column with fixed top and side padding fills the
 * available height. Inside it, a start-aligned column shows the title, the caller's main content,
 * a wide button and then the caller's extra content, in that order. The button's click is wrapped
 * so a debug log line is written before the caller's funcBtnWideButton runs. The button's enabled
 * state is passed through from btnWideButtonEnabled.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.misafen.android.sdk.sdkauthentication.data.utils.getContainerRoundedCorners
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_20
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_26
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_34

/**
 * Both content slots and funcBtnWideButton have no default, so every caller must pass them.
 */
@Composable
fun FrameContainer(
    roundedCorners: Boolean = false,
    isWelcome: Boolean = false,
    title: String = "",
    mainContent: @Composable () -> Unit,
    nextButtonText: String = "",
    extraContent: @Composable () -> Unit,
    funcBtnWideButton : ()->Unit,
    modifier: Modifier = Modifier,
    btnWideButtonEnabled : State<Boolean> = mutableStateOf(true),
) {

    // The background comes before the padding in the chain, so the white, optionally rounded fill
    // also covers the padded margin.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(Color.White, getContainerRoundedCorners(roundedCorners))
            .padding(top = dim_34)
            .padding(horizontal = dim_26)
            .fillMaxHeight()
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(Color.White, getContainerRoundedCorners(roundedCorners))

        ) {
            Text(title, Modifier.fillMaxWidth())
            mainContent()

            // Wrapping the handler logs each press without changing the caller's handler.
            val callClick = {
                Log.d("SDKtest","click on continuer button **")
                funcBtnWideButton()
                            }
            // The top padding separates the button from mainContent.
            WideButton(nextButtonText, callClick,state = btnWideButtonEnabled, modifier = Modifier.padding(top = dim_20) )

            extraContent()


        }


    }

}
