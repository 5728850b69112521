/*
 * Shows the region picker during onboarding by hosting a RegionSelectionFragment child, then moves
 * on to the next onboarding screen. Finishing the picker and tapping the top bar's later button
 * both go through navigateToCorrectView. That method picks the choice start screen when the remote
 * config helper allows it, and the notifications screen otherwise. Only the later path also sends
 * an analytics event.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.core.utils.application
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionFragment
import be.misafen.sudinfo.databinding.OnboardingRegionSelectionFragmentBinding
import org.kodein.di.instance

class OnboardingRegionSelectionFragment : BaseFragment() {

    private lateinit var binding: OnboardingRegionSelectionFragmentBinding

    private val analyticsTracker: Tracker by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromRemote()
        // Registers a back-press callback that starts out disabled
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated, because configureLaterButton reads it
        // there.
        binding = OnboardingRegionSelectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureLaterButton()
        val fragment = RegionSelectionFragment.newInstance(null)
        // The child calls this once a region is picked, which leads to the same destination choice
        // as the later button.
        fragment.onRegionSelectionComplete = {
            navigateToCorrectView()
        }
        // Replace swaps out any child already in the container, so only one picker is shown.
        childFragmentManager.beginTransaction()
            .replace(R.id.region_selection_frameLayout, fragment)
            .commit()
    }

    private fun configureLaterButton() {
        binding.onboardingRegionSelectionTopNavBar.setOnLaterClickListener {
            navigateToCorrectView()
            // The event is tracked after navigation has been requested.
            trackNotificationsChoice()
        }
    }

    /**
     * Throws ClassCastException if the application is of another type, so callers check with is
     * first.
     */
    private fun sudInfoApp() = application as Application

    private fun fromRemote() {
        if (application is Application) {
            sudInfoApp().firebaseRemoteConfigHelper.canMobileShowChoice
        }
    }

    private fun navigateToCorrectView() {
        // The is check short-circuits, so the cast in sudInfoApp runs only on the app's own
        // Application type; otherwise the flow falls back to the notifications screen.
        if (application is Application && sudInfoApp().firebaseRemoteConfigHelper.giveMeCanMobileShowChoice()) {
            navigateToChoice()
        } else {
            navigateToNotifications()
        }
    }

    private fun navigateToNotifications() {
        findNavController().navigate(R.id.action_onboardingRegionSelectionFragment_to_onboardingNotificationFragment)
    }

    private fun navigateToChoice() {
        findNavController().navigate(R.id.action_onboardingRegionSelectionFragment_to_onboardingChoiceStartScreenFragment)
    }

    private fun trackNotificationsChoice() {
        analyticsTracker.track(PianoEvent.ONBOARDING_NOTIFICATIONS_CHOICE)
    }
}
