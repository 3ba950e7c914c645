/*
 * Decodes one private chat list entry from JSON, mapping each snake_case key to a property and
 * keeping createdAt as an unparsed string.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The companion ids, chat data and last message may be absent and decode as null, while the other
 * four keys must be present for decoding to succeed.
 */
@Serializable
data class PrivateChatListItemDto(
    @SerialName("chat_id")
    val chatId: String,

    @SerialName("chat_type")
    val chatType: String,

    @SerialName("chat_companion_ids")
    val chatCompanionIds: List<String>? = null,

    @SerialName("chat_data")
    val chatData: ProfileByUserIdDataDto? = null,

    @SerialName("last_message")
    val lastMessage: MessageItemDto? = null,

    @SerialName("created_at")
    val createdAt: String,

    @SerialName("unread_count")
    val unreadCount: Int
)
