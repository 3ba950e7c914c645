/*
 * Fetches achievement lists, either the caller's own or one user's by id. Each method passes its
 * AchievementApi call to safeApiCall with the injected Json, so both return a NetworkResult of
 * AchievementListResponseDto.
 */
package org.selnotec.messenger.data.repository

import javax.inject.Inject
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.data.remote.api.AchievementApi
import org.selnotec.messenger.data.remote.dto.AchievementListResponseDto
import org.selnotec.messenger.domain.repository.AchievementRepository

class AchievementRepositoryImpl @Inject constructor(
    private val achievementApi: AchievementApi,
    private val json: Json
) : AchievementRepository {

    override suspend fun getMyAchievements(): NetworkResult<AchievementListResponseDto> =
        safeApiCall(json) { achievementApi.getMyAchievements() }

    /**
     * The userId is passed through unchanged, so a blank id reaches the API as given.
     */
    override suspend fun getUserAchievements(userId: String): NetworkResult<AchievementListResponseDto> =
        safeApiCall(json) { achievementApi.getUserAchievements(userId) }
}
