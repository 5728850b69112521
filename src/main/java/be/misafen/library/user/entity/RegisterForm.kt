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
) {
    /**
     * The same form under the field names of the older sign-up screen: missing texts count as
     * empty, a missing gender as [Gender.FEMALE] (that screen's own default); it never asks for a
     * phone number, so [phone] is
     * not sent (typed loosely so that a positional call picks the primary constructor).
     */
    constructor(
        lastname: String?,
        firstname: String?,
        birthday: String?,
        sex: Gender?,
        zipcode: String?,
        phone: Any?,
        edition: Pair<String, String>?,
        newsletters: List<Newsletter>,
    ) : this(
        lastName = lastname.orEmpty(),
        firstName = firstname.orEmpty(),
        birthDate = birthday,
        gender = sex ?: Gender.FEMALE,
        postalCode = zipcode.orEmpty(),
        optins = null,
        pref = edition,
        newsletters = newsletters,
    )
}
