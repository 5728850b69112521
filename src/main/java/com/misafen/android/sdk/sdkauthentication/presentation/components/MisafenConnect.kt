/*
 * Draws a full-width band made of a thin top divider and a fixed-height grey box with a centered,
 * styled label. The function takes no parameters, so its size, colours and text come only from the
 * theme values and the string resource.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_1
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_70
import com.misafen.android.sdk.sdkauthentication.presentation.themes.grey_F3
import com.misafen.android.sdk.sdkauthentication.presentation.themes.grey_F7
import com.misafen.android.sdk.sdkauthentication.presentation.themes.misafenConnectTextStyle
import com.misafen.android.sdk.sdkauthentification.R

/**
 * It accepts no Modifier. Callers can place it but cannot resize or pad it from outside.
 */
@Composable
fun MisafenConnect() {
    // The Column stacks the divider above the box. Its fillMaxWidth lets the divider's line span
    // the full width.
    Column(modifier = Modifier.fillMaxWidth()){
        // The divider is dim_1 thick in grey_F3 and marks the top edge of the band.
        HorizontalDivider(
            thickness = dim_1,
            color = grey_F3
        )
        // This Box fills the Column's width, so its grey background spans the whole band.
        // Alignment.Center centers the label both ways within the fixed 70 dp height.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(grey_F7),
            contentAlignment = Alignment.Center) {
            // The dim_70 padding on each side narrows the space for the label, so longer localized
            // strings wrap sooner inside the 70 dp box.
            Text(
                text = stringResource(R.string.sdk_auth_misafen_connect),
                modifier = Modifier.padding(horizontal = dim_70),
                style = misafenConnectTextStyle
            )
        }
    }
}
