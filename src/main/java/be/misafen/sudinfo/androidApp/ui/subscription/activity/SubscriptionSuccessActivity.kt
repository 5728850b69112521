/*
 * Shows the confirmation screen after a subscription and sends the related analytics and push
 * updates. The screen uses the premium text when the intent carries EXTRA_IS_PREMIUM set to true.
 * The close button stays hidden until the view model's updatedLiveData emits true. On each true
 * value the button is shown, push user properties are refreshed with the Google consent state and
 * a payment event is sent. Confirmation and user-property tracking run once in onCreate, whatever
 * the update result.
 */
package be.misafen.sudinfo.androidApp.ui.subscription.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import be.misafen.library.user.analytics.FirebaseEvent
import be.misafen.library.user.analytics.PianoEvent
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.entity.ModelEvent
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.toModelEventDate
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.SubscriptionSuccessActivityBinding

import org.kodein.di.instance

class SubscriptionSuccessActivity : BaseActivity() {

    private lateinit var binding: SubscriptionSuccessActivityBinding

    private val analyticsTracker: Tracker by instance()

    private val pushManager: IPushManager by instance()
    private val didomiManager: DidomiManager by instance()

    /**
     * This screen shows no loading indicator.
     */
    override fun setLoadingState(isLoading: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionSuccessActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back presses go to noBackPressCallback, and the button's finish call is the other exit
        // wired up here.
        registerBackPressedCallback(noBackPressCallback)

        val extras = intent?.extras
        extras?.let {
            // getBoolean returns false when the extra is absent, so the default layout text stays.
            if (extras.getBoolean(EXTRA_IS_PREMIUM)) {
                binding.textView.text = getString(R.string.subscription_success_premium_text)
            }
        }

        // INVISIBLE keeps the button's layout space, so the screen does not shift when it appears.
        binding.button.visibility = View.INVISIBLE
        val viewModel = SuccessSubscriptionViewModel(this)
        // The push updates run only after the user refresh reports success, and they run again on
        // each later true value.
        viewModel.updatedLiveData.observe(this) {
            if (it) {
                binding.button.visibility = View.VISIBLE
                airshipUpdateUserProperties()
                sendAirshipCustomEvent()
            }
        }

        binding.button.setOnClickListener {
            finish()
        }

        // The update starts after the observer is attached, so its result reaches the handler
        // above.
        viewModel.forceUpdateUser()

        trackUserProperties()
        trackView()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    private fun trackView() {
        analyticsTracker.track(FirebaseEvent.SUBSCRIPTION_CONFIRMATION)
        analyticsTracker.track(PianoEvent.SUBSCRIPTION_CONFIRMATION)
    }

    private fun trackUserProperties() {
        analyticsTracker.track(be.misafen.library.core.analytics.FirebaseEvent.USER_PROPERTIES)
    }

    private fun airshipUpdateUserProperties() {
        pushManager.updateUserProperties(
            didomiManager.hasConsent(Vendor.GOOGLE)
        )
    }

    private fun sendAirshipCustomEvent() {
        // No event is sent when there is no offer data or when the id or price is empty.
        offerTrackingManager.offerTrackingData?.let { offerTrackingData ->
            if (offerTrackingData.id.isNotEmpty() && offerTrackingData.price.isNotEmpty()) {
                pushManager.sendCustomEvent(
                    ModelEvent.PaymentEvent(
                        offerTrackingData.id,
                        offerTrackingData.price,
                        todayFromCalendar().toModelEventDate()
                    )
                )
            }
        }
    }

    companion object {
        const val EXTRA_IS_PREMIUM = "EXTRA_IS_PREMIUM"

        /**
         * Builds the intent that opens this screen, with isPremium stored under EXTRA_IS_PREMIUM
         * for onCreate to read.
         */
        fun newIntent(context: Context, isPremium: Boolean): Intent {
            return Intent(context, SubscriptionSuccessActivity::class.java).apply {
                putExtra(EXTRA_IS_PREMIUM, isPremium)
            }
        }
    }
}
