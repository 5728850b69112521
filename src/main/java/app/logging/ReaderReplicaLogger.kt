/*
 * Sends the reader replica SDK's debug and error logs to standard output under a fixed tag, with
 * any error's stack trace.
 */
package app.logging

import be.com.misafen.sdk.reader.replica.domain.interfaces.RRLogger

object ReaderReplicaLogger: RRLogger {
    private val TAG : String = "ReaderReplicaLogger"

    override fun d(message: String) {
        println("$TAG : $message")
    }

    override fun e(message: String, e: Throwable?) {
        println("$TAG : error is $message")
        e?.printStackTrace()
    }
}
