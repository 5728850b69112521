package be.misafen.library.user

import be.misafen.library.user.analytics.UserAnalyticsConsumer
import be.misafen.library.user.entity.PurchaseConfig
import be.misafen.library.user.entity.UserConfig
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

private const val PAYMENT_TYPE = "inapp_subscription"

/**
 * The user library's settings (the stage cookie, the in-app subscription products) and the user
 * events' analytics consumer (registered with the analytics mediator when the container starts).
 */
val userModule = DI.Module("user") {
    bind<UserConfig>() with singleton { UserConfig(cookieStage = "misafen_stage=1") }

    bind<PurchaseConfig>() with singleton {
        PurchaseConfig(
            products = mapOf(
                "subscriptionStartMonth" to PurchaseConfig.Product(PAYMENT_TYPE, true, "google_start", "start_month"),
                "subscriptionPremiumMonth" to PurchaseConfig.Product(PAYMENT_TYPE, true, "google_premium", "premium_month_2021"),
            ),
            offerVersion = null,
        )
    }

    bind<UserAnalyticsConsumer>() with eagerSingleton { UserAnalyticsConsumer(instance()) }
}
