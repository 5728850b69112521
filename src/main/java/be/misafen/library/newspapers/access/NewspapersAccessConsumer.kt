package be.misafen.library.newspapers.access

/** The access-service identifiers of the newspaper replica (as the user's access list names them). */
object NewspapersAccessConsumer {
    /** The full newspaper replica (every issue, every page). */
    const val SERVICE_REPLICA = "replica"

    /** The light replica offer. */
    const val SERVICE_LIGHT_REPLICA = "light_replica"
}
