package be.misafen.sdk.validation.data.network.interceptors

import be.misafen.library.core.network.Backend
import be.misafen.sdk.validation.data.ValidationSDK

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the kill-switch requests to the back end ([Backend.url]) with the app's identity: JSON
 * accepted, and the package and version names the app gave the SDK (when it gave them).
 */
class HeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()
            .url(Backend.url(original.url.toString()).toHttpUrl())
            .header("Accept", "application/json")
            .apply {
                if (ValidationSDK.packageName.isNotEmpty()) header("X-App-Package", ValidationSDK.packageName)
                if (ValidationSDK.versionName.isNotEmpty()) header("X-App-Version", ValidationSDK.versionName)
            }
            .build()
        return chain.proceed(request)
    }
}
