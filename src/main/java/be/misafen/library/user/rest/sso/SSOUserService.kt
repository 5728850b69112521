/*
 * Implements UserService over the SSO REST API. Request bodies are built with buildJsonObject, and
 * every URL goes through Backend.url. Every response passes through checked, which returns the
 * body text of a 2xx answer or throws. That text is then decoded with the injected Json. Calls
 * about an existing session send the login token as bearer auth, while login, register, refresh
 * and resetPassword send none.
 */
package be.misafen.library.user.rest.sso

import be.misafen.library.core.network.Backend
import be.misafen.library.user.UserService
import be.misafen.library.user.entity.Accesses
import be.misafen.library.user.entity.Credentials
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.Login
import be.misafen.library.user.entity.Profile
import be.misafen.library.user.entity.RegisterForm
import be.misafen.library.user.entity.SocialCredentials
import be.misafen.library.user.utils.DeviceDisconnectedRemotelyException
import be.misafen.library.user.utils.InvalidLongTermTokenException
import be.misafen.library.user.utils.MaxConnectionLimitException
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.encodeURLPathPart
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The SSO user and token API (`https://api-gateway.news.example/sso/api/v1`): JSON in, JSON out,
 * the login token as a bearer token. Error answers carry `{"error": code}`; the codes
 * `max_connection_limit`, `device_disconnected` and `invalid_long_term_token` become the user
 * exceptions, any other refusal the Ktor response exception of its status.
 */
internal class SSOUserService(private val client: HttpClient, private val json: Json) : UserService {

    /**
     * The when is exhaustive over the sealed Credentials, so a new subtype must get its own
     * branch. Both branches return the body text, which is decoded as a Login.
     */
    override suspend fun login(credentials: Credentials): Login = when (credentials) {
        is EmailCredentials -> postJson("/login", credentials.toJson())
        is SocialCredentials -> postJson("/login/social", credentials.toJson())
    }.decode(Login.serializer())

