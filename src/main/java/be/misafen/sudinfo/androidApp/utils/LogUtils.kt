package be.misafen.sudinfo.androidApp.utils

import android.util.Log

/**
 * Logs [content] with [Log.i], split into chunks of at most 4000 characters,
 * so that long messages are not truncated by the Android log.
 */
fun logLong(tag: String, content: String) {
    val splitThreshold = 4000 // We use 4K characters to split messages
    if (content.length > splitThreshold) {
        val length = content.length
        var i = 0
        // For example, 9000 characters are logged as chunks of 4000, 4000 and 1000.
        while (i < length) {
            val newLine = (i + splitThreshold).coerceAtMost(length) // Check that we don't exceed the string length
            val chunk = content.substring(startIndex = i, endIndex = newLine)
            Log.i(tag, chunk)
            i = newLine
        }
    } else {
        Log.i(tag, content)
    }
}
