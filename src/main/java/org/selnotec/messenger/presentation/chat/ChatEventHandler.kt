/*
 * Shows error events as a snackbar, suspending until it is dismissed; scroll events do nothing
 * here.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.material3.SnackbarHostState

internal suspend fun handleChatEvent(
    event: ChatEvent,
    snackbarHostState: SnackbarHostState,
) {
    when (event) {
        is ChatEvent.ShowError -> snackbarHostState.showSnackbar(event.message)
        ChatEvent.ScrollToBottom -> Unit
    }
}
