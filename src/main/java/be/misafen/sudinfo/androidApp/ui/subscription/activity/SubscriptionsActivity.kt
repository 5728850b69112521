/*
 * Shows two monthly subscription offers, start and premium, as pages of a view flipper under a
 * shared banner, and starts a purchase through the billing SDK. onCreate reads the prices and
 * trial flags, fills both pages, and then switches to the premium page (child 1).
 * currentOfferDisplayChild and productType are the shared state: configureBanner derives
 * productType from the child index, and every analytics payload and product-id lookup reads it. A
 * banner tap, the showBilling extra or a matching deep link in onNewIntent each put an id in
 * offerId and call onClickOffer. A successful result comes back through onPurchase, which saves
 * the first purchase and opens the success screen.
 */
package be.misafen.sudinfo.androidApp.ui.subscription.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import be.misafen.android.sdk.billing.data.BillingSDK
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKPurchaseListener
import be.misafen.library.core.analytics.EventInterface
import be.misafen.library.urls.entity.UrlsConfig
import be.misafen.library.user.analytics.FirebaseEvent
import be.misafen.library.user.analytics.PianoEvent
import be.misafen.library.user.entity.OfferContext
import be.misafen.library.user.entity.ProductAnalytics
import be.misafen.library.user.entity.ProductType
import be.misafen.library.user.entity.PurchaseConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.Application
import be.misafen.sudinfo.androidApp.domain.enums.BillingProducts
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.purchases.entity.SubscriptionPremiumMonth
import be.misafen.sudinfo.androidApp.logic.purchases.entity.SubscriptionStartMonth
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.OfferId
import be.misafen.sudinfo.androidApp.ui.compose.screens.SubscriptionView
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import be.misafen.sudinfo.databinding.SubscriptionOfferActivityBinding
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.kodein.di.instance

/**
 * Implements IBillingSDKPurchaseListener so that the billing manager, once onCreate has registered
 * this activity, delivers purchase results to onPurchase.
 */
class SubscriptionsActivity : BaseActivity(), IBillingSDKPurchaseListener {

    companion object {
        /**
         * These four keys are written by newIntent and read back by the lazy properties and
         * getExtraOfferId, so a key must change in both places.
         */
        const val EXTRA_OFFER_CONTEXT = "EXTRA_OFFER_CONTEXT"
        const val EXTRA_ARTICLE_URL = "EXTRA_ARTICLE_URL"
        const val EXTRA_BILLING = "EXTRA_BILLING"
        const val EXTRA_OFFER_ID = "EXTRA_OFFER_ID"

        /**
         * Every argument except context and offerContext has a default, so callers that pass only
         * those two still put all four extras. offerId stays "" and showBilling stays false.
         */
        fun newIntent(
            context: Context,
            offerContext: OfferContext,
            offerId: String = "",
            showBilling: Boolean = false,
            articleUrl: String = ""
        ): Intent =
            Intent(context, SubscriptionsActivity::class.java).apply {
                putExtra(EXTRA_OFFER_CONTEXT, offerContext)
                putExtra(EXTRA_ARTICLE_URL, articleUrl)
                putExtra(EXTRA_BILLING, showBilling)
                putExtra(EXTRA_OFFER_ID, offerId)
            }
    }

    private lateinit var binding: SubscriptionOfferActivityBinding
    private val pushManager: IPushManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val urlsConfig: UrlsConfig by instance()
    private val purchaseConfig: PurchaseConfig by instance()

    /**
     * This and the next two lazies read the intent only on first access. onNewIntent never calls
     * setIntent, so they keep the launch intent's values. A missing or wrongly typed extra falls
     * back to OTHER, "" or false.
     */
    private val offerContext: OfferContext by lazy {
        (intent?.extras?.get(EXTRA_OFFER_CONTEXT) as? OfferContext) ?: OfferContext.OTHER
    }

    private val articleUrl: String by lazy {
        (intent?.extras?.get(EXTRA_ARTICLE_URL) as? String) ?: ""
    }

    private val showBilling: Boolean by lazy {
        intent?.extras?.getBoolean(EXTRA_BILLING) ?: false
    }

    /**
     * These lateinit prices are set in onCreate before any configure call. Reading one earlier
     * throws UninitializedPropertyAccessException, so that order must be kept.
     */
    private lateinit var startMonthIntroPrice: String
    private lateinit var startMonthPrice: String
    /**
     * When true, the conditions and banner texts use only the full price, and the introductory
     * price is not shown.
     */
    private var startMonthTrialPeriod = false

