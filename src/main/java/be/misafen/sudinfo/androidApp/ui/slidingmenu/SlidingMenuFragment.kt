/*
 * Builds the side menu: a header with the user's name, subscription badge, subscribe banner and
 * logout link from the view binding, plus a Compose area holding search, the facet list and three
 * extra entries. Taps on the extra entries go through the view model's handleIntent. The resulting
 * state is collected in HandleClickEventOnSlidingMenu, which matches the item text against string
 * resources to choose the screen to open. Header views refresh on view creation and on each
 * InAppPurchaseMessageEvent; the fragment joins the event bus in onAttach and leaves it in
 * onDetach. The front region id is saved before customization opens, and a changed id after a
 * successful result refreshes that facet and closes the menu.
 */
package be.misafen.sudinfo.androidApp.ui.slidingmenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import be.misafen.library.analytics.FirebaseEvent
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.editorial.analytics.AirshipEvent
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.facets.FacetsManager
import be.misafen.library.newspapers.access.NewspapersAccessConsumer
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.OfferContext
import be.misafen.library.user.entity.Profile
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.data.SlidingMenuOtherMenuItem
import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem
import be.misafen.sudinfo.androidApp.data.manager.BuilderManager
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.formatFacetName
import be.misafen.sudinfo.androidApp.extensions.orderedSlidingMenuItems
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.MenuItemsComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.OtherMenuItemsComposable
import be.misafen.sudinfo.androidApp.ui.compose.composables.SearchTextComposable
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.search.SearchActivity
import be.misafen.sudinfo.androidApp.ui.settings.customize.CustomizeActivity
import be.misafen.sudinfo.androidApp.ui.settings.information.LegalInformationActivity
import be.misafen.sudinfo.androidApp.ui.settings.profile.ProfileActivity
import be.misafen.sudinfo.androidApp.ui.settings.support.SupportActivity
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionsActivity
import be.misafen.sudinfo.androidApp.ui.subscription.eventbus.InAppPurchaseMessageEvent
import be.misafen.sudinfo.databinding.SlidingMenuFragmentBinding
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope on Dispatchers.Default. The host assigns hideMenuCallback so the
 * menu can close itself.
 */
class SlidingMenuFragment : BaseFragment(), CoroutineScope {

