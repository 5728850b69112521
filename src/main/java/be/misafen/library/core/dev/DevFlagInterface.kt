package be.misafen.library.core.dev

/**
 * A developer switch of one library module (each module has its own `DevFlag` enum, e.g. the
 * stage back end of the editorial module). [key] names it in the stored preferences, so it must
 * be unique across modules.
 */
interface DevFlagInterface {
    val key: String
}
