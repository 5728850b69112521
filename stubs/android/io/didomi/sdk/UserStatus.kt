// Stand-in for the Didomi consent SDK (not served by the registry): a snapshot of the stored consent choices.
package io.didomi.sdk

/** Consent status as Didomi.getUserStatus() reports it: the enabled purpose and vendor ids. */
class UserStatus(
    val purposes: Purposes,
    val vendors: Vendors,
    val consentString: String,
) {
    class Ids(val enabled: Set<String>)

    class Purposes(val consent: Ids)

    /** consent: vendors the user consented to; globalConsent: vendors enabled overall. */
    class Vendors(val consent: Ids, val globalConsent: Ids)
}
