package be.misafen.library.user

import be.misafen.library.user.entity.Accesses
import be.misafen.library.user.entity.Credentials
import be.misafen.library.user.entity.EmailCredentials
import be.misafen.library.user.entity.Login
import be.misafen.library.user.entity.Profile
import be.misafen.library.user.entity.RegisterForm

/**
 * The user back end as UserManager uses it. HTTP refusals surface as the Ktor response exceptions
 * (4xx: `ClientRequestException`, 5xx: `ServerResponseException`); the refusals the app handles
 * itself as the [be.misafen.library.user.utils.UserException] subclasses.
 */
internal interface UserService {
    suspend fun login(credentials: Credentials): Login
    suspend fun register(credentials: EmailCredentials, form: RegisterForm): Login
    suspend fun refresh(login: Login): Login
    suspend fun profile(login: Login): Profile
    suspend fun accesses(login: Login): Accesses
    suspend fun resetPassword(email: String)
    suspend fun logout(login: Login)
    suspend fun disconnectAll(credentials: Credentials)
    suspend fun linkSocial(login: Login, credentials: Credentials, url: String)
    suspend fun jwtToken(login: Login, partner: String): String
}
