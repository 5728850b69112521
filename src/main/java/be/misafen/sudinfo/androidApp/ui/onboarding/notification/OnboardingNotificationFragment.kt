package be.misafen.sudinfo.androidApp.ui.onboarding.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.core.logger.Logger
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.databinding.OnboardingNotificationFragmentBinding
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Onboarding push step: one switch per editorial push theme (each starting at its default), sent
 * to Airship as thematic tags on submit. Then the start-screen choice, or the success screen when
 * that choice was the previous step.
 */
class OnboardingNotificationFragment : BaseFragment() {

    private lateinit var binding: OnboardingNotificationFragmentBinding

    private val editorialManager: EditorialManager by instance()
    private val pushManager: IPushManager by instance()

    private var adapter: NotificationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OnboardingNotificationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onboardingNotificationsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { editorialManager.loadPushLists() }
                .onSuccess { pushs ->
                    adapter = NotificationAdapter(pushs)
                    binding.onboardingNotificationsRecyclerView.adapter = adapter
                }
                .onFailure { Logger.e("Push themes could not be loaded", it) }
        }
        binding.onboardingNotificationSubmitButton.setOnClickListener { submit() }
    }

    private fun submit() {
        adapter?.let { pushManager.setThematicsPushs(it.subscriptions) }
        val nav = findNavController()
        if (nav.previousBackStackEntry?.destination?.id == R.id.onboardingChoiceStartScreenFragment) {
            nav.navigate(R.id.onboardingSuccessFragment)
        } else {
            nav.navigate(OnboardingNotificationFragmentDirections.actionOnboardingNotificationFragmentToOnboardingChoiceStartScreenFragment())
        }
    }
}
