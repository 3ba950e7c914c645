package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Immutable page of private chat list items with a flag telling whether more follow.
 */
@Serializable
data class PrivateChatListDataDto(
    val items: List<PrivateChatListItemDto>,
    @SerialName("has_more") val hasMore: Boolean
)
