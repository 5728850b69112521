/*
 * Click handler that opens partner sign-in on the fragment with the VOO operator type.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import be.misafen.sudinfo.androidApp.domain.enums.OperatorTypeEnum

class VooClick(private val fragment: ConnectionDispatcherFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToSignInPartner(OperatorTypeEnum.VOO)
    }
}
