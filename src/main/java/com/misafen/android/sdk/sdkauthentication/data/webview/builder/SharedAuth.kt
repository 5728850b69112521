/*
 * Holds state shared across the process for the SDK: a lenient Json instance and the builder that
 * MisafenAuthBuilder.initialize publishes. It also has a helper that logs two timestamps side by
 * side.
 */
package com.misafen.android.sdk.sdkauthentication.data.webview.builder

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import kotlinx.serialization.json.Json
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.TimeZone

object SharedAuth {
    /**
     * Keys in decoded JSON that have no matching property are skipped rather than making decoding
     * fail.
     */
    val json: Json = Json { ignoreUnknownKeys = true }
    /**
     * Null until MisafenAuthBuilder.initialize runs; if several builders are initialized, the last
     * one is kept.
     */
    var mMisafenAuthBuilder: MisafenAuthBuilder? = null

    fun logTime(
        time1: Long,
        time2: Long,
        textTime1: String = "",
        textTime2: String = ""
    ) {
        // Both instants are shown in this one fixed zone whatever the device zone is, so the two
        // values can be compared directly.
        val calendarTimeZone: TimeZone = TimeZone.getTimeZone("Europe/Brussels")
        val calendarOne: Calendar = Calendar.getInstance(calendarTimeZone)
        calendarOne.timeInMillis = time1
        val calendarTwo: Calendar = Calendar.getInstance(calendarTimeZone)
        calendarTwo.timeInMillis = time2

        val dayOfMonthOne: Int = calendarOne[DAY_OF_MONTH]
        // Calendar months start at zero, so January reads 0 and is printed as 1.
        val monthOne: Int = calendarOne[MONTH] + 1
        val yearOne: Int = calendarOne[YEAR]
        val hourOfDayOne: Int = calendarOne[HOUR_OF_DAY]
        val minuteOne: Int = calendarOne[MINUTE]
        val secondOne: Int = calendarOne[SECOND]
        val millisecondOne: Int = calendarOne[MILLISECOND]

        val dayOfMonthTwo: Int = calendarTwo[DAY_OF_MONTH]
        val monthTwo: Int = calendarTwo[MONTH] + 1
        val yearTwo: Int = calendarTwo[YEAR]
        val hourOfDayTwo: Int = calendarTwo[HOUR_OF_DAY]
        val minuteTwo: Int = calendarTwo[MINUTE]
        val secondTwo: Int = calendarTwo[SECOND]
        val millisecondTwo: Int = calendarTwo[MILLISECOND]

        // Fields are printed without zero padding, so a time of 09:05:07.042 appears as 9:5:7.42.
        AuthLogger.log(
            " ----> ACCESS TOKEN VALIDITY - $textTime1 :$dayOfMonthOne/$monthOne/$yearOne $hourOfDayOne:$minuteOne:$secondOne.$millisecondOne && $textTime2 :$dayOfMonthTwo/$monthTwo/$yearTwo $hourOfDayTwo:$minuteTwo:$secondTwo.$millisecondTwo *"
        )
    }
}
