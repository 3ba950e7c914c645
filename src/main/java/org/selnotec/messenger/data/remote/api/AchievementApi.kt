/*
 * Retrofit endpoints that fetch achievement lists, either for the signed-in user or for another
 * user whose id is inserted as the {user_id} path segment.
 */
package org.selnotec.messenger.data.remote.api

import org.selnotec.messenger.data.remote.dto.AchievementListResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AchievementApi {
    @GET("v1/achievement/my")
    suspend fun getMyAchievements(): Response<AchievementListResponseDto>

    @GET("v1/achievement/user/{user_id}")
    suspend fun getUserAchievements(@Path("user_id") userId: String): Response<AchievementListResponseDto>
}
