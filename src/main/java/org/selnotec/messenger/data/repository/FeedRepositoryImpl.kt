/*
 * Searches users by a text query: the query goes unchanged to FeedApi inside safeApiCall with the
 * injected Json, and the result comes back as a NetworkResult.
 */
package org.selnotec.messenger.data.repository

import javax.inject.Inject
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.data.remote.api.FeedApi
import org.selnotec.messenger.data.remote.dto.UserSearchResponseDto
import org.selnotec.messenger.domain.repository.FeedRepository

class FeedRepositoryImpl @Inject constructor(
    private val feedApi: FeedApi,
    private val json: Json
) : FeedRepository {

    /**
     * An empty query is not filtered out here.
     */
    override suspend fun searchUsers(query: String): NetworkResult<UserSearchResponseDto> =
        safeApiCall(json) { feedApi.searchUsers(query) }
}
