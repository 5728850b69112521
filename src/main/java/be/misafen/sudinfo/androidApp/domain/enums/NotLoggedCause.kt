package be.misafen.sudinfo.androidApp.domain.enums

/**
 * Use when for a reason user can't login
 * Contains Reason
 * @param NOTHING reason
 * @param EMPTY_LOGIN field reason
 * @param EMPTY_LOGIN_ID field reason
 */
enum class NotLoggedCause {
    /**
     * The EMPTY entries name which input field was blank; NOTHING names none.
     */
    NOTHING, EMPTY_LOGIN, EMPTY_LOGIN_ID
}
