package be.misafen.library.core.network

/**
 * How a load uses the local copy of a back-end answer.
 */
enum class CachePolicy {
    /** The cached copy while it is fresh, else the network (falling back to the cache on failure). */
    AUTO,

    /** Only the cached copy; no network call. */
    ONLY_CACHE,

    /** Always the network; the answer then replaces the cached copy. */
    IGNORE_CACHE
}
