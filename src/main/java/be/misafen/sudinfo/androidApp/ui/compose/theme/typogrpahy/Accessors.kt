package be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy

import androidx.compose.ui.text.TextStyle

// Function forms of the text values, for the screens that call them as getX(). They live apart
// from the values: a value and a function of the same JVM name cannot share a file.

fun getTextDimen(): TextDimen = textDimen

fun getArticleDetailErrorText(): TextStyle = articleDetailErrorText