    companion object {
        private const val EXTRA_FACET_POSITION = "EXTRA_FACET_POSITION"

        /**
         * Puts the position in the arguments Bundle so it survives recreation; facetPosition reads
         * it back and clickableFunctionFacet compares taps against it.
         */
        fun newInstance(position: Int): SlidingMenuFragment {
            return SlidingMenuFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_FACET_POSITION, position)
                }
            }
        }
        /**
         * Item label sent to trackMenuItem when a signed-in user taps the account header.
         */
        private const val TRACK_ITEM_GPG = "gpg"
    }

    private val facetsManager: FacetsManager by instance()

    private val userManager: UserManager by instance()

    private val pushManager: IPushManager by instance()

    private val regionsManager: RegionsManager by instance()

    private val analyticsTracker: Tracker by instance()

    private val builderManager: BuilderManager by instance()

    private val didomiManager: DidomiManager by instance()

    /**
     * Lazy, so requireArguments runs only on first use. It throws when arguments are null, and a
     * Bundle without the key gives 0.
     */
    val facetPosition: Int by lazy {
        requireArguments().getInt(EXTRA_FACET_POSITION)
    }

    private lateinit var binding: SlidingMenuFragmentBinding

    private lateinit var viewModel: SlidingMenuViewModel

    /**
     * Front region id taken by saveRegion just before CustomizeActivity opens, or null when no
     * front region exists; the result callback compares it with the id read on return.
     */
    private var regionIdBefore: String? = null

    /**
     * Assigned in onViewCreated, so clickEventOnCustom must not run before that or the lateinit
     * access throws.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * Stays null until the host sets it, and then hiding the menu does nothing.
     */
    var hideMenuCallback: (() -> Unit)? = null

    /**
     * Filled by instantiateSlidingMenuOtherMenuItem before the Compose content is set.
     */
    private var slidingMenuOtherMenuItem: SlidingMenuOtherMenuItem? = null

    /**
     * Runs on the main thread for each posted InAppPurchaseMessageEvent, so the badge and banner
     * are recomputed from the user's current service access.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: InAppPurchaseMessageEvent) {
        refreshView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Checks registration first because the default EventBus throws if the same subscriber
        // registers twice, for example when the fragment is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // A new view model is built on every attach, so its state does not outlive a detach.
        viewModel = SlidingMenuViewModel(context = context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SlidingMenuFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls need binding, which onCreateView has already set.
        refreshView()
        manageComposeOtherMenuItems()

        // Registered in onViewCreated, which comes before the fragment reaches STARTED, as the
        // Activity Result API requires.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (Activity.RESULT_OK == result.resultCode) {
                // Only RESULT_OK is handled. Choosing another region, removing it (id becomes
                // null) or adding one all count as a change.
                val regionIdAfter = regionsManager.getRegion(ExtRefTags.REGIONS_FRONT.tag)?.id
                if (regionIdBefore != regionIdAfter) {
                    // refresh the current facet of the main activity
                    ((requireActivity() as? MainActivity)?.refreshRegionFacet())

                    // go back to the front
                    hideMenuCallback?.invoke()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the profile on every resume, so a name edited on the account screen shows on
        // return.
        forceUpdateName()

    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    private fun refreshView() {
        // A null user means signed out; the user is read once for the header views and once for
        // the listeners.
        prepareView(viewModel.getUser())
        prepareListeners(viewModel.getUser())
    }

    private fun prepareView(user: Profile?) {
        // Color.parseColor throws IllegalArgumentException if the current facet's primaryColor is
        // not a valid color string.
        binding.layoutHeaderAuth.setBackgroundColor(Color.parseColor(facetsManager.currentFacet.primaryColor))

        if (user != null) {
            binding.textViewLogout.visibility = View.VISIBLE
            // The badge needs news or replica access, but the banner hides only when both are
            // held. Example: news only shows both badge and banner; news plus replica shows the
            // badge and hides the banner.
            if (userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS) || userManager.hasAccessToService(NewspapersAccessConsumer.SERVICE_REPLICA)) {
                binding.imageViewSubscribedProfile.visibility = View.VISIBLE
            } else {
                binding.imageViewSubscribedProfile.visibility = View.GONE
            }
            if(userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS) &&
                userManager.hasAccessToService(NewspapersAccessConsumer.SERVICE_REPLICA)) {
                binding.buttonSubscription.visibility = View.GONE
            } else {
                // A view event is logged on each refresh that shows the banner, including
                // refreshes caused by purchase events.
                binding.buttonSubscription.visibility = View.VISIBLE

                //event
                trackViewOfferBanner()
            }
        } else {
            binding.imageViewSubscribedProfile.visibility = View.GONE
            // Only the signed-out label is set here; the signed-in name comes from
            // manageUserNameProfile.
            binding.textViewAuthentication.text = getString(R.string.slidingMenu_auth_label)
            binding.buttonSubscription.visibility = View.GONE
            binding.textViewLogout.visibility = View.GONE
        }
    }

    private fun instantiateSlidingMenuOtherMenuItem() {
        // Positions 0 to 2 fix the order of customize, support and legal information. Each text
        // comes from the same string resource that HandleClickEventOnSlidingMenu matches, so a new
        // entry needs a matching branch there or its tap does nothing.
        val otherMenuItemsArray = arrayOf(
            SlidingMenuItem(
                text = getString(R.string.slidingMenu_customize_label),
                position = 0
            ),
            SlidingMenuItem(
                text = getString(R.string.slidingMenu_support_label),
                position = 1
            ),
            SlidingMenuItem(
                text = getString(R.string.slidingMenu_information_label),
                position = 2
            )
        )
        val slidingMenuItems: MutableList<SlidingMenuItem> = otherMenuItemsArray.toMutableList()
        slidingMenuOtherMenuItem = SlidingMenuOtherMenuItem(
            slidingMenuItems = slidingMenuItems
        )
    }

    private fun orderSlidingMenuOtherMenuItem() {
        // Passes the list and its holder to orderedSlidingMenuItems; does nothing while the holder
        // or its list is null.
        slidingMenuOtherMenuItem?.slidingMenuItems?.let {
            slidingMenuOtherMenuItem?.let { slidingMenuOtherItem ->
                it.orderedSlidingMenuItems(slidingMenuOtherItem)
            }
        }
    }

    private fun manageComposeOtherMenuItems() {
        instantiateSlidingMenuOtherMenuItem()
        orderSlidingMenuOtherMenuItem()
        binding.composeViewOtherMenuItems.setContent {
            // Called inside the content, so a new click state from the view model recomposes this
            // and opens the matching screen.
            HandleClickEventOnSlidingMenu()
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SearchTextComposable {
                    // Qualified with the fragment so the Compose lambda calls the fragment's
                    // manageSearch.
                    this@SlidingMenuFragment.manageSearch()
                }
                // The lambda parameter shadows the fragment's facetPosition and carries the tapped
                // facet's index to clickableFunctionFacet.
                MenuItemsComposable(
                    facets = facetsManager.facets,
                    currentFacet = facetsManager.currentFacet,
                    clickable = { facetPosition ->
                        clickableFunctionFacet(facetPosition)
                    }
                )
                slidingMenuOtherMenuItem?.let {
                    // The extra entries are drawn only when ordered is true on the holder;
                    // otherwise that part stays empty.
                    if (it.ordered)
                        // A tap is only sent as a MenuItemIntent. The screen opens later, when
                        // HandleClickEventOnSlidingMenu sees the new state.
                        OtherMenuItemsComposable(
                            slidingMenuOtherMenuItem = it,
                        ) { slidingMenuItem ->
                            viewModel.handleIntent(SlidingMenuIntent.MenuItemIntent(slidingMenuItem = slidingMenuItem))
                        }
                }
            }
        }
    }

    @Composable
    fun HandleClickEventOnSlidingMenu() {
        // Runs during composition on each pass where the state has a non-null item. Texts are
        // compared with resource strings in the current locale, and a null or unmatched text does
        // nothing.
        viewModel.uiSlindingMenuState.collectAsStateWithLifecycle().value.slidingMenuItem?.let { slidingMenuItem ->
            when (slidingMenuItem.text) {
                getString(R.string.slidingMenu_customize_label) -> {
                    clickEventOnCustom(slidingMenuItem)
                }

                getString(R.string.slidingMenu_support_label) -> {
                    clickEventOnSupport(slidingMenuItem)
                }

                getString(R.string.slidingMenu_information_label) -> {
                    clickEventOnInfo(slidingMenuItem)
                }

                else -> {}
            }
        }
    }

    // Hide sliding menu
    private fun hideMenu() {
        hideMenuCallback?.invoke()
    }

    // Change facet fragment
    private fun changeFacet(facetPosition: Int) {
        (requireActivity() as? MainActivity)?.run {
            // The cast means nothing at all happens, tracking included, when the host is not
            // MainActivity.
            forceTabSelection = true
            saveFacetPositionFromSlidingMenu(facetPosition)
            setCurrentFacetFragment(facetPosition, false)
            allowFacetsSwipe(allowSwipe = true)
            // A position outside facets throws IndexOutOfBoundsException.
            val facet = facetsManager.facets[facetPosition]
            trackMenuFacet(facet.name)
            // Sends one tag group keyed used_feature whose value is the facet name passed through
            // formatFacetName.
            pushManager.sendContactTagGroups(
                tags = mapOf(
                    "used_feature".lowercase(
                        Locale.ROOT
                    ) to
                            facet.name.formatFacetName()
                )
            )
        }
    }

    private fun clickableFunctionFacet(facetPosition: Int) {
        // Compares against the facet this menu was created for. Example: created with 2, a tap on
        // 2 only hides the menu and a tap on 4 calls changeFacet(4).
        if (facetPosition == this.facetPosition) {
            hideMenu()
        } else {
            changeFacet(facetPosition)
        }

    }

    private fun saveRegion() {
        regionIdBefore = regionsManager.getRegion(ExtRefTags.REGIONS_FRONT.tag)?.id
    }

    private fun clickEventOnCustom(slidingMenuItem: SlidingMenuItem) {
        // store the current region before leaving for editing
        saveRegion()
        // Launched through startForResult rather than startActivity, so the callback can check
        // whether the region changed.
        val intent = CustomizeActivity.newInstance(requireContext())
        startForResult.launch(intent)
        slidingMenuItem.text?.let {
            //track
            trackMenuItem(it)
        }
    }

    private fun clickEventOnSupport(slidingMenuItem: SlidingMenuItem) {
        startActivity(SupportActivity.newIntent(requireContext()))
        //track
        slidingMenuItem.text?.let { trackMenuItem(it) }
    }

    private fun clickEventOnInfo(slidingMenuItem: SlidingMenuItem) {
        startActivity(LegalInformationActivity.newInstance(requireContext()))
        //track
        slidingMenuItem.text?.let { trackMenuItem(it) }
    }

    private fun manageSearch() {
        startActivity(SearchActivity.newInstance(requireContext()))
    }

    private fun navigateToAccountOld() {
        startActivity(
            ProfileActivity.newInstance(
                requireContext()
            )
        )
    }

    private fun navigateToSecureAccount() {
        try {
            // Does nothing when mMisafenAuthBuilder is null; exceptions from opening the web view
            // are printed and not rethrown.
            builderManager.mMisafenAuthBuilder?.showActivityWebView(requireContext())
        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun forceUpdateTokens() {
        (requireActivity() as? BaseActivity)?.run {
            areBuilderTokensNull()
        }
    }

    private fun handleNavigateToAccount() {
        // Calls areBuilderTokensNull on the host first. The build flag NAVIGATE_TO_SECURE_ACCOUNT
        // then picks the web view account screen or ProfileActivity.
        forceUpdateTokens()
        if (BuildConfig.NAVIGATE_TO_SECURE_ACCOUNT) {
            navigateToSecureAccount()
        } else {
            navigateToAccountOld()
        }
    }

    private fun manageUserNameProfile(user: Profile?) {
        binding.layoutAuthentication.apply {
            // The listener and the name are set only for a signed-in user; with a null user the
            // header just stays clickable.
            isClickable = true
            user?.let {
                setOnClickListener {
                    handleNavigateToAccount()
                    //track
                    trackMenuItem(TRACK_ITEM_GPG)
                }
                // Joins first and last name with a space.
                binding.textViewAuthentication.text = String.format(
                    "%s %s",
                    it.contact.firstName,
                    it.contact.lastName
                )
            }
        }
    }

    private fun forceUpdateName() {
        // Reads userManager.profile directly rather than the view model's user.
        manageUserNameProfile(userManager.profile)
    }

    //
    //  LOGOUT
    //

    private fun onLogout(success: Boolean) {
        // Failed logouts are ignored. On success, tracking runs first, then sign-in opens, the
        // menu hides and region preferences are cleared.
        if (success) {
            logoutTracking()
            navigateToAuthenticate()
            hideMenu()
            regionsManager.clearAllPreferences()
        }
    }

    private fun logoutTracking() {
        // Pushes user properties with the current Google consent from didomiManager, then logs the
        // logout link's shown text as the menu item.
        pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))
        //track
        trackMenuItem(binding.textViewLogout.text)
        trackUserProperties()
    }

    private fun navigateToAuthenticate() {
        val intent = AuthenticationActivity.newInstance(requireContext(), false)
        // CLEAR_TOP with NEW_TASK shows the sign-in screen and closes any activities above an
        // existing instance of it in the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun manageLogout() {
        // Observes with viewLifecycleOwner, so the observer is dropped when the view is destroyed;
        // onLogout receives the success flag.
        viewModel.logout.observe(viewLifecycleOwner, this::onLogout)
        binding.textViewLogout.setOnClickListener {
            viewModel.logout()
        }
    }

    private fun manageMySubscriptions() {
        binding.textViewMySubscription.setOnClickListener {
            // Opens subscriptions with the MENU offer context; the tracked label is the my-account
            // string.
            startActivity(SubscriptionsActivity.newIntent(requireContext(), OfferContext.MENU))
            //track
            trackMenuItem(getString(R.string.slidingMenu_my_account))

        }
    }

    private fun manageSubscriptionBanner() {
        binding.buttonSubscription.setOnClickListener {
            //track
            trackEventOfferBanner()
            (requireActivity() as? BaseActivity)?.let {
                // Nothing happens if the host is not a BaseActivity; the empty string, MENU and
                // false are passed as they stand.
                it.navigateToSubscriptionView(
                    "",
                    OfferContext.MENU,
                    false
                )
            }
        }
    }

    private fun prepareListeners(user: Profile?) {
        manageUserNameProfile(user)
        manageLogout()
        manageMySubscriptions()
        manageSubscriptionBanner()
    }

    //
    // TRACKING
    //

    private fun trackMenuItem(item: CharSequence) {
        // Each tap is logged twice: to Firebase as MENU_ITEM_TAP with the CharSequence, and to
        // Piano as MENU_BURGER with its String form.
        analyticsTracker.track(event = FirebaseEvent.MENU_ITEM_TAP, item)
        analyticsTracker.track(PianoEvent.MENU_BURGER, item.toString())
    }

    private fun trackMenuFacet(item: String) {
        // Uses the facets library's PianoEvent, not the editorial one imported at the top.
        analyticsTracker.track(event = be.misafen.library.facets.analytics.PianoEvent.MENU_FACET, item)
    }

    private fun trackUserProperties() {
        analyticsTracker.track(event = be.misafen.library.core.analytics.FirebaseEvent.USER_PROPERTIES)
    }

    private fun trackViewOfferBanner() {
        // View and select banner events both carry OfferContext.MENU; prepareView logs the view
        // and the banner click logs the select.
        analyticsTracker.track(event = be.misafen.library.user.analytics.FirebaseEvent.SUBSCRIPTION_OFFER_VIEW_BANNER, OfferContext.MENU)
    }

    private fun trackEventOfferBanner() {
        analyticsTracker.track(event = be.misafen.library.user.analytics.FirebaseEvent.SUBSCRIPTION_OFFER_SELECT_BANNER, OfferContext.MENU)
    }

    private fun trackTagGroupsFromFacets(facetName: String? = null) {

        facetName?.let {
            // Lowercases with Locale.ROOT before matching, so "Sports" logs FACET_SPORTS. The
            // regions key must keep its accent, and a null or unknown name logs nothing.
            when (it.lowercase(Locale.ROOT)) {
                "sudinfo" ->  analyticsTracker.track(AirshipEvent.FACET_SUDINFO)
                "videos" ->  analyticsTracker.track(AirshipEvent.FACET_VIDEOS)
                "article" -> analyticsTracker.track(AirshipEvent.ARTICLE)
                "max" -> analyticsTracker.track(AirshipEvent.FACET_MAX)
                "services" -> analyticsTracker.track(AirshipEvent.FACET_SERVICES)
                "video" -> analyticsTracker.track(AirshipEvent.VIDEO)
                "régions" -> analyticsTracker.track(AirshipEvent.FACET_REGION)
                "jeux" -> analyticsTracker.track(AirshipEvent.FACET_JEUX)
                "sports" -> analyticsTracker.track(AirshipEvent.FACET_SPORTS)
                "newspaper" -> analyticsTracker.track(AirshipEvent.FACET_NEWSPAPER)
                else -> {}
            }
        }
    }
}