    /**
     * A null birthDate is sent as a JSON null. optins and prefs are left out when null.
     * newsletters is always sent, as [] when empty. gender goes as "FEMALE" or "MALE".
     */
    override suspend fun register(credentials: EmailCredentials, form: RegisterForm): Login =
        postJson("/register", buildJsonObject {
            put("email", credentials.email)
            put("password", credentials.password)
            put("lastName", form.lastName)
            put("firstName", form.firstName)
            put("birthDate", form.birthDate)
            put("gender", form.gender.name)
            put("postalCode", form.postalCode)
            form.optins?.let { optins -> putJsonArray("optins") { optins.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } } }
            // The pair becomes a one-entry object: ("key", "value") gives "prefs":{"key":"value"}.
            form.pref?.let { (key, value) -> putJsonObject("prefs") { put(key, value) } }
            putJsonArray("newsletters") {
                form.newsletters.forEach {
                    add(buildJsonObject {
                        put("code", it.code)
                        put("subscribed", it.subscribed)
                    })
                }
            }
        }).decode(Login.serializer())

    /**
     * Refresh sends no bearer token, only the id and the long-term token. A refused token comes
     * back from checked as InvalidLongTermTokenException.
     */
    override suspend fun refresh(login: Login): Login =
        postJson("/token/refresh", buildJsonObject {
            put("loginId", login.loginId)
            put("longTermToken", login.longTermToken)
        }).decode(Login.serializer())

    override suspend fun profile(login: Login): Profile =
        checked(client.get(Backend.url(userUrl(login, "/profile"))) { bearerAuth(login.loginToken) })
            .decode(Profile.serializer())

    override suspend fun accesses(login: Login): Accesses =
        checked(client.get(Backend.url(userUrl(login, "/accesses"))) { bearerAuth(login.loginToken) })
            .decode(Accesses.serializer())

    /**
     * The answer's body is ignored: only a failure, thrown by checked, reaches the caller.
     */
    override suspend fun resetPassword(email: String) {
        postJson("/password/reset", buildJsonObject { put("email", email) })
    }

    /**
     * Logout sends the login token as bearer and the long-term token in the body.
     */
    override suspend fun logout(login: Login) {
        postJson("/logout", buildJsonObject {
            put("loginId", login.loginId)
            put("longTermToken", login.longTermToken)
        }) { bearerAuth(login.loginToken) }
    }

    override suspend fun disconnectAll(credentials: Credentials) {
        postJson("/devices/disconnect-all", credentials.toJson())
    }

    /**
     * The url is used as given, absolute and not under BASE_URL. The body is the same credentials
     * JSON as login.
     */
    override suspend fun linkSocial(login: Login, credentials: Credentials, url: String) {
        checked(client.post(Backend.url(url)) {
            bearerAuth(login.loginToken)
            setBody(TextContent(credentials.toJson().toString(), ContentType.Application.Json))
        })
    }

    /**
     * Expects {"token": "..."}. A missing key makes getValue throw NoSuchElementException, and a
     * body that is not an object makes jsonObject throw IllegalArgumentException.
     */
    override suspend fun jwtToken(login: Login, partner: String): String {
        val text = checked(client.get(Backend.url(userUrl(login, "/jwt"))) {
            bearerAuth(login.loginToken)
            parameter("partner", partner)
        })
        return json.parseToJsonElement(text).jsonObject.getValue("token").jsonPrimitive.content
    }

    /**
     * The login id is path-encoded: an id "a b" gives BASE_URL/users/a%20b/profile.
     */
    private fun userUrl(login: Login, path: String) = "$BASE_URL/users/${login.loginId.encodeURLPathPart()}$path"

    /**
     * block runs before setBody, so it can add headers such as bearer auth, but postJson always
     * sets the body.
     */
    private suspend fun postJson(
        path: String,
        body: JsonObject,
        block: HttpRequestBuilder.() -> Unit = {},
    ): String = checked(client.post(Backend.url(BASE_URL + path)) {
        block()
        setBody(TextContent(body.toString(), ContentType.Application.Json))
    })

    /** The body of a 2xx answer; any other answer becomes its exception. */
    private suspend fun checked(response: HttpResponse): String {
        // The body is read before the status check so that an error code can be parsed from it and
        // the exceptions can carry it.
        val text = response.bodyAsText()
        if (response.status.isSuccess()) return text
        // A known error code wins over the status: a 403 with {"error":"max_connection_limit"}
        // throws MaxConnectionLimitException. Unknown codes fall through to the status.
        when (errorCode(text)) {
            ERROR_MAX_CONNECTION_LIMIT -> throw MaxConnectionLimitException()
            ERROR_DEVICE_DISCONNECTED -> throw DeviceDisconnectedRemotelyException()
            ERROR_INVALID_LONG_TERM_TOKEN -> throw InvalidLongTermTokenException()
        }
        // A 401 without a known code gives ClientRequestException. Any failing status outside
        // 300..499 gives ServerResponseException.
        throw when (response.status.value) {
            in 300..399 -> RedirectResponseException(response, text)
            in 400..499 -> ClientRequestException(response, text)
            else -> ServerResponseException(response, text)
        }
    }

    /**
     * Text that is not JSON, not an object, or has no primitive "error" gives null, because
     * runCatching turns parse failures into null.
     */
    private fun errorCode(text: String): String? = runCatching {
        json.parseToJsonElement(text).jsonObject["error"]?.jsonPrimitive?.contentOrNull
    }.getOrNull()

    private fun <T> String.decode(serializer: kotlinx.serialization.KSerializer<T>): T =
        json.decodeFromString(serializer, this)

    /**
     * The social network goes in lower case, FACEBOOK as "facebook", matching the serial names of
     * Social.
     */
    private fun Credentials.toJson(): JsonObject = when (this) {
        is EmailCredentials -> buildJsonObject {
            put("email", email)
            put("password", password)
            put("stayConnected", stayConnected)
        }

        is SocialCredentials -> buildJsonObject {
            put("social", social.name.lowercase())
            put("token", token)
        }
    }

    companion object {
        /**
         * BASE_URL is public, while the error codes stay private to this class.
         */
        const val BASE_URL = "https://api-gateway.news.example/sso/api/v1"

        private const val ERROR_MAX_CONNECTION_LIMIT = "max_connection_limit"
        private const val ERROR_DEVICE_DISCONNECTED = "device_disconnected"
        private const val ERROR_INVALID_LONG_TERM_TOKEN = "invalid_long_term_token"
    }
}
