/*
 * Holds authentication tokens and an email, all mutable and null by default.
 */
package be.misafen.sudinfo.androidApp.entity

data class AuthLogins(
	var loginToken: String? = null,
	var longTermToken: String? = null,
	var email: String? = null
)
