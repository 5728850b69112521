/*
 * Shows two fixed 50 dp brand logos, Facebook then Google, side by side and centered as a group.
 * The images have no click handling, so the row only displays them.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.misafen.android.sdk.sdkauthentification.R

/**
 * fillMaxWidth is chained after the caller's modifier, so the row always tries to span its
 * parent's width.
 */
@Composable
fun SocialMediaLogos(modifier: Modifier = Modifier) {
    // spacedBy keeps 16 dp between the logos and centers the group in the remaining width. For
    // example, a 360 dp row holds a 116 dp group (50 + 16 + 50), leaving 122 dp on each side.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
    ) {

        // Accessibility services read the contentDescription strings aloud, and these are written
        // in Spanish.
        Image(
            painter = painterResource(id = R.drawable.auth_ic_logo_facebook),
            contentDescription = "Logo de Facebook",
            modifier = Modifier.size(50.dp)
        )

        Image(
            painter = painterResource(id = R.drawable.auth_ic_logo_google),
            contentDescription = "Logo de Google",
            modifier = Modifier.size(50.dp)
        )
    }
}
