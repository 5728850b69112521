/*
 * Draws a full-width Material 3 button with a fixed height, rounded corners and a white
 * medium-weight label. It is filled with the primary color from the shared auth properties and
 * turns grey when disabled.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.misafen.android.sdk.sdkauthentication.data.SharedAuthProperties
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_12
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_20
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_42
import com.misafen.android.sdk.sdkauthentication.presentation.themes.grey_80

/**
 * A wide button that will use the full available space.
 */
@Composable
fun WideButton(
    text: String,
    btnClickEvent: () -> Unit,
    modifier: Modifier = Modifier,
    state: State<Boolean> = mutableStateOf(true),

    ) {
    // Reading state.value here makes the button recompose and switch enabled when the caller's
    // state changes; the default is a new true state, so without a state argument the button stays
    // enabled. The caller's modifier comes first in the chain, so its padding or offsets apply
    // before fillMaxWidth, height and the widebutton test tag.
    Button(
        onClick = btnClickEvent,
        modifier = modifier
            .fillMaxWidth()
            .height(dim_42)
            .testTag("widebutton"),
        enabled = state.value,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = SharedAuthProperties.authProperties.appColors.primaryColor,
            contentColor = Color.White,
            disabledContainerColor = grey_80,
            disabledContentColor = Color.White
        ),
        contentPadding = PaddingValues(horizontal = dim_20, vertical = dim_12)
    ) {
        // The label style is fixed here (16sp text, 21sp line height, weight 500), so callers can
        // change only the words, not the font.
        Text(
            text = text,
            fontFamily = FontFamily.Default,
            style = TextStyle(
                fontWeight = FontWeight(500),
                fontSize = 16.sp,
                lineHeight = 21.sp,

                )

        )

    }

}
