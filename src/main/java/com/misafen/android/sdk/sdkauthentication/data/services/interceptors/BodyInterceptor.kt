package com.misafen.android.sdk.sdkauthentication.data.services.interceptors

import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

/**
 * OkHttp interceptor that logs the request and response bodies.
 * The whole response body is read into memory, so use this for debugging.
 */
internal class BodyInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Log request body
        val requestBody = request.body
        // Writing into a local buffer leaves the request itself untouched, so the logged text
        // comes from this copy.
        val requestBuffer = Buffer()

        if (requestBody != null) {
            requestBody.writeTo(requestBuffer)
            // Charset falls back to UTF-8 when there is no content type or when it names no
            // charset.
            val charset: Charset = when (val contentType = requestBody.contentType()) {
                null -> UTF8
                else -> contentType.charset(UTF8) ?: UTF8
            }

            val requestString = requestBuffer.readString(charset)
            AuthLogger.log(" ---> Request Body: $requestString")
        }

        val startTime = System.nanoTime()

        val response: Response = chain.proceed(request)
        val endTime = System.nanoTime()
        // Integer division truncates, so 1_999_999 ns is logged as 1 ms.
        val durationMs = (endTime - startTime) / 1_000_000 // nanoTime to ms

        // Log response body
        val responseBody: ResponseBody? = response.body
        var responseString = ""
        var mediaType: MediaType? = null

        if (responseBody != null) {
            mediaType = responseBody.contentType()
            // string() reads the whole body into memory and closes it. A missing body leaves
            // responseString empty and mediaType null.
            responseString = responseBody.string()
        }

        AuthLogger.log("<----- ${response.code} ${response.message} ($durationMs" + "ms)")
        AuthLogger.log(" ---> Response Body: $responseString")

        // The body was consumed above, so it is rebuilt from the read string
        return response.newBuilder()
            .body(responseString.toResponseBody(mediaType))
            .build()
    }
}
