/*
 * Wraps the Play Billing client for subscription queries and purchases.
 * initializeWithConfiguration stores the configuration, builds the client and connects; on a
 * successful setup it can load the user's current subscription and the product details for the
 * configured ids into the shared BillingSDKInfo. purchaseProduct starts either a new purchase or a
 * prorated replacement, depending on whether a current purchase was stored. Purchase updates are
 * stored in list, the first purchased but unacknowledged item is acknowledged on a coroutine, and
 * a successful acknowledgement hands the stored list to the registered purchase listener. Queries
 * and purchases return silently until the client has been built.
 */
package be.misafen.android.sdk.billing.data.entrypoint

import androidx.appcompat.app.AppCompatActivity

import be.misafen.android.sdk.billing.data.logger.BillingSDKLogger
import be.misafen.android.sdk.billing.domain.entity.BillingSDKConfiguration
import be.misafen.android.sdk.billing.domain.entity.BillingSDKInfo
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKEntryPoint
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKListener
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKPurchaseListener
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKUserSubscriptionListener

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own coroutine scope so that the purchase callback can launch acknowledgement work.
 */
class SDKBillingEntryPointImp : IBillingSDKEntryPoint, CoroutineScope {

	/**
	 * The context holds only a dispatcher and no Job, so each launch starts a top-level coroutine
	 * that no shared parent job tracks.
	 */
	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Default

	private lateinit var mBillingSDKConfiguration: BillingSDKConfiguration

	private lateinit var billingClient: BillingClient
	private val billingSDKInfo = BillingSDKInfo()
	/**
	 * The last purchase list from an OK update. The acknowledgement callback later forwards it, so
	 * it must be set before the acknowledgement completes.
	 */
	private var list: List<Purchase>? = null
	private var mBillingSDKListener: IBillingSDKListener? = null
	private var mIBillingSDKPurchaseListener: IBillingSDKPurchaseListener? = null
	private var mIBillingSDKUserSubscriptionListener: IBillingSDKUserSubscriptionListener? = null

	/**
	 * Registered as the client's listener in buildBillingClient. It receives the results of
	 * launchBillingFlow and other purchase updates.
	 */
	private val purchasesUpdatedListener =
		PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>? ->
			if (!isBillingClientInitialized()) {
				return@PurchasesUpdatedListener
			}

			when (billingResult.responseCode) {
				BillingClient.BillingResponseCode.OK -> {
					if (purchases != null) {
						list = purchases
						// Only index 0 is examined, and only when a purchase listener is
						// registered. If that purchase is pending or already acknowledged, nothing
						// is acknowledged and onPurchase is never called for this update.
						if (mIBillingSDKPurchaseListener != null && purchases.isNotEmpty()) {
							val purchase = purchases[0]
							if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
								if (!purchase.isAcknowledged) {
									val acknowledgePurchaseParams =
										AcknowledgePurchaseParams.newBuilder()
											.setPurchaseToken(purchase.purchaseToken)
									// The builder is passed unbuilt and is built inside
									// handlePurchase on the IO dispatcher.
									launch { handlePurchase(acknowledgePurchaseParams) }
								}
							}
						}
					}
				}

