/*
 * Holds everything the chat screen shows as one immutable value. Being a data class, it gets
 * copy() for changing single fields.
 */
package org.selnotec.messenger.presentation.chat

import org.selnotec.messenger.data.remote.dto.MessageItemDto

/**
 * Every field has a default, so ChatUiState() is a valid empty state. The four nullable fields
 * start as null, and canSendMessage starts true while every other flag starts false.
 */
data class ChatUiState(
    val chatId: String = "",
    val chatTitle: String = "Chat",
    val isVerified: Boolean = false,
    val canSendMessage: Boolean = true,
    val messages: List<MessageItemDto> = emptyList(),
    val messageText: String = "",
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val hasMore: Boolean = false,
    val currentUserId: String = "",
    val otherUserId: String? = null,
    val otherAvatarFileId: String? = null,
    val otherLastSeen: Int? = null,
    val scrollTarget: String? = null
)
