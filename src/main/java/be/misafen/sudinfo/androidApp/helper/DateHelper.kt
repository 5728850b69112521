/*
 * Formats and compares times using the device's default time zone and locale.
 */
package be.misafen.sudinfo.androidApp.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateHelper {
    companion object {
        val timeDateFormat = SimpleDateFormat("HH:mm")

        // time is given in seconds
        fun isDateSameAsToday(time: Long): Boolean {
            val date = Date(time * 1000)
            val today = Date()

            val calendar = Calendar.getInstance().apply { this.time = date }
            val calendarToday = Calendar.getInstance().apply { this.time = today }

            // Both the year and the day of year must match, so the same day number in another year
            // does not count as today.
            return calendar.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == calendarToday.get(Calendar.DAY_OF_YEAR)
        }
    }
}
