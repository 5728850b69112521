package be.misafen.sdk.validation.utils

/**
 * Where the kill-switch answer comes from: the back end, or (to try the app's screens) a local
 * answer that forces the update or lets the app run.
 */
enum class VersionDebugOption {
    REMOTE,
    LOCAL_FORCE_UPDATE,
    LOCAL_NO_UPDATE
}
