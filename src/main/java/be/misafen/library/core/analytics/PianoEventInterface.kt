package be.misafen.library.core.analytics

/**
 * An event meant for Piano Analytics; the Piano tracker sends only these.
 */
interface PianoEventInterface : EventInterface
