/*
 * Logging contract behind ReaderReplicaConfig.logger, which setLoggerForTest can replace.
 */
package be.com.misafen.sdk.reader.replica.domain.interfaces

interface RRLogger {
    fun d(message: String)
    fun e(message: String, throwable: Throwable?)
}