				else -> {
					billingResult.responseCode
				}
			}
		}


	/**
	 * Forwards the stored list only when a list, a purchase listener and a built client all exist
	 * and the result is OK. Any other response code is dropped without notifying anyone.
	 */
	private val acknowledgePurchaseResponseListener = object: AcknowledgePurchaseResponseListener {
		override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
			if (list == null) {
				return
			}
			if (mIBillingSDKPurchaseListener == null) {
				return
			}
			if (!isBillingClientInitialized()) {
				return
			}
			when (billingResult.responseCode) {
				BillingClient.BillingResponseCode.OK -> {
					mIBillingSDKPurchaseListener!!.onPurchase(billingResult,list!!)
				}
			}

		}
	}

	/**
	 * The call returns at once; the acknowledgement result arrives later in
	 * acknowledgePurchaseResponseListener.
	 */
	suspend fun handlePurchase(param: AcknowledgePurchaseParams.Builder) {
		if (!isBillingClientInitialized()) {
			return
		}
		withContext(Dispatchers.IO) {
			billingClient.acknowledgePurchase(
				param.build(), acknowledgePurchaseResponseListener
			)
		}
	}


	/**
	 * Guards every method that touches billingClient, because reading an unset lateinit property
	 * would throw.
	 */
	private fun isBillingClientInitialized(): Boolean {
		return this::billingClient.isInitialized
	}



	override fun registerToListener(observer: IBillingSDKListener) {
		mBillingSDKListener = observer
	}

	override fun registerToBillingPurchase(observer: IBillingSDKPurchaseListener) {
		mIBillingSDKPurchaseListener = observer
	}

	override fun registerToUserSubscriptionListener(observer: IBillingSDKUserSubscriptionListener) {
		mIBillingSDKUserSubscriptionListener = observer
	}

	/**
	 * Setting the field to null has the same effect whether or not a listener was registered; the
	 * let only skips the assignment when it is already null.
	 */
	override fun unregisterFromListener() {
		mBillingSDKListener?.let {
			mBillingSDKListener = null
		}
	}

	override fun unregisterFromBillingPurchaseListener() {
		mIBillingSDKPurchaseListener?.let {
			mIBillingSDKPurchaseListener = null
		}
	}

	override fun unregisterFromUserSubscriptionListener() {
		mIBillingSDKUserSubscriptionListener?.let {
			mIBillingSDKUserSubscriptionListener = null
		}
	}

	private fun isBillingSDKConfigurationInitialized(): Boolean {
		return this::mBillingSDKConfiguration.isInitialized
	}

	/**
	 * The order matters. buildBillingClient returns early without a configuration, and
	 * connectGooglePlay returns early without a built client.
	 */
	override fun initializeWithConfiguration(configuration: BillingSDKConfiguration) {
		mBillingSDKConfiguration = configuration
		buildBillingClient()
		connectGooglePlay()
	}

	private fun buildBillingClient() {
		if (!(this::mBillingSDKConfiguration.isInitialized)) {
			return
		}

		// With pending one-time purchases enabled, such purchases can arrive in the PENDING state.
		// purchasesUpdatedListener does not acknowledge them.
		val pendingPurchasesParams =
			PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

		billingClient =
			BillingClient.newBuilder(mBillingSDKConfiguration.context).setListener(
					purchasesUpdatedListener
			).enablePendingPurchases(pendingPurchasesParams).build()

	}

	private fun connectGooglePlay() {
		if (!isBillingClientInitialized()) {
			return
		}
		// Any exception thrown by startConnection is caught and discarded, leaving the client
		// unconnected.
		runCatching {
			billingClient.startConnection(object: BillingClientStateListener {
				override fun onBillingSetupFinished(billingResult: BillingResult) {
					if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
						BillingSDKLogger.log("** onBillingSetupFinished() **")
						// now we can retrieve the subscriptions
						if (isBillingSDKConfigurationInitialized()) {
							// The two flags are independent. The product queries work only here,
							// after setup, because getSubscription requires isReady.
							if (mBillingSDKConfiguration.needInitializeUserSubscription) {
								getUserSubscription()
							}
							if (mBillingSDKConfiguration.needInitializeProducts) {
								getSubscriptionsFromIds()
							}
						}
						if (isBillingClientInitialized() && billingClient.isReady) {
							BillingSDKLogger.log(
								" ? ${
									billingClient.isFeatureSupported(
										BillingClient.FeatureType.SUBSCRIPTIONS
									)
								}"
							)
						}
					}
				}

				// A disconnection is only logged; nothing in this class starts the connection
				// again.
				override fun onBillingServiceDisconnected() {
					BillingSDKLogger.log("onBillingServiceDisconnected() *****")
				}

			})
		}
	}




	override fun getUserSubscription() {
		if (!isBillingClientInitialized()) {
			return
		}
		// get only subscriptions
		val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(
			BillingClient.ProductType.SUBS
		).build()

		// Only the first subscription is stored. An empty result leaves any previously stored
		// purchase in place, and that stored value decides whether purchaseProduct upgrades.
		billingClient.queryPurchasesAsync(
			queryPurchasesParams
		) { billingResult, purchases ->

			when (billingResult.responseCode) {
				BillingClient.BillingResponseCode.OK -> {
					if (purchases.isNotEmpty()) {
						billingSDKInfo.purchase = purchases[0]
					}
					BillingSDKLogger.log(
						"getUserSubscriptionV2() - ${billingSDKInfo.purchase?.orderId} " +
								"************"
					)
				}
			}
		}
	}


	private fun getSubscriptionsFromIds() {
		if (!isBillingSDKConfigurationInitialized()) {
			return
		}
		// A null id list stops here. Each id sends its own asynchronous query, so the map fills
		// entry by entry in no fixed order.
		val subIds = mBillingSDKConfiguration.subscriptionIds ?: return
		if (!subIds.isEmpty()) {
			for (subId in subIds) {
				getSubscription(subId)
			}
		}

	}

	override fun getSubscription(productId: String) {
		if (!isBillingClientInitialized()) {
			return
		}
		if (!billingClient.isReady) {
			return
		}
		val queryProductDetailsParams =
			QueryProductDetailsParams.newBuilder().setProductList(
				mutableListOf(
					QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId)
						.setProductType(BillingClient.ProductType.SUBS)
						.build()
				)
			).build()

		billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
			when (billingResult.responseCode) {
				BillingClient.BillingResponseCode.OK -> {
					// Writing requires mapSubscriptions to be a HashMap at runtime, or the cast
					// throws. An empty result leaves any earlier entry for this id unchanged.
					if (productDetailsResult.productDetailsList.isNotEmpty()) {
						(billingSDKInfo.mapSubscriptions as HashMap<String, ProductDetails>)[productId] =
							productDetailsResult.productDetailsList[0]
					}
				}
			}
		}
	}

	/**
	 * Returns the live map, which may still be empty or partly filled while queries are running.
	 */
	override fun getMapSubscriptions(): Map<String, ProductDetails> {
		return billingSDKInfo.mapSubscriptions
	}

	override fun getPurchase(): Purchase? {
		return billingSDKInfo.purchase
	}



	/**
	 * Uses the first offer's token. A product with null or empty offer details yields an empty
	 * string, which is still passed to the flow builders.
	 */
	private fun getOfferToken(productDetails: ProductDetails): String {
		var offerToken = productDetails.subscriptionOfferDetails?.let { subscriptionOffers ->
			if (subscriptionOffers.isNotEmpty()) {
				subscriptionOffers[0].offerToken
			} else {
				""
			}
		}
		if (offerToken == null) {
			offerToken = ""
		}
		return offerToken
	}

	private fun finalisePurchase(productDetails: ProductDetails,
								 offerToken: String,
								 activity: AppCompatActivity) {

		val productDetailsParamsList = listOf(
			BillingFlowParams.ProductDetailsParams.newBuilder()
				.setProductDetails(productDetails)
				.setOfferToken(offerToken)
				.build()
		)

		val billingFlowParams = BillingFlowParams.newBuilder()
			.setProductDetailsParamsList(productDetailsParamsList)
			.build()
		// The result is only logged; the purchase outcome arrives through
		// purchasesUpdatedListener.
		val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
		BillingSDKLogger.log("purchaseProduct:: billing result is $billingResult")
	}

	private fun finaliseUpgrade(productDetails: ProductDetails,
								offerToken: String,
								activity: AppCompatActivity) {
		// Without a stored purchase there is no old token to replace, so no flow is launched.
		val pur = billingSDKInfo.purchase ?: return
		val productDetailsParamsList =
			BillingFlowParams.ProductDetailsParams.newBuilder()
				.setProductDetails(productDetails)
				// For one-time products, "setOfferToken" method shouldn't be called.
				// For subscriptions, to get an offer token, call
				// ProductDetails.subscriptionOfferDetails() for a list of offers
				// that are available to the user
				.setOfferToken(offerToken)
				.build()

		// Under this Play Billing mode the replacement takes effect immediately, the billing cycle
		// stays the same, and the price difference for the remaining period is charged.
		val ps =
			BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE

		val subUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
			.setOldPurchaseToken(pur.purchaseToken)
			.setSubscriptionReplacementMode(ps)
			.build()

		val billingFlowParams =
			BillingFlowParams.newBuilder()
				.setProductDetailsParamsList(listOf(productDetailsParamsList))
				.setSubscriptionUpdateParams(subUpdateParams)
				.build()

		billingClient.launchBillingFlow(activity, billingFlowParams)
	}

	/**
	 * subscribe to (V2) or upgrade a main subscription.
	 * we can directly subscribe to (V2), but modality of upgrading are more restrictive. In order to
	 * upgrade user needs a subscription.
	 */
	override fun purchaseProduct(
		activity: AppCompatActivity,
		productDetails: ProductDetails
	) {
		if (!isBillingClientInitialized()) {
			return
		}

		if (!billingClient.isReady) {
			return
		}
		val offerToken = getOfferToken(productDetails)

		// For example, once getUserSubscription has stored an active subscription, every later
		// call goes down the upgrade path, even for the same product.
		if (billingSDKInfo.purchase == null) {

			finalisePurchase(productDetails, offerToken, activity)

		} else {

			finaliseUpgrade(productDetails, offerToken, activity)
		}
	}





}
