/*
 * Sealed event type with three cases, so an exhaustive when over it needs no else branch.
 */
package org.selnotec.messenger.presentation.contacts

sealed class ContactsEvent {
    data class NavigateToChat(val chatId: String) : ContactsEvent()
    data class ShowError(val message: String) : ContactsEvent()
    data class ShowSuccess(val message: String) : ContactsEvent()
}
