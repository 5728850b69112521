/*
 * Application subclass that wires app-wide services at process start: it supplies a
 * dependency-injection container from which managers are resolved lazily, a WorkManager
 * configuration logging at INFO, and a billing manager exposed through the billing interface.
 * onCreate runs startup in a fixed order: the CxSdkInitializer component, the IDidomi
 * implementations handed to didomiManager, the Gemius SDK, app managers, the kiosk user bridge,
 * billing, a default edition preference and remote config, which is then shared with
 * InterstitialAd. onTrimMemory resets interstitial state once the UI is hidden.
 */
package be.misafen.sudinfo.androidApp

import androidx.lifecycle.LifecycleObserver
import androidx.startup.AppInitializer
import androidx.work.Configuration

import be.misafen.android.sdk.billing.domain.interfaces.application.IBillingSDKApplicationBilling
import be.misafen.library.user.UserManager
import be.misafen.library.user.entity.PurchaseConfig
import be.misafen.sudinfo.androidApp.logic.ad.InterstitialAd
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.IDidomi
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AdsDidomiImpl
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AirshipDidomiImpl
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.CxenseDidomiImpl
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.FacebookDidomiImpl
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.GemiusDidomiImpl
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.GoogleDidomiImpl
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.PianoAnalyticsDidomiImpl
import be.misafen.sudinfo.androidApp.logic.purchases.BillingManager
import be.misafen.sudinfo.androidApp.ui.newspaper.BridgeKioskImpl

import com.telritec.mobile.news.app.AppManager
import com.telritec.mobile.news.helper.ui.FirebaseRemoteConfigHelper
import com.telritec.mobile.news.manager.FactoryManager
import com.telritec.mobile.news.manager.PreferencesManager
import com.gemius.sdk.GemiusSdk

import io.piano.android.cxense.CxSdkInitializer

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

open class Application : android.app.Application(), DIAware, Configuration.Provider,
    IBillingSDKApplicationBilling, LifecycleObserver {
    override val di by DI.lazy {
    }

    override val workManagerConfiguration: Configuration = Configuration.Builder()
        .setMinimumLoggingLevel(android.util.Log.INFO)
        .build()

    /**
     * Each is looked up from di on first access, which in this class happens inside onCreate and
     * initializeBillingManager.
     */
    private val didomiManager: DidomiManager by instance()
    private val userManager: UserManager by instance()
    private val purchaseConfig: PurchaseConfig by instance()

    private lateinit var billingManager: BillingManager

    lateinit var firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper

    /**
     * Each implementation receives this Application at construction, before onCreate runs; the
     * whole list is passed to didomiManager.initialize.
     */
    private val didomiImplementations = mutableListOf<IDidomi>(
        GoogleDidomiImpl(this),
        GemiusDidomiImpl(this),
        AirshipDidomiImpl(this),
        AdsDidomiImpl(this),
        PianoAnalyticsDidomiImpl(this),
        FacebookDidomiImpl(this),
        CxenseDidomiImpl(this)
    )


    override fun onCreate() {
        super.onCreate()
        AppInitializer.getInstance(this).initializeComponent(CxSdkInitializer::class.java)

        didomiManager.initialize(this, didomiImplementations)

        initializeGemiusSDK()

        AppManager.loadManagers(this)

        // Bridge for kiosk user
        FactoryManager.setUserManager(BridgeKioskImpl::class.java)

        startLargeTool()

        // Init billing manager
        initializeBillingManager()

        // Writes the default edition id only when none is stored, so a value saved on an earlier
        // launch is kept.
        if (PreferencesManager.getPrefSSOEditionId(this) == null) {
            PreferencesManager.setPrefSSOEditionId(this, "SU_QUOTIDIENS,BRUXELLES")
        }

        firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper()

        firebaseRemoteConfigHelper.initFirebaseRemoteConfig()

        // The helper is created and initialized before being shared, so InterstitialAd receives an
        // already initialized instance.
        InterstitialAd.firebaseRemoteConfigHelper = firebaseRemoteConfigHelper
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate has run
     * initializeBillingManager.
     */
    override fun getBillingManager(): BillingManager {
        return billingManager
    }

    private fun isBillingManagerInitialized() = this::billingManager.isInitialized

    private fun initializeBillingManager() {
        billingManager = BillingManager(this, userManager, purchaseConfig)
        if (isBillingManagerInitialized()) {
            billingManager.initializeBilling()
        }
    }

    fun initializeGemiusSDK() {
        GemiusSdk.init(this)
    }

    private fun startLargeTool() {
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible; other levels leave the
        // interstitial state untouched.
        if (level == TRIM_MEMORY_UI_HIDDEN)
            InterstitialAd.resetState()
    }
}
