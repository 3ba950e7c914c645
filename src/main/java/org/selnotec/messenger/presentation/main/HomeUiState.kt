/*
 * Home screen state holding the chat list, loading and has-more flags, and the active account,
 * which defaults to null.
 */
package org.selnotec.messenger.presentation.main

import org.selnotec.messenger.data.local.AccountInfo
import org.selnotec.messenger.data.remote.dto.PrivateChatListItemDto

data class HomeUiState(
    val chats: List<PrivateChatListItemDto> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val activeAccount: AccountInfo? = null,
)
