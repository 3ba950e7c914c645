/*
 * Implements UserRepository by forwarding each contact and blacklist operation to UserApi. Every
 * call runs inside safeApiCall together with the injected Json, so callers get a NetworkResult
 * instead of the raw API response. The methods share no state beyond the two injected dependencies
 * and need no particular call order.
 */
package org.selnotec.messenger.data.repository

import javax.inject.Inject
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.data.remote.api.UserApi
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
import org.selnotec.messenger.domain.repository.UserRepository

class UserRepositoryImpl @Inject constructor(
    private val userApi: UserApi,
    private val json: Json
) : UserRepository {

    /**
     * offset and limit pass straight through without any range check, so paging limits are left to
     * the server.
     */
    override suspend fun getContacts(offset: Int, limit: Int): NetworkResult<ContactListResponseDto> =
        safeApiCall(json) { userApi.getContacts(offset, limit) }

    override suspend fun getContactCount(): NetworkResult<ContactCountResponseDto> =
        safeApiCall(json) { userApi.getContactCount() }

    /**
     * Create and update requests arrive already built by the caller, unlike the removal methods
     * below.
     */
    override suspend fun addContact(request: ContactCreateRequestDto): NetworkResult<ContactCreateResponseDto> =
        safeApiCall(json) { userApi.addContact(request) }

    override suspend fun updateContact(request: ContactUpdateRequestDto): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { userApi.updateContact(request) }

    /**
     * Callers supply only the user id, which is wrapped into ContactDeleteRequestDto here to form
     * the request body.
     */
    override suspend fun removeContact(userId: String): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { userApi.removeContact(ContactDeleteRequestDto(userId)) }

    /**
     * Uses the same unchecked offset and limit pass-through as getContacts.
     */
    override suspend fun getBlacklist(offset: Int, limit: Int): NetworkResult<BlacklistListResponseDto> =
        safeApiCall(json) { userApi.getBlacklist(offset, limit) }

    override suspend fun addToBlacklist(request: BlacklistCreateRequestDto): NetworkResult<BlacklistCreateResponseDto> =
        safeApiCall(json) { userApi.addToBlacklist(request) }

    /**
     * Mirrors removeContact, wrapping the id in BlacklistDeleteRequestDto.
     */
    override suspend fun removeFromBlacklist(userId: String): NetworkResult<BaseResponseDto> =
        safeApiCall(json) { userApi.removeFromBlacklist(BlacklistDeleteRequestDto(userId)) }
}
