@file:JvmName("ColorKt")

package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.ui.graphics.Color

val YellowSI = Color(0xffffc549)
val RedSI = Color(0xffff0030)
val GreenSI = Color(0xff66c737)

val Grey5C = Color(0xff5c5c5c)
val Grey79 = Color(0xff797979)
val Grey84 = Color(0xff848aa9)
val Grey02 = Color(0xffeeeeee)
val GreyF1 = Color(0xfff1f1f1)
val Grey36 = Color(0xff363636)
val Grey8D = Color(0xff8d8c8c)
val GreyDA = Color(0xffdadada)
val GreyD8 = Color(0xffd8d8d8)
val Black1D = Color(0xff1d1d1b)
val LightGrey = Color(0xffd8d8d8)
val GreyC9 = Color(0xffc9c9c9)
val Pink = Color(0xffc42b78)
val Blue = Color(0xff0000ff)
val GreyBlue = Color(0xff4d657b)
/**
 * Values are packed 0xAARRGGBB; alpha 0xa3 is 163/255, about 64% opaque.
 */
val SemiTransparentWhite = Color(0xa3ffffff)
val DarkPurple = Color(0xff1f023d)
val GreyOverlay = Color(0xffbabcbf)
val GreyE9 = Color(0xffe9e9e9)
val GreyE2 = Color(0xffe2e2e2)
/**
 * Alpha 0x99 is 153/255, exactly 60% opaque black.
 */
val black_semi_transparent = Color(0x99000000)
val Grey6f = Color(0xff6f6f6f)
val Grey93 = Color(0xff939393)
/**
 * Aliases RedSI, so changing that red also changes live article dates.
 */
val LiveArticleDate = RedSI
