/*
 * Implements the authentication repository by wrapping each AuthApi call in safeApiCall with the
 * shared Json instance, so every network method returns a NetworkResult to the caller. Only the
 * login and verifyCode paths change local state: on Success they store the tokens and user id
 * through SessionManager, record the login as account meta, then ask PushTokenManager to register
 * the push token. isLoggedIn and logout read and clear that same SessionManager state without any
 * network call.
 */
package org.selnotec.messenger.data.repository

import javax.inject.Inject
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.local.PushTokenManager
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.api.AuthApi
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.ChangePasswordRequestDto
import org.selnotec.messenger.data.remote.dto.LoginCodeRequestDto
import org.selnotec.messenger.data.remote.dto.LoginRequestDto
import org.selnotec.messenger.data.remote.dto.LoginResponseDto
import org.selnotec.messenger.data.remote.dto.RegisterRequestDto
import org.selnotec.messenger.data.remote.dto.RegisterResponseDto
import org.selnotec.messenger.data.remote.dto.SessionsListResponseDto
import org.selnotec.messenger.data.remote.dto.VerifyCodeRequestDto
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.domain.repository.AuthRepository

class AuthRepositoryImpl @Inject constructor(
    private val authApi: AuthApi,
    private val sessionManager: SessionManager,
    private val pushTokenManager: PushTokenManager,
    private val json: Json
) : AuthRepository {

    /**
     * The side effects run inside also, so the caller gets back the very result safeApiCall
     * produced. They run only for Success, so a failed login never calls SessionManager and leaves
     * any stored session as it was.
     */
    override suspend fun login(login: String, password: String): NetworkResult<LoginResponseDto> =
        safeApiCall(json) {
            authApi.login(LoginRequestDto(login, password))
        }.also { result ->
            if (result is NetworkResult.Success) {
                // result.data is the parsed response body; its own data field carries the access
                // token, refresh token and user id.
                val data = result.data.data
                sessionManager.saveSession(data.accessToken, data.refreshToken, data.userId)
                sessionManager.updateAccountMeta(login, null)
                // Register the push token with the server after a successful login.
                pushTokenManager.registerPushToken()
            }
        }

    /**
     * Stores nothing locally; a session is saved only once verifyCode succeeds for the same login.
     */
    override suspend fun requestLoginCode(login: String): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { authApi.requestLoginCode(LoginCodeRequestDto(login)) }

    /**
     * Mirrors login step for step, with the one-time code in place of the password.
     */
    override suspend fun verifyCode(login: String, otp: String): NetworkResult<LoginResponseDto> =
        safeApiCall(json) {
            authApi.verifyCode(VerifyCodeRequestDto(login, otp))
        }.also { result ->
            if (result is NetworkResult.Success) {
                val data = result.data.data
                sessionManager.saveSession(data.accessToken, data.refreshToken, data.userId)
                sessionManager.updateAccountMeta(login, null)
                // Same as [login] above: register the push token on success.
                pushTokenManager.registerPushToken()
            }
        }

    override suspend fun register(
        login: String,
        password: String,
        invite: String,
    ): NetworkResult<RegisterResponseDto> =
        safeApiCall(json) {
            authApi.register(RegisterRequestDto(login, password, invite))
            // Register does NOT save a session.
        }

    override suspend fun updatePushToken(fcmToken: String): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { authApi.updatePushToken(fcmToken) }

    override suspend fun changePassword(oldPassword: String, newPassword: String): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { authApi.changePassword(ChangePasswordRequestDto(oldPassword, newPassword)) }

    override suspend fun getSessionsList(): NetworkResult<SessionsListResponseDto> =
        safeApiCall(json) { authApi.getSessionsList() }

    override suspend fun revokeSession(sessionId: String): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { authApi.revokeSession(sessionId) }

    override suspend fun revokeAllExceptCurrent(): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { authApi.revokeAllExceptCurrent() }

    /**
     * Answers from the locally stored session alone, without asking the server.
     */
    override suspend fun isLoggedIn(): Boolean = sessionManager.isLoggedIn

    /** Clears the stored session. */
    override fun logout() = sessionManager.clearSession()
}
