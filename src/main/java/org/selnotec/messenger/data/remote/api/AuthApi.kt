/*
 * Retrofit suspend endpoints for registration, sign-in, token refresh, password change and session
 * management. Each returns the raw Response, so a caller can pass it through safeApiCall to get a
 * NetworkResult. Sign-in works either with a password or with a code that is first requested and
 * then verified, and both ways end in the same LoginResponseDto. Session calls list sessions,
 * revoke one or all but the current one, and attach a push token.
 */
package org.selnotec.messenger.data.remote.api

import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.ChangePasswordRequestDto
import org.selnotec.messenger.data.remote.dto.LoginCodeRequestDto
import org.selnotec.messenger.data.remote.dto.LoginRequestDto
import org.selnotec.messenger.data.remote.dto.LoginResponseDto
import org.selnotec.messenger.data.remote.dto.RegisterRequestDto
import org.selnotec.messenger.data.remote.dto.RegisterResponseDto
import org.selnotec.messenger.data.remote.dto.SessionsListResponseDto
import org.selnotec.messenger.data.remote.dto.TokenRefreshRequestDto
import org.selnotec.messenger.data.remote.dto.TokenRefreshResponseDto
import org.selnotec.messenger.data.remote.dto.VerifyCodeRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {

    @POST("v1/auth/register")
    suspend fun register(
        @Body request: RegisterRequestDto
    ): Response<RegisterResponseDto>

    @POST("v1/auth/login/password")
    suspend fun login(
        @Body request: LoginRequestDto,
        @Header("X-Client-Type") clientType: String = "android"
    ): Response<LoginResponseDto>

    /**
     * Starts code sign-in; the reply is only a BaseResponseDto, so login data comes from the later
     * verifyCode call.
     */
    @POST("v1/auth/login/code")
    suspend fun requestLoginCode(
        @Body request: LoginCodeRequestDto,
        @Header("X-Client-Type") clientType: String = "android"
    ): Response<BaseResponseDto>

    @POST("v1/auth/login/verify_code")
    suspend fun verifyCode(
        @Body request: VerifyCodeRequestDto,
        @Header("X-Client-Type") clientType: String = "android"
    ): Response<LoginResponseDto>

    @POST("v1/auth/token/refresh")
    suspend fun refreshToken(
        @Body request: TokenRefreshRequestDto
    ): Response<TokenRefreshResponseDto>

    @POST("v1/auth/password/change")
    suspend fun changePassword(
        @Body request: ChangePasswordRequestDto
    ): Response<BaseResponseDto>

    /**
     * The session id is placed in the URL path, whereas revokeAllExceptCurrent below takes no id
     * at all.
     */
    @POST("v1/auth/sessions/revoke/{session_id}")
    suspend fun revokeSession(
        @Path("session_id") sessionId: String
    ): Response<BaseResponseDto>

    @POST("v1/auth/sessions/revoke_all_except_current")
    suspend fun revokeAllExceptCurrent(): Response<BaseResponseDto>

    @GET("v1/auth/sessions/list")
    suspend fun getSessionsList(): Response<SessionsListResponseDto>

    /**
     * The push token travels as the fcm_token query parameter of a POST with no body, so it is
     * part of the request URL.
     */
    @POST("v1/auth/sessions/update_push_token")
    suspend fun updatePushToken(
        @Query("fcm_token") fcmToken: String
    ): Response<BaseResponseDto>
}
