package be.com.misafen.sdk.reader.replica.data.logger

import app.logging.ReaderReplicaLogger

import be.com.misafen.sdk.reader.replica.domain.interfaces.RRLogger

/**
 * Central configuration for the SDK Reader Replica.
 *
 * <p>
 * Holds the debug flag and the [RRLogger] used by the internal components of the SDK.
 * </p>
 */
object ReaderReplicaConfig {
    var debug: Boolean = false
    /**
     * A single shared object, so changing this logger affects every ReaderReplica instance.
     */
    var logger : RRLogger = ReaderReplicaLogger

    /**
     * Replaces the logger for all SDK code until it is set again.
     */
    fun setLoggerForTest(customLogger: RRLogger) {
        logger = customLogger
    }
}
