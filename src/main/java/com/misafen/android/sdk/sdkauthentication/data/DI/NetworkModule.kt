/*
 * Assembles the HTTP stack: one OkHttpClient with URL-rewriting, header, response and body
 * interceptors, and a Retrofit AuthServices that decodes JSON over that client. The client needs
 * the preferences and origin-call manager from AuthModule, so both modules must sit in one
 * component.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI

import be.misafen.library.core.network.Backend
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager
import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors
import com.misafen.android.sdk.sdkauthentication.data.services.interceptors.BodyInterceptor
import com.misafen.android.sdk.sdkauthentication.data.services.interceptors.HeadersInterceptor
import com.misafen.android.sdk.sdkauthentication.data.services.interceptors.ResponseInterceptor
import com.misafen.android.sdk.sdkauthentication.data.webview.builder.SharedAuth
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Dagger Module used to compose not injectable object.
 */
@Module
class NetworkModule {

    @Singleton
    @Provides
    fun providesCacheErrors() = CacheErrors()

    /**
     * Application interceptors run in the order added on the way out (URL rewrite,
     * ResponseInterceptor, BodyInterceptor) and in reverse on the response. HeadersInterceptor, as
     * a network interceptor, runs last on each actual network request, so it sees the rewritten
     * URL.
     */
    @Singleton
    @Provides
    fun provideOkhttpClient(
        cacheErrors: CacheErrors,
        authCryptoSharedPreferencesManager : ISDKAuthCryptoSharedPrefs,
        authOriginCallApIManager: AuthOriginCallApIManager
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().url(Backend.url(chain.request().url.toString())).build()) }
            .addNetworkInterceptor(HeadersInterceptor(authCryptoSharedPreferencesManager , authOriginCallApIManager))
            .addInterceptor(ResponseInterceptor(cacheErrors))
            .addInterceptor(BodyInterceptor())
            .build()
    }

    @OptIn(ExperimentalSerializationApi::class)
    @Singleton
    @Provides
    fun provideAuthServices(
        okHttpClient: OkHttpClient
    ): AuthServices {
        // Unknown response fields are dropped instead of failing decoding. Properties left at
        // their defaults are omitted from request bodies. Lenient mode accepts loosely formed JSON
        // such as unquoted strings.
        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = false
            isLenient = true
        }

        // The base URL is read once, when this singleton is first created, so
        // SharedAuth.mMisafenAuthBuilder must be set by then. A null builder gives an empty
        // string, which Retrofit rejects with IllegalArgumentException.
        return Retrofit.Builder()
            .baseUrl(SharedAuth.mMisafenAuthBuilder?.baseUrl ?: "")
            .client(okHttpClient)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .build()
            .create(AuthServices::class.java)
    }
}
