/*
 * Login state as a sealed pair: Logged holds no data, while NotLogged carries a cause.
 */
package be.misafen.sudinfo.androidApp.domain.entity

import be.misafen.sudinfo.androidApp.domain.enums.NotLoggedCause

sealed interface UserLogged {
    object Logged : UserLogged
    data class NotLogged(val cause: NotLoggedCause) : UserLogged
}
