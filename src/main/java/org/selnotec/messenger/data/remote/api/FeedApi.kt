/*
 * Single Retrofit endpoint that searches users by a text sent as the query parameter.
 */
package org.selnotec.messenger.data.remote.api

import org.selnotec.messenger.data.remote.dto.UserSearchResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedApi {
    @GET("v1/feed/user/search")
    suspend fun searchUsers(@Query("query") query: String): Response<UserSearchResponseDto>
}
