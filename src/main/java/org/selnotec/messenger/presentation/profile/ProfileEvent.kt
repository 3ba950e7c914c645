/*
 * Closed set of three event types: opening a chat by id, or showing an error or success message
 * text.
 */
package org.selnotec.messenger.presentation.profile

sealed class ProfileEvent {
    data class NavigateToChat(val chatId: String) : ProfileEvent()
    data class ShowError(val message: String) : ProfileEvent()
    data class ShowSuccess(val message: String) : ProfileEvent()
}
