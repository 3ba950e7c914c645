/*
 * Serializable response envelope holding a status string and achievement data; decoding fails if
 * either field is missing.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AchievementListResponseDto(
    val status: String,
    val data: AchievementListDataDto,
)
