/*
 * Builds the two top bars used on the authentication screens. Toolbar places an optional back
 * arrow and a title inside a white ConstraintLayout of height dim_48. The children are positioned
 * by the "icon" and "title" layout ids, which giveMeToolbarConstraintSet also references, so both
 * places must use the same strings. BackAndTitleToolbar wraps a Material 3 TopAppBar whose title
 * comes from giveMeGPGTitle and whose back arrow calls the supplied finish callback. Neither
 * composable keeps state; the caller supplies all click handling.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.misafen.android.sdk.sdkauthentication.data.SharedAuthProperties
import com.misafen.android.sdk.sdkauthentication.data.extensions.changeCase
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenFontCaseEnum
import com.misafen.android.sdk.sdkauthentication.presentation.themes.dim_48
import com.misafen.android.sdk.sdkauthentication.presentation.themes.grey_80
import com.misafen.android.sdk.sdkauthentification.R

@Composable
fun Toolbar(
    toolbarText: String,
    iconClickEvent: () -> Unit,
    modifier: Modifier = Modifier,
    showIcon: Boolean = true
) {
    ConstraintLayout(
        modifier = modifier
            .height(dim_48)
            .fillMaxWidth()
            .background(Color.White),
        constraintSet = giveMeToolbarConstraintSet()
    ) {
        // When showIcon is false the arrow is not composed, so the "icon" reference has no
        // matching child. The title is centred on the parent either way, so its position does not
        // shift.
        if (showIcon)
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                contentDescription = "",
                modifier = Modifier
                    .layoutId("icon")
                    .clickable {
                        iconClickEvent.invoke()
                    },
                tint = grey_80
            )
        // The title font is read from the globally shared auth properties, so every Toolbar uses
        // the same nav-bar font.
        val font = SharedAuthProperties.authProperties.appFonts.navBarFont

        // Title
        Text(
            text = toolbarText.changeCase(MisafenFontCaseEnum.STANDARDCASE),
            modifier = Modifier.layoutId("title"),
            color = Color.Black,
            fontFamily = font,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * The arrow is pinned to the start edge and centred vertically. The title is centred on the whole
 * bar, not in the space after the arrow, so a long title can run under the arrow.
 */
private fun giveMeToolbarConstraintSet() = ConstraintSet {
    val img = createRefFor("icon")
    val text = createRefFor("title")

    constrain(img) {
        start.linkTo(parent.start)
        centerVerticallyTo(parent)
    }

    constrain(text) {
        centerTo(parent)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackAndTitleToolbar(
    funcFinishView: () -> Unit
) {

    // The context is captured during composition so that giveMeGPGTitle can read its
    // string-resource fallback.
    val context = LocalContext.current

    // Only the container colour is overridden; every other bar colour keeps the medium-bar
    // defaults.
    val barColor = TopAppBarDefaults.mediumTopAppBarColors(
        containerColor = giveMeContainerColorFromPrimary()
    )

    TopAppBar(
        title = {
            androidx.compose.material.Text(
                text = giveMeGPGTitle(context),
                modifier = Modifier.fillMaxWidth(),
                color = giveMeComponentColorFromPrimary(),
                textAlign = TextAlign.Center
            )
        },
        navigationIcon = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable { funcFinishView() },
                contentAlignment = Alignment.Center
            ) {
                // Both the full-height Box and the arrow are clickable with the same callback. A
                // tap on the arrow goes to its inner clickable, and a tap elsewhere in the Box
                // goes to the Box, so each tap fires funcFinishView once.
                androidx.compose.material.Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "back to the previous view",
                    modifier = Modifier.clickable { funcFinishView() },
                    tint = giveMeComponentColorFromPrimary()
                )
            }
        },
        colors = barColor
    )
}

private fun giveMeGPGTitle(context: Context): String {
    // If the builder is set and its gpgTitle is non-null, that title is used. If either is null,
    // for example before any builder exists, the adk_auth_gpg_title string resource is shown
    // instead.
    return SharedAuth.mMisafenAuthBuilder?.gpgTitle ?: context.getString(R.string.adk_auth_gpg_title)
}
