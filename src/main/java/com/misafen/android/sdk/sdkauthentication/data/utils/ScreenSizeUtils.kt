package com.misafen.android.sdk.sdkauthentication.data.utils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Creates a [RoundedCornerShape] for container elements based on the provided boolean flag.
 *
 * @param allContainerCornersRounded If true, all corners of the container will be rounded.
 *                                     If false, only the top corners will be rounded.
 *                                     Default is true.
 * @return A [RoundedCornerShape] where either all corners are rounded with a radius of 24.dp
 *         or only the top corners are rounded, depending on the input.
 */
fun getContainerRoundedCorners(allContainerCornersRounded: Boolean = true): RoundedCornerShape {
    // Both variants use the same 24.dp top radius, so switching between them changes only the
    // bottom edge.
    return if (allContainerCornersRounded) {
        RoundedCornerShape(
        topStart = 24.dp,
        topEnd = 24.dp,
        bottomEnd = 24.dp,
        bottomStart = 24.dp
    )
    } else {
        // The bottom corners take the default size of zero and stay square.
        RoundedCornerShape(
            topStart = 24.dp,
            topEnd = 24.dp
        )
    }

}
