/*
 * Shared Compose size constants: dp values set layout spacing and sizes, while the sp text sizes
 * also scale with the user's system font-size setting.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.themes

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// General dimensions
val dim_1 = 1.dp
val dim_2 = 2.dp
val dim_3 = 3.dp
val dim_4 = 4.dp
val dim_5 = 5.dp
val dim_15 = 15.dp
val dim_20 = 20.dp
val dim_30 = 30.dp
val dim_42 = 42.dp
val dim_48 = 48.dp



val dim_12 = 12.dp
val dim_26 = 26.dp
val dim_34 = 34.dp
val dim_55 = 55.dp
val dim_70 = 70.dp
val dim_80 =  80.dp
val dim_90  = 90.dp
val dim_113 = 113.dp
val dim_150 = 150.dp

//text sizes
val text_5 = 5.sp

val text_10 = 10.sp
val text_12 = 12.sp
val text_17 = 17.sp
