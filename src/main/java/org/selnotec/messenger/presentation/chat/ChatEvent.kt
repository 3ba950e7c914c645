/*
 * Chat screen events: scroll to bottom, or show an error text.
 */
package org.selnotec.messenger.presentation.chat

sealed class ChatEvent {
    data object ScrollToBottom : ChatEvent()
    data class ShowError(val message: String) : ChatEvent()
}
