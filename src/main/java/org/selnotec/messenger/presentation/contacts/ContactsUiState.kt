/*
 * Immutable snapshot of the contacts screen: the contact list plus the flags and text used for
 * loading, adding and renaming.
 */
package org.selnotec.messenger.presentation.contacts

import org.selnotec.messenger.data.remote.dto.ContactInfoDto

/**
 * Every field has a default, so ContactsUiState() gives an empty list, empty queries, null ids and
 * every flag false.
 */
data class ContactsUiState(
    val contacts: List<ContactInfoDto> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val addContactQuery: String = "",
    val isAdding: Boolean = false,
    val showAddDialog: Boolean = false,
    val creatingChatForUserId: String? = null,
    val showRenameDialog: Boolean = false,
    val renameUserId: String? = null,
    val renameQuery: String = "",
    val isRenaming: Boolean = false
)
