/*
 * Contract for authentication and device sessions. It covers password and one-time-code sign-in,
 * registration with an invite, push token upload, password change, and listing or revoking
 * sessions. Every call except isLoggedIn and logout returns a NetworkResult around the server's
 * reply DTO.
 */
package org.selnotec.messenger.domain.repository

import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.LoginResponseDto
import org.selnotec.messenger.data.remote.dto.RegisterResponseDto
import org.selnotec.messenger.data.remote.dto.SessionsListResponseDto

interface AuthRepository {
    suspend fun login(login: String, password: String): NetworkResult<LoginResponseDto>
    suspend fun requestLoginCode(login: String): NetworkResult<BaseResponseDto>
    /**
     * Pairs with requestLoginCode: the code requested for a login is sent back here together with
     * that login.
     */
    suspend fun verifyCode(login: String, otp: String): NetworkResult<LoginResponseDto>
    suspend fun register(login: String, password: String, invite: String): NetworkResult<RegisterResponseDto>
    suspend fun updatePushToken(fcmToken: String): NetworkResult<BaseResponseDto>
    suspend fun changePassword(oldPassword: String, newPassword: String): NetworkResult<BaseResponseDto>
    suspend fun getSessionsList(): NetworkResult<SessionsListResponseDto>
    suspend fun revokeSession(sessionId: String): NetworkResult<BaseResponseDto>
    suspend fun revokeAllExceptCurrent(): NetworkResult<BaseResponseDto>
    /**
     * Suspends like the network calls, but returns a plain Boolean instead of a NetworkResult.
     */
    suspend fun isLoggedIn(): Boolean
    /**
     * Not a suspend function, so it can be called from code that is not in a coroutine.
     */
    fun logout()
}
