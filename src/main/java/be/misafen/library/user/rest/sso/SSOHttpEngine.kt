/*
 * A Ktor client engine that sends each request through OkHttp. It converts the HttpRequestData
 * into an OkHttp Request and suspends while OkHttp runs the call asynchronously. It then reads the
 * whole response into memory and wraps it as HttpResponseData. Only byte-array and empty request
 * bodies are accepted. Cancelling the calling coroutine cancels the OkHttp call.
 */
package be.misafen.library.user.rest.sso

import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.callContext
import io.ktor.client.engine.mergeHeaders
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The Ktor client engine of the SSO calls: each request goes out through OkHttp. The URL is used
 * as the request names it (callers pass it through `Backend.url`). Bodies are read whole.
 */
internal class SSOHttpEngine(private val okHttpClient: OkHttpClient) : HttpClientEngineBase("sso-okhttp") {

    override val config: HttpClientEngineConfig = HttpClientEngineConfig()

    /**
     * Listing HttpTimeout lets a client using this engine install the HttpTimeout plugin. That
     * plugin enforces its timeout by cancelling the call coroutine, which reaches OkHttp through
     * await.
     */
    override val supportedCapabilities: Set<HttpClientEngineCapability<*>> = setOf(HttpTimeout)

    @OptIn(InternalAPI::class)
    override suspend fun execute(data: HttpRequestData): HttpResponseData {
        // The call context is captured before suspending, so the response is tied to this call's
        // job.
        val context = callContext()
        // The request time is taken before the request is sent, not when the answer arrives.
        val requestTime = GMTDate()
        val request = data.toOkHttpRequest()
        val response = okHttpClient.newCall(request).await()
        return response.use {
            // The body is read whole inside use, so the OkHttp response is closed before
            // returning. A missing body becomes zero bytes.
            val body = it.body?.bytes() ?: ByteArray(0)
            val headers = Headers.build {
                // Each name-value pair is appended separately, so a header that repeats keeps all
                // of its values.
                it.headers.forEach { (name, value) -> append(name, value) }
            }
            // The protocol is compared as text: only "http/2" maps to HTTP/2, and everything else
            // is reported as HTTP/1.1.
            HttpResponseData(
                HttpStatusCode.fromValue(it.code),
                requestTime,
                headers,
                if (it.protocol.toString() == "http/2") HttpProtocolVersion.HTTP_2_0 else HttpProtocolVersion.HTTP_1_1,
                ByteReadChannel(body),
                context
            )
        }
    }

    @OptIn(InternalAPI::class)
    private fun HttpRequestData.toOkHttpRequest(): Request {
        val builder = Request.Builder().url(url.toString())
        // Content-Length and Content-Type are skipped because OkHttp derives them from the
        // RequestBody. The media type is passed to the body below instead.
        mergeHeaders(headers, body) { name, value ->
            if (name != HttpHeaders.ContentLength && name != HttpHeaders.ContentType) builder.addHeader(name, value)
        }
        val content = body
        // Ktor's TextContent extends ByteArrayContent, so the JSON bodies of SSOUserService take
        // the first branch. Streamed or channel bodies throw.
        val bytes = when (content) {
            is OutgoingContent.ByteArrayContent -> content.bytes()
            is OutgoingContent.NoContent -> null
            else -> throw UnsupportedOperationException("Unsupported request body ${content::class.java.name}")
        }
        // OkHttp needs a body for POST, PUT and PATCH and refuses one for GET. A POST with
        // NoContent gets an empty body with no media type, and a GET with NoContent gets null.
        val requestBody = bytes?.toRequestBody(content.contentType?.toString()?.toMediaTypeOrNull())
            ?: if (method.value in METHODS_WITH_BODY) ByteArray(0).toRequestBody(null) else null
        builder.method(method.value, requestBody)
        return builder.build()
    }

    private suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                if (!continuation.isCancelled) continuation.resumeWithException(e)
            }
        })
    }

    private companion object {
        val METHODS_WITH_BODY = setOf("POST", "PUT", "PATCH")
    }
}
