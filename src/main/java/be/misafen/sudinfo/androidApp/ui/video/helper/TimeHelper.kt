/*
 * Turns a length in seconds into zero-padded minutes and seconds through a format resource, and
 * drops whole hours.
 */
package be.misafen.sudinfo.androidApp.ui.video.helper

import android.content.Context

import be.misafen.sudinfo.R

fun getVideoLength(context: Context, inSeconds: Int): String {

    // For 3725 seconds: 3725 % 3600 = 125, 125 / 60 = 2 minutes, 3725 % 60 = 5, shown as "02" and
    // "05".
    val minutes = inSeconds % 3600 / 60
    val seconds = inSeconds % 60

    return context.resources.getString(
        R.string.video_length_format,
        getReadableUnit(minutes),
        getReadableUnit(seconds)
    )
}

private fun getReadableUnit(unit: Int): String {

    return if(unit > 9) unit.toString() else "0$unit"
}
