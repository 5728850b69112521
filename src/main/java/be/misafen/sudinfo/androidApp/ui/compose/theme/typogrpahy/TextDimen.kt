/*
 * Holds the fixed text sizes and letter spacings as one shared instance, textDimen, which
 * typography code such as sw600Typography reads.
 */
package be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The app's text sizes (`fs_N` is N sp, `fs_16_5` is 16.5 sp) and letter spacings. */
@Immutable
class TextDimen {
    val fs_8: TextUnit = 8.sp
    val fs_9: TextUnit = 9.sp
    val fs_10: TextUnit = 10.sp
    val fs_11: TextUnit = 11.sp
    val fs_12: TextUnit = 12.sp
    val fs_13: TextUnit = 13.sp
    val fs_14: TextUnit = 14.sp
    val fs_15: TextUnit = 15.sp
    val fs_16: TextUnit = 16.sp
    val fs_16_5: TextUnit = 16.5.sp
    val fs_17: TextUnit = 17.sp
    val fs_18: TextUnit = 18.sp
    val fs_20: TextUnit = 20.sp
    val fs_21: TextUnit = 21.sp
    val fs_22: TextUnit = 22.sp
    val fs_23: TextUnit = 23.sp
    val fs_24: TextUnit = 24.sp
    val fs_25: TextUnit = 25.sp
    val fs_26: TextUnit = 26.sp
    val fs_27: TextUnit = 27.sp
    val fs_30: TextUnit = 30.sp
    val fs_48: TextUnit = 48.sp
    val fs_50: TextUnit = 50.sp

    /** Facet names under their icons. */
    val facetText: TextUnit = 11.sp

    /**
     * The suffix gives tenths of a sp: letter_spacing2 is 0.2 sp and letter_spacing5 is 0.5 sp,
     * while the unsuffixed one is a whole 1 sp.
     */
    val letter_spacing: TextUnit = 1.sp
    val letter_spacing2: TextUnit = 0.2.sp
    val letter_spacing5: TextUnit = 0.5.sp
}

/**
 * A single shared instance whose values never change, so every reader sees the same sizes.
 */
val textDimen: TextDimen = TextDimen()