    private lateinit var premiumMonthIntroPrice: String
    private lateinit var premiumMonthPrice: String
    private var premiumMonthTrialPeriod = false

    /**
     * Set by configureBanner and displayPremium. Every ProductAnalytics payload and the product-id
     * lookup for a banner tap use the value it holds at that moment.
     */
    private lateinit var productType: ProductType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before anything reads offerId, so the showBilling branch below buys the offer named
        // in the launch extras.
        getExtraOfferId(intent)
        // Registered before any purchase can start, so results reach onPurchase.
        billingManager.registerToBillingPurchaseListener(this)
        binding = SubscriptionOfferActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageViewClose.setOnClickListener { finish() }

        // Both trial flags and all four prices must be set here, ahead of configureViewStart,
        // configureViewPremium and configureBanner, which format them into texts.
        startMonthTrialPeriod =
            purchaseManager.hasTrialPeriod(purchase = SubscriptionStartMonth(context = this))
        startMonthIntroPrice =
            billingManager.getIntroductoryPrice(BillingProducts.START_MONTH.value.lowercase())
        startMonthPrice = billingManager.getPrice(BillingProducts.START_MONTH.value.lowercase())

        premiumMonthTrialPeriod =
            purchaseManager.hasTrialPeriod(purchase = SubscriptionPremiumMonth(context = this))
        premiumMonthIntroPrice =
            billingManager.getIntroductoryPrice(BillingProducts.PREMIUM_MONTH.value.lowercase())
        premiumMonthPrice =
            billingManager.getPrice(BillingProducts.PREMIUM_MONTH.value.lowercase())

        configureViewStart()
        configureViewPremium()
        configureBanner()
        // checkAndConfigureCurrentSubscription always ends in displayPremium, so the screen opens
        // on the premium page whatever configureBanner chose just before.
        checkAndConfigureCurrentSubscription()
        trackView()
        handlePopUpNetworkDisconnected(binding.composeView)
        manageEmbeddedContent()

