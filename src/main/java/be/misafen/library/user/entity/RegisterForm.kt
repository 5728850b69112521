package be.misafen.library.user.entity

/**
 * The sign-up form besides the e-mail and password. [birthDate] is an ISO-8601 date time or null;
 * [pref] is one preference key and its value (e.g. the chosen edition); [optins] are the codes of
 * the extra consents given.
 */
data class RegisterForm(
    val lastName: String,
    val firstName: String,
    val birthDate: String?,
    val gender: Gender,
    val postalCode: String,
    val optins: List<String>?,
    val pref: Pair<String, String>?,
    val newsletters: List<Newsletter>,
)
