/*
 * Serializable achievement payload with item lists grouped under string keys; a missing field
 * decodes as an empty map.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AchievementListDataDto(
    val items: Map<String, List<AchievementItemDto>> = emptyMap(),
)
