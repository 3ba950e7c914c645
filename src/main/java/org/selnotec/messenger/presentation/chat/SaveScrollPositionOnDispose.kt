/*
 * On dispose, saves the id of the message at the first visible index, read from the reversed
 * message list so index 0 is the last message.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

internal class SaveScrollPositionOnDispose(
    private val viewModel: ChatViewModel,
    private val listState: LazyListState,
) : DisposableEffectResult {
    override fun dispose() {
        val state = viewModel.uiState.value
        if (state.messages.isNotEmpty()) {
            state.messages
                .asReversed()
                .getOrNull(listState.firstVisibleItemIndex)
                ?.messageId
                ?.let(viewModel::saveScrollPosition)
        }
    }
}
