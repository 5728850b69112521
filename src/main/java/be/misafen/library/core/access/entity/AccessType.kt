package be.misafen.library.core.access.entity

/**
 * What a user may do with a piece of paid content.
 */
enum class AccessType {
    /** The content is free, or one of the user's accesses opens it. */
    OPEN,

    /** Nobody is logged in: logging in may open it. */
    LOGIN_REQUIRED,

    /** The logged-in user has no access that opens it: a subscription is needed. */
    SUBSCRIPTION_REQUIRED
}
