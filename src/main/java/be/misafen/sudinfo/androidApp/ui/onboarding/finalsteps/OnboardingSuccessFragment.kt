/*
 * Shows the last onboarding screen: creating the fragment logs one analytics view event, and
 * tapping the next button moves to the main activity and closes the hosting activity. The view
 * binding is set in onCreateView and is only used from onViewCreated onward. The back callback is
 * registered in onCreate, before any view exists.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.finalsteps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.navigation.findNavController

import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.databinding.OnboardingSuccessFragmentBinding

import org.kodein.di.instance

class OnboardingSuccessFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: OnboardingSuccessFragmentBinding
    private val analyticsTracker by instance<Tracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = OnboardingSuccessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered disabled, so it intercepts nothing until it is enabled.
        // Passing this as owner removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            // Do nothing
        }

        // Called from onCreate rather than onViewCreated, so the event fires once per fragment
        // instance, not each time the view is rebuilt.
        trackView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.onboardingSuccessNextButton.setOnClickListener {
            navigateToNextScreen()
        }
    }

    private fun navigateToNextScreen() {
        // If the view is already gone, the safe calls skip navigation, but the next line still
        // finishes the activity.
        view?.findNavController()?.navigate(R.id.action_onboardingSuccessFragment_to_mainActivity2)
        // Finishing after navigating takes the onboarding activity off the back stack, so back
        // from the main screen does not return here.
        requireActivity().finish()
    }
    
    private fun trackView() {
        analyticsTracker.track(PianoEvent.ONBOARDING_LAST_SCREEN)
    }
    
}
