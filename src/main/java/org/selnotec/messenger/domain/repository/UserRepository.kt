/*
 * Contract for the signed-in user's contacts and blacklist: paging, counting, adding, updating and
 * removing contacts, plus paging, adding and removing blocked users. Each call returns the
 * server's reply DTO in a NetworkResult.
 */
package org.selnotec.messenger.domain.repository

import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.BaseResponseDto
import org.selnotec.messenger.data.remote.dto.BlacklistCreateRequestDto
import org.selnotec.messenger.data.remote.dto.BlacklistCreateResponseDto
import org.selnotec.messenger.data.remote.dto.BlacklistListResponseDto
import org.selnotec.messenger.data.remote.dto.ContactCountResponseDto
import org.selnotec.messenger.data.remote.dto.ContactCreateRequestDto
import org.selnotec.messenger.data.remote.dto.ContactCreateResponseDto
import org.selnotec.messenger.data.remote.dto.ContactListResponseDto
import org.selnotec.messenger.data.remote.dto.ContactUpdateRequestDto

interface UserRepository {
    /**
     * offset and limit page the contacts, 20 at a time by default.
     */
    suspend fun getContacts(offset: Int = 0, limit: Int = 20): NetworkResult<ContactListResponseDto>
    suspend fun getContactCount(): NetworkResult<ContactCountResponseDto>
    suspend fun addContact(request: ContactCreateRequestDto): NetworkResult<ContactCreateResponseDto>
    suspend fun updateContact(request: ContactUpdateRequestDto): NetworkResult<BaseResponseDto>
    suspend fun removeContact(userId: String): NetworkResult<BaseResponseDto>
    /**
     * Pages the same way as getContacts, 20 per page by default.
     */
    suspend fun getBlacklist(offset: Int = 0, limit: Int = 20): NetworkResult<BlacklistListResponseDto>
    suspend fun addToBlacklist(request: BlacklistCreateRequestDto): NetworkResult<BlacklistCreateResponseDto>
    /**
     * Removal takes only a user id, while adding takes a full request DTO.
     */
    suspend fun removeFromBlacklist(userId: String): NetworkResult<BaseResponseDto>
}
