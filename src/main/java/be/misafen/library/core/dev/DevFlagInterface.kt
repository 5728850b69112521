package be.misafen.library.core.dev

/**
 * A developer switch of one library module (each module has its own `DevFlag` enum, e.g. the
 * stage back end of the editorial module). [key] names it in the stored preferences, so it must
 * be unique across modules; [defaultValue] is its state until the developer mode screen sets it.
 */
interface DevFlagInterface {
    val key: String

    val defaultValue: Boolean
        get() = false
}
