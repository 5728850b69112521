/*
 * Holds a width and height as TextUnit values, which the single-size constructor sets equal.
 */
package be.misafen.sudinfo.androidApp.ui.compose.utils

import androidx.compose.ui.unit.TextUnit

data class TextUnitSize(
    val width: TextUnit,
    val height: TextUnit,
) {
    constructor(size: TextUnit) : this(size, size)
}
