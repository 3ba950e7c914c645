/*
 * Contract for loading achievements, either the signed-in user's own or another user's by id, each
 * wrapped in NetworkResult.
 */
package org.selnotec.messenger.domain.repository

import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.AchievementListResponseDto

interface AchievementRepository {
    suspend fun getMyAchievements(): NetworkResult<AchievementListResponseDto>
    suspend fun getUserAchievements(userId: String): NetworkResult<AchievementListResponseDto>
}
