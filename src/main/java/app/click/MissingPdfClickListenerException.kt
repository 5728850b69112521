package app.click

/**
 * Default message; build throws this when clicks are enabled and no click listener has been set.
 */
class MissingPdfClickListenerException(
    msg: String = "OnPDFClickListener must be provided before building ReaderReplica when clicks are enabled."
): ReplicaException(msg)
