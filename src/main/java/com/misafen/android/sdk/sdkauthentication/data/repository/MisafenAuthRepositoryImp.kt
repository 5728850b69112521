/*
 * Wraps the service's three token calls (code exchange, refresh and logout) behind the repository
 * interface. Each method first records on the injected manager which kind of call is running, then
 * runs the service call in an async job on Dispatchers.Default, awaits it, and wraps the value in
 * the matching Result success type. Failures are logged through AuthLogger before being returned
 * as Result.Error.
 */
package com.misafen.android.sdk.sdkauthentication.data.repository

import com.misafen.android.sdk.sdkauthentication.data.entities.AuthCallAPI
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager
import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthRepository
import com.misafen.android.sdk.sdkauthentication.domain.models.response.Result
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthLogout
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenAuthTokenData
import com.misafen.android.sdk.sdkauthentication.domain.models.webview.MisafenRefreshToken

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Turns each service call into a Result; any Exception thrown on the way is caught and returned as
 * Result.Error instead of propagating, except cancellation, which propagates.
 */
@Singleton
class MisafenAuthRepositoryImp
/**
 * Both dependencies are injected; because the repository is a singleton, the manager it writes to
 * is shared by every call made through it.
 */
@Inject
constructor(
    val service: AuthServices,
    private val authOriginCallApIManager: AuthOriginCallApIManager) :
    IMisafenAuthRepository {

  override suspend fun getAccessTokenFromCode(data: MisafenAuthTokenData): Result {
    return try {
      // The call kind is written before the request starts; code exchange and refresh both mark
      // DEFAULT, while logout marks LOGOUT.
      authOriginCallApIManager.mAuthCallAPI = AuthCallAPI.DEFAULT
      withContext(Dispatchers.Default) {
        val deferred = async {
          service.accessTokenFromCode(data)
        }
        // await suspends until the job finishes and rethrows any exception from the service call,
        // so a failing request reaches the catch blocks below.
        val result = deferred.await()
        if (deferred.isCompleted) {
          // The response holds the tokens, so only the outcome is logged
          AuthLogger.log("getAccessTokenFromCode ==> success")
          return@withContext Result.AccessTokenFromCodeSuccess(result)
        } else {
          return@withContext deferred.getCompletionExceptionOrNull()?.let {
            Result.Error(it.message ?: "error - access token from code/challenge")
          } ?: Result.Loading
        }
      }
    } catch (e: CancellationException) {
      // Rethrown so that cancelling the caller's coroutine stops it rather than being reported as
      // Result.Error.
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
      AuthLogger.log("---> ERROR when trying to get access token from code : ${e.message}")
      // An exception with no message gives Result.Error with an empty string.
      Result.Error(e.message.orEmpty())
    }
  }

  override suspend fun refreshToken(data: MisafenRefreshToken): Result {
    return try {
      // Uses the same DEFAULT marker as the code exchange.
      authOriginCallApIManager.mAuthCallAPI = AuthCallAPI.DEFAULT
      withContext(Dispatchers.Default) {
        val deferred = async {
          service.refreshToken(data)
        }
        val result = deferred.await()
        if (deferred.isCompleted) {
          // Unlike the code exchange, a successful refresh is not logged.
          return@withContext Result.RefreshTokenSuccess(result)
        } else {
          return@withContext deferred.getCompletionExceptionOrNull()?.let {
            Result.Error(it.message ?: "error - refresh token")
          } ?: Result.Loading
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
      AuthLogger.log("---> ERROR when trying to refresh token : ${e.message}")
      Result.Error(e.message.orEmpty())
    }
  }

  override suspend fun logoutTokens(data: MisafenAuthLogout): Result {
    return try {
      // Logout is the only call here that marks LOGOUT on the manager.
      authOriginCallApIManager.mAuthCallAPI = AuthCallAPI.LOGOUT
      withContext(Dispatchers.Default) {
        val deferred = async {
          service.logoutTokens(data)
        }
        val result = deferred.await()
        if (deferred.isCompleted) {
          return@withContext Result.LogoutTokensSuccess(result)
        } else {
          return@withContext deferred.getCompletionExceptionOrNull()?.let {
            Result.Error(it.message ?: "error - logout")
          } ?: Result.Loading
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
      AuthLogger.log("---> ERROR when trying to logout tokens : ${e.message}")
      // Failure handling matches the other two methods: stack trace, log line, then Result.Error
      // with the message or an empty string.
      Result.Error(e.message.orEmpty())
    }
  }
}
