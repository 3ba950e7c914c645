/*
 * Contract for searching users by a query string, returning the server's search reply in a
 * NetworkResult.
 */
package org.selnotec.messenger.domain.repository

import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.UserSearchResponseDto

interface FeedRepository {
    suspend fun searchUsers(query: String): NetworkResult<UserSearchResponseDto>
}
