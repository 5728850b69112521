/*
 * Formats a Calendar's fields as year-month-dayThour:minute:second and zero-pads only the month,
 * so day 5 at 9:07:03 renders as -5T9:7:3.
 */
package be.misafen.sudinfo.androidApp.extensions

import java.util.Calendar

fun Calendar.toModelEventDate(): String {
    val year = this.get(Calendar.YEAR)
    // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
    val month = this.get(Calendar.MONTH) + 1
    val day = this.get(Calendar.DATE)

    val hour = this.get(Calendar.HOUR_OF_DAY)
    val minute = this.get(Calendar.MINUTE)
    val second = this.get(Calendar.SECOND)

    return "$year-${formatMonth(month)}-$day" +
            "T$hour:$minute:$second"
}

private fun formatMonth(month: Int): String {
    return if (month < 10) {
        "0$month"
    } else {
        month.toString()
    }
}
