package be.misafen.sudinfo.androidApp.ui.onboarding.choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.screens.onboarding.ResponsiveScreen
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel

/**
 * Onboarding choice fragment, navigating afterwards to the home screen or to onboarding notifications.
 */
class OnboardingChoiceStartScreenFragment : BaseFragment() {

    private val choicesViewModel: ChoicesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // disable back press
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                // Destroy the composition when the Fragment's viewLifecycleOwner is
                // destroyed
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // ResponsiveScreen invokes this lambda on completion; findNavController needs the
                // fragment still attached to its nav host.
                ResponsiveScreen(choicesViewModel) { navigateToNotificationsOrHome() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs for every new view, not only the first creation, so Restore must tolerate being
        // sent repeatedly.
        choicesViewModel.handleIntents(ChoicesIntents.Restore)
    }

    /**
     * Both action ids start from this fragment's destination, so navigating after it is no longer
     * current throws.
     */
    private fun navigateToNotificationsOrHome() {
        // The notification subscribing page is skipped when the onboarding can be simplified
        if (canSimplifyOnboarding()) {
            // Navigate to the main activity (bypassing the notification fragment)
            findNavController().navigate(R.id.action_onboardingChoiceStartScreenFragment_to_mainActivity)
        } else {
            // Navigate to notifications fragment
            findNavController().navigate(R.id.action_onboardingChoiceStartScreenFragment_to_onboardingNotificationFragment)
        }
    }
}
