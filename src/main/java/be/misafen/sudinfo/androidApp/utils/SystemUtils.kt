/*
 * Formats storage and memory figures as readable strings and clears the app cache. Storage is the
 * free space on the volume holding the app's external files directory, while memory is the
 * available RAM reported by ActivityManager.
 */
package be.misafen.sudinfo.androidApp.utils

import android.app.ActivityManager
import android.content.Context
import android.os.StatFs
import java.text.DecimalFormat
import kotlin.io.deleteRecursively
import kotlin.math.log10
import kotlin.math.pow

object SystemUtils {

    fun getAvailableMemory(context: Context): String {
        val path = context.getExternalFilesDir(null)
        val stat = StatFs(path?.path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong

        if (bytesAvailable <= 0) return "0"

        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // digitGroup is the floor of the base-1024 logarithm and picks the unit, e.g.
        // 5,368,709,120 bytes gives 3.23, so 3 and "5 GB".
        val digitGroup = (log10(bytesAvailable.toDouble()) / log10(1024.0)).toInt()

        return DecimalFormat("#,##0.#").format(
            bytesAvailable / 1024.0.pow(digitGroup.toDouble())
        ) + " " + units[digitGroup]
    }

    fun getMemorySizeHumanized(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        val df = DecimalFormat("#.##")
        val availableMemory = memInfo.availMem.toDouble()
        val availableMemoryInKilo = availableMemory / 1024
        val availableMemoryInMegs = availableMemory / 1048576
        val availableMemoryInGigs = availableMemory / 1073741824
        val availableMemoryInTeras = availableMemory / 1099511627776
        // Picks the largest unit whose value is strictly above 1, so exactly 1,073,741,824 bytes
        // shows as "1024 MB" rather than "1 GB".
        return when {
            availableMemoryInTeras > 1 ->
                df.format(availableMemoryInTeras) + " TB"
            availableMemoryInGigs > 1 ->
                df.format(availableMemoryInGigs) + " GB"
            availableMemoryInMegs > 1 ->
                df.format(availableMemoryInMegs) + " MB"
            availableMemoryInKilo > 1 ->
                df.format(availableMemoryInKilo) + " KB"
            else ->
                df.format(memInfo.availMem) + " Bytes"
        }
    }


    fun deleteCache(context: Context) {
        val dir = context.cacheDir
        // Removes the cache directory itself along with everything under it.
        dir.deleteRecursively()
    }
}
