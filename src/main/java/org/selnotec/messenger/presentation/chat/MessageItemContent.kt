/*
 * Renders the message at a given index of a mixed item list as a bubble, flagged as the user's own
 * when its sender id matches the current user in the UI state. When the bubble's callback fires,
 * the soft keyboard is hidden first and the message is selected after a short delay on the given
 * scope; with no keyboard controller, selection happens at once.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.dto.MessageItemDto

internal class MessageItemContent(
    private val items: List<Any>,
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val uiState: State<ChatUiState>,
    private val selectedMessage: MutableState<MessageItemDto?>,
) {
    @Composable
    fun LazyItemScope.MessageItem(index: Int) {
        // The cast assumes the index holds a message, so any other item type throws
        // ClassCastException.
        val item = items[index] as MessageItemDto
        MessageBubble(
            item,
            item.senderId == uiState.value.currentUserId,
            {
                keyboardController?.let {
                    it.hide()
                    // Let the keyboard close before the message is selected
                    coroutineScope.launch {
                        delay(250)
                        selectedMessage.value = item
                    }
                } ?: run {
                    selectedMessage.value = item
                }
            },
        )
    }
}
