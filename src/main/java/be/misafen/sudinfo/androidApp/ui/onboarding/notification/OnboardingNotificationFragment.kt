/*
 * Runs the onboarding push step in two stages joined by PushPermissionViewModel. onViewCreated
 * loads the push themes into the list and starts a coroutine that waits for the permission state
 * to leave NONE. submit saves the chosen themes and asks for permission, and the answer moves that
 * state on. Either answer, granted or denied, leads to next(), which picks the following screen.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.notification

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.core.logger.Logger
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.domain.enums.PushPermissions
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.databinding.OnboardingNotificationFragmentBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Onboarding push step: one switch per editorial push theme (each starting at its default), sent
 * to Airship as thematic tags on submit; then the notification permission is asked and, once
 * granted, Airship user notifications follow the app's push setting. Then the success screen, or
 * the start-screen choice when the remote config shows it and it was not the previous step.
 */
class OnboardingNotificationFragment : BaseFragment() {

    private lateinit var binding: OnboardingNotificationFragmentBinding

    private val editorialManager: EditorialManager by instance()
    private val pushManager: IPushManager by instance()

    private var adapter: NotificationAdapter? = null

    private val pushPermissionViewModel: PushPermissionViewModel by viewModels()
    /**
     * Registered as a field so it exists before the fragment is created, which
     * registerForActivityResult requires; the result only updates the view model.
     */
    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        pushPermissionViewModel.updateValue(if (granted) PushPermissions.GRANTED else PushPermissions.DENIED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered disabled, so this callback does not intercept Back.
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
            // If loading fails, the error is logged and no adapter is set, so a later submit saves
            // no themes but still asks for permission.
            runCatching { editorialManager.loadPushLists() }
                .onSuccess { pushs ->
                    adapter = NotificationAdapter(pushs)
                    binding.onboardingNotificationsRecyclerView.adapter = adapter
                }
                .onFailure { Logger.e("Push themes could not be loaded", it) }
        }
        binding.onboardingNotificationSubmitButton.setOnClickListener { submit() }
        viewLifecycleOwner.lifecycleScope.launch {
            // first suspends until a value other than NONE arrives. The coroutine is tied to the
            // view's lifecycle, so it stops if the view is destroyed first. A denial skips the
            // Airship update but still moves on.
            val permission = pushPermissionViewModel.airshipPermissionFlow.first { it != PushPermissions.NONE }
            if (permission == PushPermissions.GRANTED) pushManager.enablePushsInAirship(pushManager.isPushEnabled())
            next()
        }
    }

    private fun submit() {
        adapter?.let { pushManager.setThematicsPushs(it.subscriptions) }
        // Android 13 (API 33) and above need the runtime POST_NOTIFICATIONS grant; older versions
        // are treated as granted straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            pushPermissionViewModel.updateValue(PushPermissions.GRANTED)
        }
    }

    private fun next() {
        val nav = findNavController()
        // A failed Application cast or a missing helper gives false, the same as a config that
        // hides the choice.
        val showChoice = (requireActivity().application as? Application)?.firebaseRemoteConfigHelper?.giveMeCanMobileShowChoice() == true
        // For example, arriving from the start-screen choice while the choice is shown goes to
        // success, so the user is not sent back to the screen just left.
        if (!showChoice || nav.previousBackStackEntry?.destination?.id == R.id.onboardingChoiceStartScreenFragment) {
            nav.navigate(R.id.onboardingSuccessFragment)
        } else {
            nav.navigate(OnboardingNotificationFragmentDirections.actionOnboardingNotificationFragmentToOnboardingChoiceStartScreenFragment())
        }
    }
}
