/*
 * Defines the app's fixed color palette as top-level Compose colors, some named by their hex
 * shade, reachable from Java through the ColorKt class.
 */
@file:JvmName("ColorKt")

package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is 0xAARRGGBB; a leading ff alpha byte makes the color fully opaque.
 */
val yellowSI = Color(0xffffc549)
val redSI = Color(0xffff0030)
val greenSI = Color(0xff66c737)

val grey5C = Color(0xff5c5c5c)
val grey79 = Color(0xff797979)
val grey84 = Color(0xff848aa9)
val grey02 = Color(0xffeeeeee)
val greyF1 = Color(0xfff1f1f1)
val grey36 = Color(0xff363636)
val grey8D = Color(0xff8d8c8c)
val greyDA = Color(0xffdadada)
val greyD8 = Color(0xffd8d8d8)
val black1D = Color(0xff1d1d1b)
val lightGrey = Color(0xffd8d8d8)
val GreyC9 = Color(0xffc9c9c9)
val Pink = Color(0xffc42b78)
val blue = Color(0xff0000ff)
val GreyBlue = Color(0xff4d657b)
/**
 * Alpha 0xa3 is 163 of 255, about 64% opacity.
 */
val semiTransparentWhite = Color(0xa3ffffff)
val darkPurple = Color(0xff1f023d)
val greyOverlay = Color(0xffbabcbf)
val GreyE9 = Color(0xffe9e9e9)
val GreyE2 = Color(0xffe2e2e2)
val black_semi_transparent = Color(0x99000000)
val grey6f = Color(0xff6f6f6f)
val grey93 = Color(0xff939393)
/**
 * Alias, so it follows any change to redSI.
 */
val LiveArticleDate = redSI
