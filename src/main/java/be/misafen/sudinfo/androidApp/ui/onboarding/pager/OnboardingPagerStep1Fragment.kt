/*
 * A static first onboarding page that inflates its layout through view binding and adds no
 * behaviour of its own.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import be.misafen.sudinfo.databinding.OnboardingPagerStep1FragmentBinding

class OnboardingPagerStep1Fragment : Fragment() {

    /**
     * Assigned anew each time onCreateView runs; reading it earlier throws.
     */
    private lateinit var binding: OnboardingPagerStep1FragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = OnboardingPagerStep1FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
}
