/*
 * Declares the blacklist and contact endpoints of the user API as Retrofit suspend functions, each
 * returning the raw Response so callers check the HTTP status and the body themselves. Both list
 * endpoints page with offset and limit query parameters, and removals send their DTO as the body
 * of a DELETE request.
 */
package org.selnotec.messenger.data.remote.api

import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.BlacklistCreateRequestDto
import org.selnotec.messenger.data.remote.dto.BlacklistCreateResponseDto
import org.selnotec.messenger.data.remote.dto.BlacklistDeleteRequestDto
import org.selnotec.messenger.data.remote.dto.BlacklistListResponseDto
import org.selnotec.messenger.data.remote.dto.ContactCountResponseDto
import org.selnotec.messenger.data.remote.dto.ContactCreateRequestDto
import org.selnotec.messenger.data.remote.dto.ContactCreateResponseDto
import org.selnotec.messenger.data.remote.dto.ContactDeleteRequestDto
import org.selnotec.messenger.data.remote.dto.ContactListResponseDto
import org.selnotec.messenger.data.remote.dto.ContactUpdateRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    /**
     * With the defaults this returns the first 20 entries; the next page is offset 20, limit 20.
     */
    @GET("v1/user/blacklist/list")
    suspend fun getBlacklist(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 20,
    ): Response<BlacklistListResponseDto>

    @POST("v1/user/blacklist/add")
    suspend fun addToBlacklist(
        @Body request: BlacklistCreateRequestDto,
    ): Response<BlacklistCreateResponseDto>

    @HTTP(method = "DELETE", path = "v1/user/blacklist/remove", hasBody = true)
    suspend fun removeFromBlacklist(
        @Body request: BlacklistDeleteRequestDto,
    ): Response<BaseResponseDto>

    /**
     * Pages the same way as getBlacklist, starting at offset 0 with 20 per page.
     */
    @GET("v1/user/contact/list")
    suspend fun getContacts(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 20,
    ): Response<ContactListResponseDto>

    @GET("v1/user/contact/count")
    suspend fun getContactCount(): Response<ContactCountResponseDto>

    @POST("v1/user/contact/add")
    suspend fun addContact(
        @Body request: ContactCreateRequestDto,
    ): Response<ContactCreateResponseDto>

    @HTTP(method = "DELETE", path = "v1/user/contact/remove", hasBody = true)
    suspend fun removeContact(
        @Body request: ContactDeleteRequestDto,
    ): Response<BaseResponseDto>

    /**
     * PATCH sends only the update DTO, and the reply holds just the base response fields.
     */
    @PATCH("v1/user/contact/update")
    suspend fun updateContact(
        @Body request: ContactUpdateRequestDto,
    ): Response<BaseResponseDto>
}
