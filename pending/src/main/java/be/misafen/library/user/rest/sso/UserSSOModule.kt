package be.misafen.library.user.rest.sso

import android.content.Context
import be.misafen.library.user.UserManager
import be.misafen.library.user.UserStore
import be.misafen.library.user.analytics.UserAirshipAnalyticsConsumer
import be.misafen.library.user.userModule
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton
import java.util.concurrent.TimeUnit

/**
 * The user library on the SSO back end: one UserManager for the app, its Airship analytics
 * consumer (registered with the analytics mediator when the container starts), plus [userModule].
 */
val userSSOModule = DI.Module("userSSO") {
    importOnce(userModule)

    bind<UserManager>() with singleton {
        val json = Json { ignoreUnknownKeys = true }
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        val client = HttpClient(SSOHttpEngine(okHttpClient)) {
            expectSuccess = false
            install(HttpTimeout) {
                requestTimeoutMillis = 30_000
            }
        }
        UserManager(SSOUserService(client, json), UserStore(instance<Context>(), json))
    }

    bind<UserAirshipAnalyticsConsumer>() with eagerSingleton { UserAirshipAnalyticsConsumer(instance(), instance()) }
}
