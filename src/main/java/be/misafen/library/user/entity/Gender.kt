/*
 * The genders a sign-up form carries, serializable by kotlinx.serialization.
 */
package be.misafen.library.user.entity

import kotlinx.serialization.Serializable

@Serializable
enum class Gender {
    /**
     * RegisterForm's older-screen constructor uses this when no gender is given.
     */
    FEMALE,
    MALE,
}
