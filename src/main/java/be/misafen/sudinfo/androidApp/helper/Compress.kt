/*
 * Gzips a string into bytes and back; compress encodes with Kotlin's default UTF-8, which
 * decompress also reads, so the two round-trip any string.
 */
package be.misafen.sudinfo.androidApp.helper

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun String.compress(): ByteArray {
    val obj = ByteArrayOutputStream(this.length)
    val gzip = GZIPOutputStream(obj)
    gzip.write(toByteArray())
    // Closing the gzip stream writes its trailer, so obj must be read only after this or the data
    // is cut short.
    gzip.close()
    val res = obj.toByteArray()
    obj.close()
    return res
}

fun ByteArray.decompress(): String {
    val obj = ByteArrayInputStream(this)
    val gzip = GZIPInputStream(obj)
    val br = BufferedReader(InputStreamReader(gzip, "UTF-8"))
    val res = StringBuilder()
    val buf = CharArray(8192)
    var n: Int
    // Reads up to 8192 chars per pass until read returns -1; input that is not gzip makes the
    // GZIPInputStream constructor throw before this loop.
    while (br.read(buf).also { n = it } != -1) {
        res.append(buf, 0, n)
    }
    br.close()
    gzip.close()
    obj.close()
    return res.toString()
}
