package be.misafen.library.user

import be.misafen.library.core.access.AccessConsumerInterface
import be.misafen.library.user.entity.Accesses
import be.misafen.library.user.entity.Credentials
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.Login
import be.misafen.library.user.entity.Profile
import be.misafen.library.user.entity.RegisterForm
import be.misafen.library.user.utils.DeviceDisconnectedRemotelyException
import be.misafen.library.user.utils.InvalidLongTermTokenException
import be.misafen.library.user.utils.MaxConnectionLimitException
import be.misafen.library.user.utils.UserException
import com.telritec.mobile.news.manager.replica.ReplicaManager
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

/**
 * The signed-in user: signs in (e-mail or social network), registers, keeps the session, the
 * profile and the accesses on the device, renews the session from the long-term token, and signs
 * out. A stored profile means a signed-in user.
 *
 * Failures: HTTP refusals surface as the Ktor response exceptions (a wrong e-mail or password is a
 * `ClientRequestException`, an e-mail already registered one with status 409); a full device
 * count as [MaxConnectionLimitException]; a session closed from elsewhere as
 * [DeviceDisconnectedRemotelyException]; a refused long-term token as
 * [InvalidLongTermTokenException] (both drop the stored session).
 */
class UserManager internal constructor(
    private val service: UserService,
    private val store: UserStore,
) {

    private val sessionMutex = Mutex()

    /** The credentials of the last sign-in refused for too many devices, for [disconnectAll]. */
    @Volatile
    private var limitedCredentials: Credentials? = null

    /** The current session, or null when nobody is signed in. */
    @get:JvmName("currentLogin")
    val login: Login?
        get() = store.login

    /** The signed-in user's profile, or null when nobody is signed in. */
    @get:JvmName("currentProfile")
    val profile: Profile?
        get() = store.profile

    @get:JvmName("isLoggedIn")
    val isLogged: Boolean
        get() = store.profile != null && store.login != null

    fun getLogin(): Login? = store.login

    fun getProfile(): Profile? = store.profile

    fun isLogged(): Boolean = isLogged

    /** The accesses loaded last, or null when nobody is signed in. */
    fun getAccesses(): Accesses? = store.accesses

    /** Whether the signed-in user's accesses name [service]; false when nobody is signed in. */
    fun hasAccessToService(service: String): Boolean =
        store.accesses?.accessList?.any { it.name == service } ?: false

    /** Whether the signed-in user has access to the service of [consumer]. */
    fun hasAccessToService(consumer: AccessConsumerInterface): Boolean = hasAccessToService(consumer.service)

    /**
     * Signs in, then loads and stores the profile and the accesses. A login whose
     * [Login.urlLinkSocial] is set is stored too: [linkSocial] then links the social network.
     */
    suspend fun login(credentials: Credentials): Login {
        val login = try {
            service.login(credentials)
        } catch (e: MaxConnectionLimitException) {
            limitedCredentials = credentials
            throw e
        }
        limitedCredentials = null
        open(login)
        // As after the legacy sign-in: the replica engine loads the issues and their access again.
        ReplicaManager.setForceRefreshCache()
        return login
    }

    /** Creates the account, then signs it in like [login]. */
    suspend fun register(credentials: EmailCredentials, form: RegisterForm): Login {
        val login = service.register(credentials, form)
        open(login)
        ReplicaManager.setForceRefreshCache()
        return login
    }

    /** Links the social network of [credentials] to the signed-in account through [urlLinkSocial]. */
    suspend fun linkSocial(credentials: Credentials, urlLinkSocial: String) {
        val login = store.login ?: throw UserException("Nobody is signed in")
        authorized(login) { service.linkSocial(it, credentials, urlLinkSocial) }
    }

    /**
     * Renews the stored session from its long-term token and reloads the profile and the
     * accesses. Does nothing when nobody is signed in, nor when another caller renewed the session
     * while this one waited: a second renewal would drop the token that caller is using.
     */
    suspend fun autoLogin() {
        val asked = store.login
        sessionMutex.withLock {
            val current = store.login ?: return
            if (current != asked) return
            open(refreshOrDrop(current))
        }
    }

    /** Loads the accesses of [login] (and stores them when it is the current session). */
    suspend fun loadAccesses(login: Login): Accesses {
        val accesses = authorized(login) { service.accesses(it) }
        if (store.login?.loginId == login.loginId) store.saveAccesses(accesses)
        return accesses
    }

    /** Asks the back end to e-mail a password reset link; true once the request is accepted. */
    suspend fun resetPassword(email: String): Boolean {
        service.resetPassword(email)
        return true
    }

    /**
     * Closes every session of the account whose sign-in was last refused for too many devices;
     * the back end e-mails the user about it.
     */
    suspend fun disconnectAll() {
        val credentials = limitedCredentials ?: throw UserException("No sign-in was refused for too many devices")
        service.disconnectAll(credentials)
        limitedCredentials = null
    }

    /** A token that identifies the signed-in user to [partner]. */
    suspend fun loadJwtToken(partner: String): String {
        val login = store.login ?: throw UserException("Nobody is signed in")
        return authorized(login) { service.jwtToken(it, partner) }
    }

    /**
     * Signs out: closes the session on the back end (a refusal there does not keep the user
     * signed in) and drops it from the device. False when nobody was signed in.
     */
    suspend fun logout(): Boolean {
        val current = store.login
        if (current == null) {
            store.clear()
            return false
        }
        try {
            service.logout(current)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The session is closed on this device whatever the back end answered.
        }
        store.clear()
        ReplicaManager.setForceRefreshCache()
        return true
    }

    private suspend fun open(login: Login) {
        val profile = service.profile(login)
        val accesses = service.accesses(login)
        store.save(login, profile, accesses)
    }

    private suspend fun refreshOrDrop(login: Login): Login =
        try {
            service.refresh(login)
        } catch (e: DeviceDisconnectedRemotelyException) {
            store.clear()
            throw e
        } catch (e: InvalidLongTermTokenException) {
            store.clear()
            throw e
        }

    /** Runs [call] with [login]; when its login token has expired, renews it once and runs it again. */
    private suspend fun <T> authorized(login: Login, call: suspend (Login) -> T): T =
        try {
            call(login)
        } catch (e: ClientRequestException) {
            if (e.response.status != HttpStatusCode.Unauthorized) throw e
            call(renew(login))
        }

    private suspend fun renew(login: Login): Login = sessionMutex.withLock {
        val current = store.login
        when {
            current == null || current.loginId != login.loginId -> service.refresh(login)
            // Renewed meanwhile by another call.
            current.loginToken != login.loginToken -> current
            else -> refreshOrDrop(current).also { store.saveLogin(it) }
        }
    }
}