        // With showBilling true the banner tap is skipped and the purchase for offerId starts
        // right away. It does nothing when no product matches offerId.
        if (showBilling) {
            currentOfferDisplayChild = tryGiveMeCorrectOfferView()
            onClickOffer()
        }
    }

    // The single-argument form: the ComponentCaller one is only called from API 35, below minSdk's reach.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data: Uri? = intent.data
        if (data != null) {
            // A null path becomes the text "null" through toString, so the check still runs
            // without an exception.
            if (data.path.toString()
                    .startsWith(getString(R.string.deeplinking_path_view_airship_store_purchase_subscription))
            ) {
                val deeplink = data.toString()
                // The whole URI string is split, not only its path, and the last section becomes
                // the offer id. For example, ".../subscription/abc" gives "abc", while a URI
                // ending in "/" gives "". split always returns at least one element.
                val deepLinkSections = deeplink.split("/")
                if (deepLinkSections.isNotEmpty()) {
                    offerId = OfferId(deepLinkSections.last())
                    onClickOffer()
                }
            }
        }
    }

    /**
     * Sets offerId only when the extra exists, so otherwise offerId keeps its current value. An
     * extra that is present but not a String gives OfferId("").
     */
    private fun getExtraOfferId(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_OFFER_ID)) {
                offerId = OfferId(intent.extras?.getString(EXTRA_OFFER_ID) ?: "")
            }
        }
    }

    /**
     * Only an OK response is handled, and then only the first purchase in the list is saved. Any
     * other response code changes nothing on screen and tracks nothing.
     */
    override fun onPurchase(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            BillingSDK.entryPoint.userSubscription
            if (purchases.isNotEmpty()) {
                val firstPurchase = purchases.first()
                val orderId = firstPurchase.orderId
                // The order id is captured before the save, so the success callback tracks the
                // same transaction id. It is nullable and passed on as it is.
                billingManager.savePurchase(
                    firstPurchase,
                    { manageInsertPurchaseSuccess(orderId) },
                    { manageInsertPurchaseError() }
                )
            }
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // Loading state is not shown on this screen
    }

    /**
     * finish() only schedules the activity's destruction, so the tracking and startActivity after
     * it still run with binding and fields intact.
     */
    private fun manageInsertPurchaseSuccess(transactionId: String?) {
        finish()
        trackCheckoutPurchase(transactionId)
        startActivity(
            SubscriptionSuccessActivity.newIntent(
                this,
                binding.viewFlipper.displayedChild == 1
            )
        )
    }

    private fun manageInsertPurchaseError() =
        trackSubscriptionDenied()

    /**
     * Clearing both listeners on the premium page removes its switch to the start offer, so a user
     * whose current purchase is the start month can only stay on premium.
     */
    private fun checkAndConfigureCurrentSubscription() {
        if (displayOnlyPremium()) {
            currentOfferDisplayChild = 1
            binding.viewFlipper.displayedChild = 1
            binding.viewPremium.buttonStart.setOnClickListener(null)
            binding.viewPremium.buttonPremium.setOnClickListener(null)
            configureBanner()
        }

        displayPremium()
    }

    /**
     * SubscriptionView reports through the two callbacks below. Each callback sets all three
     * views, so the embedded content and the flipper-plus-banner are never shown together.
     */
    private fun manageEmbeddedContent() =
        binding.embeddedContentComposeView.setContent {
            SubscriptionView(
                embeddedContentViewModel = embeddedContentViewModel,
                funcSuccess = { onEmbeddedViewSuccess() },
                funcError = { onEmbeddedViewError() },
                urlsConfig = urlsConfig
            )
        }

    private fun onEmbeddedViewSuccess() {
        binding.embeddedContentComposeView.visibility = View.VISIBLE
        binding.viewFlipper.visibility = View.GONE
        binding.constraintLayoutBanner.visibility = View.GONE
    }

    private fun onEmbeddedViewError() {
        binding.embeddedContentComposeView.visibility = View.GONE
        binding.viewFlipper.visibility = View.VISIBLE
        binding.constraintLayoutBanner.visibility = View.VISIBLE
    }

    /**
     * A null purchase gives false. A purchase with an empty product list gives true, and otherwise
     * the first product id is compared with START_MONTH case-insensitively.
     */
    private fun displayOnlyPremium(): Boolean =
        billingManager.getPurchase()?.let {
            if (it.products.isEmpty()) {
                true
            } else {
                it.products[0].lowercase() == BillingProducts.START_MONTH.value.lowercase()
            }
        } ?: false

    /**
     * productType is set before trackViewPremium, because that builds its ProductAnalytics from
     * productType and would throw if it were still uninitialized.
     */
    private fun displayPremium() {
        binding.viewFlipper.displayedChild = 1
        productType = ProductType.PREMIUM_MONTH
        currentOfferDisplayChild = 1
        configureBanner()
        trackViewPremium()
    }

    private fun configureViewStart() {
        val viewStart = binding.viewStart
        with(viewStart) {
            // Switches to the premium page and tracks it, the counterpart of buttonStart on the
            // premium page.
            buttonPremium.setOnClickListener { displayPremium() }
            // With a trial, the conditions use the full price only. Without one, they take the
            // introductory price first and the full price second, for example
            // "subscription_offer_conditions_normal" formatted with the intro price and then the
            // monthly price.
            if (startMonthTrialPeriod) {
                textViewConditions.text = getString(
                    R.string.subscription_offer_conditions_firstMonthFree,
                    startMonthPrice
                )
            } else {
                textViewConditions.text = getString(
                    R.string.subscription_offer_conditions_normal,
                    startMonthIntroPrice,
                    startMonthPrice
                )
            }
            // The text is parsed as HTML so the link markup in the string resource renders, but
            // the tap is handled by the listener below, which opens the page in a custom tab.
            textViewCgu.text = Html.fromHtml(
                getString(R.string.subscription_offer_link_cgv)
            )
            textViewCgu.setOnClickListener {
                startActivity(
                    openWVCustomTab(
                        urlsConfig.cgv,
                        "cgv",
                        this@SubscriptionsActivity,
                    )
                )
            }
            textViewConfidential.text = Html.fromHtml(
                getString(R.string.subscription_offer_link_confidential)
            )
            textViewConfidential.setOnClickListener {
                startActivity(
                    openWVCustomTab(
                        urlsConfig.dataPolicy,
                        "data_policy",
                        this@SubscriptionsActivity,
                    )
                )
            }
        }
    }

    /**
     * Mirrors configureViewStart with the premium prices and trial flag, and its buttonStart is
     * the listener that checkAndConfigureCurrentSubscription may later clear.
     */
    private fun configureViewPremium() {
        val viewPremium = binding.viewPremium
        with(viewPremium) {
            buttonStart.setOnClickListener {
                binding.viewFlipper.displayedChild = 0
                currentOfferDisplayChild = if (1 != currentOfferDisplayChild) 1 else 0
                configureBanner()
                trackViewStart()
            }
            if (premiumMonthTrialPeriod) {
                textViewConditions.text = getString(
                    R.string.subscription_offer_conditions_firstMonthFree,
                    premiumMonthPrice
                )
            } else {
                textViewConditions.text = getString(
                    R.string.subscription_offer_conditions_normal,
                    premiumMonthIntroPrice,
                    premiumMonthPrice
                )
            }
            textViewCgu.text = Html.fromHtml(
                getString(R.string.subscription_offer_link_cgv)
            )
            textViewCgu.setOnClickListener {
                startActivity(
                    openWVCustomTab(
                        urlsConfig.cgv,
                        "cgv",
                        this@SubscriptionsActivity,
                    )
                )
            }
            textViewConfidential.text = Html.fromHtml(
                getString(R.string.subscription_offer_link_confidential)
            )
            textViewConfidential.setOnClickListener {
                startActivity(
                    openWVCustomTab(
                        urlsConfig.dataPolicy,
                        "data_policy",
                        this@SubscriptionsActivity,
                    )
                )
            }
        }
    }

    /**
     * The child index decides the product: 0 gives START_MONTH and any other value gives
     * PREMIUM_MONTH. The banner text and button price follow the same split, so index 0 shows the
     * start prices and everything else shows the premium prices.
     */
    private fun configureBanner() {
        productType = if (currentOfferDisplayChild == 0) {
            ProductType.START_MONTH
        } else {
            ProductType.PREMIUM_MONTH
        }

        // Fires on every call, so each switch between pages tracks one more item view.
        trackViewItem()

        when (currentOfferDisplayChild) {
            0 -> {
                if (startMonthTrialPeriod) {
                    binding.textViewBanner.text =
                        getString(R.string.subscription_offer_banner_introductoryPrice_firstMonthFree)
                } else {
                    binding.textViewBanner.text = getString(
                        R.string.subscription_offer_banner_introductoryPrice_normal,
                        startMonthIntroPrice
                    )
                }
            }
            else -> {
                if (premiumMonthTrialPeriod) {
                    binding.textViewBanner.text =
                        getString(R.string.subscription_offer_banner_introductoryPrice_firstMonthFree)
                } else {
                    binding.textViewBanner.text = getString(
                        R.string.subscription_offer_banner_introductoryPrice_normal,
                        premiumMonthIntroPrice
                    )
                }
            }
        }

        // The button always shows the full monthly price, while the banner text above shows the
        // introductory price or the free-month wording.
        binding.buttonBanner.text = getString(
            R.string.subscription_offer_banner_button,
            if (currentOfferDisplayChild == 0) startMonthPrice else premiumMonthPrice,
        )

        // Each call replaces the previous listener, and the handler reads productType only when
        // tapped. By then configureBanner has always initialized it, so the isInitialized check
        // always passes here.
        binding.buttonBanner.setOnClickListener {
            Log.d("TESTSUDINFOAPP", "setOnClickListener")
            if (::productType.isInitialized) {
                // The id is lowercased to match the lookups in onCreate. If no product matches,
                // the tap does nothing and no checkout is tracked.
                val productDetails = (application as Application)
                    .billingManager
                    .giveMeSubscriptionFromProductId(giveMeProductIdFromProductType())
                productDetails?.let { pd ->
                    Log.d("TESTSUDINFOAPP", "pd => $pd")
                    // The product is looked up again inside onClickOffer from this saved id, so
                    // offerId must be written before that call.
                    saveOfferId(pd.productId)
                    saveOfferTrackingData(productDetails)
                    onClickOffer()
                    trackCheckoutBegin()
                }
            }
        }
    }

    private fun saveOfferId(productId: String) {
        offerId = OfferId(productId)
    }

    /**
     * This is the common path for a banner tap, the showBilling launch and a deep link. An offerId
     * without a matching subscription silently does nothing.
     */
    private fun onClickOffer() {
        val productDetails = (application as Application)
            .billingManager
            .giveMeSubscriptionFromProductId(offerId.value)

        productDetails?.let { product ->
            sendAirshipFormCustomEvent()
            // The trailing lambda sends the Firebase checkout-begin event through track below,
            // which adds the current productType and offerContext.
            this@SubscriptionsActivity.purchaseFromBillingSDK(product) {
                track(FirebaseEvent.SUBSCRIPTION_CHECKOUT_BEGIN)
            }
        }
    }

    private fun track(event: EventInterface) {
        analyticsTracker.track(event = event, productType, offerContext)
    }

    /**
     * An unknown ProductType falls back to the start month. The ids are lowercased the same way as
     * the price lookups in onCreate.
     */
    private fun giveMeProductIdFromProductType(): String =
        when (productType) {
            ProductType.START_MONTH -> BillingProducts.START_MONTH.value.lowercase()
            ProductType.PREMIUM_MONTH -> BillingProducts.PREMIUM_MONTH.value.lowercase()
            else -> BillingProducts.START_MONTH.value.lowercase()
        }

    /**
     * The purchase config must contain both keys, otherwise the non-null assertion throws
     * NullPointerException while building analytics.
     */
    private fun getInAppProductFromProductType(): PurchaseConfig.Product =
        when (productType) {
            ProductType.START_MONTH -> purchaseConfig.products["subscriptionStartMonth"]!!
            ProductType.PREMIUM_MONTH -> purchaseConfig.products["subscriptionPremiumMonth"]!!
            else -> purchaseConfig.products["subscriptionStartMonth"]!!
        }

    /**
     * Returns the full monthly price, never the introductory one, so the analytics price ignores
     * any intro offer or free month.
     */
    private fun getPriceFromProductType(): String =
        when (productType) {
            ProductType.START_MONTH -> startMonthPrice
            ProductType.PREMIUM_MONTH -> premiumMonthPrice
            else -> startMonthPrice
        }

    /**
     * The when is used as an expression without an else, so it must cover every OfferContext. A
     * new value stops compilation here until it is mapped. Only ARTICLE reports a URL instead of a
     * fixed label.
     */
    private fun getFromPageFromContext(): String =
        when (offerContext) {
            OfferContext.ARTICLE -> articleUrl
            OfferContext.NEWSPAPER -> "newspaper"
            OfferContext.MENU -> "menu"
            OfferContext.UPGRADE -> "upgrade"
            OfferContext.OTHER -> "other"
        }

    /**
     * The Firebase and Piano screen events are sent first, and then the Airship screen is
     * recorded.
     */
    private fun trackView() =
        analyticsTracker.apply {
            track(event = FirebaseEvent.SUBSCRIPTION)

            track(event = PianoEvent.SUBSCRIPTION)
        }.also {
            airshipTrackScreen()
        }

    /**
     * productType at this point is whatever page was last configured, so the purchase is reported
     * as that product.
     */
    private fun trackCheckoutPurchase(transactionId: String?) {
        val productAnalytics = ProductAnalytics(
            product = getInAppProductFromProductType(),
            productType = productType,
            price = getPriceFromProductType(),
            from = getFromPageFromContext(),
            transactionId = transactionId,
        )
        analyticsTracker.apply {
            track(event = FirebaseEvent.SUBSCRIPTION_CHECKOUT_PURCHASE)

            track(event = PianoEvent.TRANSACTION_SUCCESS, productAnalytics)
        }
    }

    private fun trackCheckoutBegin() {
        val productAnalytics = ProductAnalytics(
            product = getInAppProductFromProductType(),
            productType = productType,
            price = getPriceFromProductType(),
            from = getFromPageFromContext(),
        )
        analyticsTracker.apply {
            track(event = FirebaseEvent.SUBSCRIPTION_CHECKOUT_BEGIN)

            track(event = PianoEvent.PRODUCT_CHECKOUT_STEP_2, productAnalytics)
        }
    }

    private fun trackViewItem() =
        analyticsTracker.track(event = FirebaseEvent.SUBSCRIPTION_VIEW_ITEM)

    private fun trackSubscriptionDenied() {
        analyticsTracker.track(event = FirebaseEvent.SUBSCRIPTION_DENIED)
        analyticsTracker.track(event = PianoEvent.SUBSCRIPTION_DENIED)
    }

    private fun trackViewPremium() {
        val productAnalytics = ProductAnalytics(
            product = getInAppProductFromProductType(),
            productType = productType,
            price = getPriceFromProductType(),
            from = getFromPageFromContext(),
        )
        analyticsTracker.apply {
            track(event = PianoEvent.PRODUCT_DISPLAY, productAnalytics)

            track(event = PianoEvent.PRODUCT_CHECKOUT_STEP_1, productAnalytics)
        }
    }

    /**
     * Sends the same two Piano events as trackViewPremium. The payload differs only through
     * productType and price at call time.
     */
    private fun trackViewStart() {
        val productAnalytics = ProductAnalytics(
            product = getInAppProductFromProductType(),
            productType = productType,
            price = getPriceFromProductType(),
            from = getFromPageFromContext(),
        )
        analyticsTracker.apply {
            track(event = PianoEvent.PRODUCT_DISPLAY, productAnalytics)

            track(event = PianoEvent.PRODUCT_CHECKOUT_STEP_1, productAnalytics)
        }
    }

    /**
     * The screen is reported under the fixed name "Subscription" whatever page or context is
     * shown.
     */
    private fun airshipTrackScreen() {
        pushManager.trackScreen("Subscription", application)
    }
}
