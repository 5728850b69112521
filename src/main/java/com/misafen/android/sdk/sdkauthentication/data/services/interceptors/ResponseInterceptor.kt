package com.misafen.android.sdk.sdkauthentication.data.services.interceptors

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors
import com.misafen.android.sdk.sdkauthentication.domain.models.response.errors.ErrorStatus

import java.nio.charset.Charset

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor

/**
 * Interceptor that logs the outgoing request and incoming response,
 * and handles any errors that may occur during network communication.
 * It also parses error responses and caches them if they indicate a failure.
 *
 * @property cacheErrors An instance of [CacheErrors] used to store temporary
 * error responses.
 */
internal class ResponseInterceptor(private val cacheErrors: CacheErrors) :
    Interceptor {
    private val UTF8 = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()

            val t1 = System.nanoTime()
            AuthLogger.log("Sending request ${request.url}, ${chain.connection()}, ${request.headers}")
            val response: Response = chain.proceed(chain.request())

            val t2 = System.nanoTime()
            AuthLogger.log("Received response for ${response.request.url}, ${(t2 - t1) / 1e6}, ${response.headers}")

            // Read response body
            val responseBody: ResponseBody? = response.body
            var responseString = ""

            if (responseBody != null) {
                val source = responseBody.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                // clone() reads a copy, so the buffered bytes stay in the source and the returned
                // response can still be read by the caller.
                responseString = buffer.clone().readString(UTF8)
                // Only 200 counts as success. Any other code, other 2xx included, is decoded as an
                // ErrorStatus and cached.
                if (response.code != 200) {
                    try {
                        cacheErrors.tempErrorStatus = Json.decodeFromString<ErrorStatus?>(responseString)
                    } catch (e: Exception) {
                        response.close()
                        throw e
                    }
                    AuthLogger.log("Response Error is $responseString")
                }
            }

            return response
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a body that does not decode as ErrorStatus, becomes a
            // synthetic response with code 999 and the message wrapped in braces.
            val builder = Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .body("{${e.message}}".toResponseBody())
            e.message?.let { builder.message(it) }
            return builder.build()
        }
    }
}
