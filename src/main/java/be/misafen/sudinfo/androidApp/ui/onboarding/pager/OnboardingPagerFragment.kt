/*
 * Runs a two-step onboarding pager with tab indicators and a next button, and sends analytics
 * events as each step appears. The next button moves from the first step to the second; on the
 * second step it starts consent through DidomiManager and collects the view model's login state to
 * choose the next destination. The fragment listens on the default EventBus for
 * FactoriesLoadedEvent between onViewCreated and onDestroy, and then tracks user properties and
 * the welcome step.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.core.analytics.FirebaseEvent
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.entity.UserLogged
import be.misafen.sudinfo.androidApp.event.FactoriesLoadedEvent
import be.misafen.sudinfo.androidApp.extensions.clearFullScreen
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.onboarding.OnboardingViewModel
import be.misafen.sudinfo.databinding.OnboardingPagerFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.instance

class OnboardingPagerFragment : BaseFragment() {

	private lateinit var binding: OnboardingPagerFragmentBinding

	private val didomiManager: DidomiManager by instance()
	private val userManager: UserManager by instance()
	private val onboardingViewModel: OnboardingViewModel by viewModels()

	private val analyticsTracker: Tracker by instance()

	private fun isUserLoggedIn() = userManager.profile != null

	/**
	 * Delivered on the main thread, and only while registered, so the welcome event can be sent
	 * both here and when page 0 is selected.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Suppress("unused")
	fun onMessageEvent(@Suppress("UNUSED_PARAMETER") event: FactoriesLoadedEvent) {
		trackUserProperties()
		trackWelcome()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The callback is added disabled with an empty body, so it handles no back press unless
		// something enables it; it is tied to this fragment's lifecycle.
		requireActivity().onBackPressedDispatcher.addCallback(this, false) {}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// Inflate the layout for this fragment
		binding = OnboardingPagerFragmentBinding.inflate(inflater, container, false)
		requireActivity().clearFullScreen()
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		prepareViewPager()
		prepareNextButton()
		// The view can be recreated while this instance lives on, and EventBus throws if the same
		// subscriber registers twice.
		if (EventBus.getDefault().isRegistered(this).not()) {
			EventBus.getDefault().register(this)
		}
	}

	override fun onDestroy() {
		// Unregistering in onDestroy rather than onDestroyView means events can arrive while no
		// view exists.
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	private fun prepareViewPager() {
		// 2 steps
		val stepList: ArrayList<Fragment> = arrayListOf(
			OnboardingPagerStep1Fragment(),
			OnboardingPagerStep2Fragment(),
		)

		val viewPagerAdapter = OnboardingPagerAdapter(stepList, this)
		binding.onboardingViewPager.apply {
			adapter = viewPagerAdapter

			registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
				override fun onPageSelected(position: Int) {
					super.onPageSelected(position)
					// Positions follow the order of stepList: 0 is the welcome step and 1 the
					// facets step; any other position tracks nothing.
					when (position) {
						0 -> trackWelcome()
						1 -> trackViewFacet()
					}
				}
			})
		}
		// The mediator creates one tab per adapter page, so two tabs.
		TabLayoutMediator(
			binding.onboardingPagerTabLayout,
			binding.onboardingViewPager,
			{ _, _ -> /* tabs need no configuration, an empty implementation is enough */ }
		).attach()
	}

	private fun navigateToNextPage() = binding.onboardingViewPager.setCurrentItem(1)

	private fun navigateToCorrectActivity() {
		// Collection runs only while the view is at least STARTED and restarts on each return to
		// it; every emission navigates.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				onboardingViewModel.userLogged.collect {
					when (it) {
						UserLogged.Logged -> {
							findNavController().navigate(R.id.action_onboardingSuccessFragment_to_mainActivity)
						}
						is UserLogged.NotLogged -> {
							findNavController().navigate(R.id.action_onboardingPagerFragment_to_authentication_nav_graph)
						}
					}
				}
			}
		}
		// The login check is requested after the collector is launched, so the collector observes
		// its result.
		onboardingViewModel.isUserLogged()
	}

	private fun didomiConsentWithTracking() {
		// The cast requires an AppCompatActivity host; cookie tracking runs only when the manager
		// calls back.
		didomiManager.activate(requireActivity() as AppCompatActivity) { trackCookies() }
	}

	private fun prepareNextButton() {
		binding.onboardingPagerNextButton.setOnClickListener {
			when (binding.onboardingViewPager.currentItem) {
				0 -> {
					navigateToNextPage()
				}
				1 -> {
					didomiConsentWithTracking()
					// Navigation starts straight after consent activation and does not wait for
					// its callback.
					navigateToCorrectActivity()
				}
			}
		}
	}

	private fun trackUserProperties() = analyticsTracker.track(FirebaseEvent.USER_PROPERTIES)
	private fun trackWelcome() {
		// The fully qualified FirebaseEvent is a different type from the imported core
		// FirebaseEvent.
		analyticsTracker.track(be.misafen.library.analytics.FirebaseEvent.ONBOARDING_WELCOME)
		analyticsTracker.track(PianoEvent.ONBOARDING_WELCOME)
	}
	private fun trackViewFacet() = analyticsTracker.track(PianoEvent.ONBOARDING_FACETTES)
	private fun trackCookies() {
		analyticsTracker.track(be.misafen.library.analytics.FirebaseEvent.ONBOARDING_COOKIES)
		analyticsTracker.track(PianoEvent.ONBOARDING_COOKIES)
	}
}
