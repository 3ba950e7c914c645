/*
 * Decodes one achievement from JSON, mapping snake_case keys through @SerialName; nullable fields
 * default to null and may be absent, while a missing achievementId, code, name, badgeType or
 * isCompleted fails decoding.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AchievementItemDto(
    @SerialName("achievement_id")
    val achievementId: Int,
    val code: String,
    val name: String,
    val description: String? = null,
    val icon: String? = null,
    val category: String? = null,
    @SerialName("badge_type")
    val badgeType: String,
    @SerialName("is_completed")
    val isCompleted: Boolean,
    @SerialName("unlocked_at")
    val unlockedAt: String? = null,
    val progress: Int? = null,
    @SerialName("required_progress")
    val requiredProgress: Int? = null,
)
