/*
 * Chooses the onboarding choice layout from the device type that giveMeDeviceType reports, passing
 * the same view model and navigation callback to either screen.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.onboarding

import androidx.compose.runtime.Composable

import be.misafen.sudinfo.androidApp.domain.enums.DeviceType
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel
import be.misafen.sudinfo.androidApp.utils.giveMeDeviceType

@Composable
fun ResponsiveScreen(
    choicesViewModel: ChoicesViewModel,
    navigateToNotifications: () -> Unit
) {
    val type = giveMeDeviceType()
    // The phone layout is drawn for MOBILE and the tablet layout for TABLET.
    when(type){
        DeviceType.MOBILE -> OnboardingChoiceMobileScreen(choicesViewModel, navigateToNotifications)
        DeviceType.TABLET -> OnboardingChoiceTabletScreen(choicesViewModel, navigateToNotifications)
    }
}
