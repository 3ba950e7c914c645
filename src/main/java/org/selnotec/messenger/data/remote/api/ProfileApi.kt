/*
 * Retrofit endpoints to read the signed-in user's profile, update it, and read another user's
 * profile by the id placed in the path.
 */
package org.selnotec.messenger.data.remote.api

import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileByUserIdResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileResponseDto
import org.selnotec.messenger.data.remote.dto.ProfileUpdateRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProfileApi {
    @GET("v1/profile/me")
    suspend fun getMyProfile(): Response<ProfileResponseDto>

    /**
     * Returns only a BaseResponseDto, so a caller needing the updated profile must call
     * getMyProfile again.
     */
    @PUT("v1/profile/edit")
    suspend fun editProfile(@Body request: ProfileUpdateRequestDto): Response<BaseResponseDto>

    @GET("v1/profile/{user_id}")
    suspend fun getUserProfile(@Path("user_id") userId: String): Response<ProfileByUserIdResponseDto>
}
