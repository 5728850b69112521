/*
 * Builds the auth SDK's shared singletons: encrypted-preference storage from the application
 * context, the repository, the origin-call manager and three view-model factories. Each provider
 * is scoped @Singleton, so within one AuthSDKComponent every consumer of a key gets the same
 * instance. The preferences and origin-call manager are thereby shared with the HTTP client built
 * in NetworkModule.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI

import android.content.Context

import com.misafen.android.sdk.sdkauthentication.data.managers.AuthCryptoSharedPreferencesManager
import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp
import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthRepository
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs
import com.misafen.android.sdk.sdkauthentication.presentation.webview.AuthLogoutViewModelFactory
import com.misafen.android.sdk.sdkauthentication.presentation.webview.AuthRefreshTokenViewModelFactory
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGViewModelFactory

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Dagger Module used to compose not injectable object.
 */
@Module
class AuthModule {

    @Provides
    @Singleton
    fun providesCryptoSharedPreferences(
        @Named("auth_app_context") context: Context,
    ) : ISDKAuthCryptoSharedPrefs {
        return AuthCryptoSharedPreferencesManager(context)
    }

    /**
     * Bound to the interface type. The factories below ask for MisafenAuthRepositoryImp, a
     * different Dagger key, so they are not served by this provider.
     */
    @Provides
    @Singleton
    fun providesMisafenAuthRepository(
        services: AuthServices,
        authOriginCallApIManager: AuthOriginCallApIManager
    ) : IMisafenAuthRepository {
        return MisafenAuthRepositoryImp(
            services,
            authOriginCallApIManager
        )
    }

    /**
     * Receives the same CacheErrors singleton that ResponseInterceptor is given in NetworkModule,
     * so what that interceptor records is visible to the view models this factory creates.
     */
    @Provides
    @Singleton
    fun providesGPGViewModelFactory(
        repository: MisafenAuthRepositoryImp,
        cacheErrors: CacheErrors,
        authCryptoSharedPreferencesManager : ISDKAuthCryptoSharedPrefs
    ) : GPGViewModelFactory {
        return GPGViewModelFactory(
            repository,
            cacheErrors,
            authCryptoSharedPreferencesManager
        )
    }

    @Provides
    @Singleton
    fun providesAuthLogoutViewModelFactory(
        repository: MisafenAuthRepositoryImp,
        authCryptoSharedPreferencesManager : ISDKAuthCryptoSharedPrefs
    ) : AuthLogoutViewModelFactory {
        return AuthLogoutViewModelFactory(
            repository,
            authCryptoSharedPreferencesManager
        )
    }

    @Provides
    @Singleton
    fun providesAuthRefreshTokenViewModelFactory(
        repository: MisafenAuthRepositoryImp
    ) : AuthRefreshTokenViewModelFactory {
        return AuthRefreshTokenViewModelFactory(
            repository
        )
    }

    /**
     * Has no dependencies; its single instance is handed to both the repository and
     * HeadersInterceptor, so both work on the same object.
     */
    @Provides
    @Singleton
    fun providesAuthOriginCallApIManager() : AuthOriginCallApIManager {
        return AuthOriginCallApIManager()
    }
}
