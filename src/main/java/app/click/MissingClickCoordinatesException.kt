package app.click

/**
 * Default message; build throws this when clicks are enabled and no coordinates have been set.
 */
class MissingClickCoordinatesException(
    msg: String = "Coordinates must be provided before building ReaderReplica when clicks are enabled."
): ReplicaException(msg)
