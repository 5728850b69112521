/*
 * Click handler that opens partner sign-in on the fragment with the ORANGE operator type.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.sudinfo.androidApp.domain.enums.OperatorTypeEnum

class PommeClick(private val fragment: ConnectionDispatcherFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToSignInPartner(OperatorTypeEnum.ORANGE)
    }
}
