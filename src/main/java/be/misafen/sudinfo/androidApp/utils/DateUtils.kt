/*
 * Turns a day-month-year string into an ISO-8601 timestamp at midnight UTC.
 */
package be.misafen.sudinfo.androidApp.utils

object DateUtils {
    fun formatStringDate(date: String?): String? {
        return if (date != null && date.isNotEmpty()) {
            // The fields are taken by fixed position, so "dd/MM/yyyy" becomes
            // "yyyy-MM-ddT00:00:00+00:00". Input shorter than ten characters throws.
            val year = date.substring(6, 10)
            val month = date.substring(3, 5)
            val day = date.substring(0, 2)
            "$year-$month-${day}T00:00:00+00:00"
        } else null
    }
}
