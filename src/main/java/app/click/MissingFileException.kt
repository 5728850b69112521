/*
 * Thrown by ReaderReplica.Builder.build when no file was set; the default message covers that
 * case.
 */
package app.click

class MissingFileException(msg: String = "File must be provided before building ReaderReplica."):
    ReplicaException(msg)
