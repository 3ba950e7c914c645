/*
 * Keeps the contacts screen's state in one StateFlow and sends one-off messages (errors,
 * successes, navigation) through a SharedFlow. Each action launches a coroutine in viewModelScope,
 * sets a busy flag, calls UserRepository or ChatRepository, and maps the three NetworkResult cases
 * to state updates and events. A successful add, remove or rename calls loadContacts again, so the
 * list is refetched from the start rather than patched in place. The dialog methods only edit
 * state fields, and addContact and saveRename later read the query fields those methods wrote.
 */
package org.selnotec.messenger.presentation.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.ContactCreateRequestDto
import org.selnotec.messenger.data.remote.dto.ContactUpdateRequestDto
import org.selnotec.messenger.domain.repository.ChatRepository
import org.selnotec.messenger.domain.repository.UserRepository

/**
 * Both repositories are constructor-injected, and any request still running in viewModelScope is
 * cancelled when the ViewModel is cleared.
 */
class ContactsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val chatRepository: ChatRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ContactsUiState())
    val uiState: StateFlow<ContactsUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no extra buffer, emit returns at once and the event is lost if nothing is
     * collecting, and it suspends until every active collector has taken it.
     */
    private val _events = MutableSharedFlow<ContactsEvent>()
    val events: SharedFlow<ContactsEvent> = _events.asSharedFlow()

    init {
        // The first page is requested as soon as the ViewModel is created, before any screen
        // action.
        loadContacts()
    }

    /**
     * Replaces the list with the first page and resets hasMore, so it also serves as the refresh
     * after every change. It skips the isLoading check that loadMore does.
     */
    fun loadContacts() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = userRepository.getContacts()
            when (result) {
                is NetworkResult.Success -> {
                    _uiState.update {
                        it.copy(
                            contacts = result.data.data.items,
                            hasMore = result.data.data.hasMore,
                            isLoading = false
                        )
                    }
                }
                is NetworkResult.Error -> {
                    // The first server error message is shown, and the fallback text is used when
                    // the errors list is empty.
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(
                        ContactsEvent.ShowError(
                            result.errors.firstOrNull()?.message ?: "Failed to load contacts"
                        )
                    )
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(ContactsEvent.ShowError("Connection error"))
                }
            }
        }
    }

    fun loadMore() {
        // The guard and the offset both use this snapshot taken before the coroutine starts.
        val state = _uiState.value
        // No second page request starts while a load is running, and none starts once the last
        // page has reported hasMore as false.
        if (state.isLoading || !state.hasMore) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The offset is the number of items already shown. For example, 20 loaded contacts
            // means the next request asks for items from offset 20.
            val offset = state.contacts.size
            val result = userRepository.getContacts(offset)
            when (result) {
                is NetworkResult.Success -> {
                    _uiState.update { current ->
                        current.copy(
                            contacts = current.contacts + result.data.data.items,
                            hasMore = result.data.data.hasMore,
                            isLoading = false
                        )
                    }
                }
                is NetworkResult.Error -> {
                    // Paging errors are silent. Only isLoading is cleared, and hasMore stays true,
                    // so a later loadMore call retries the same offset.
                    _uiState.update { it.copy(isLoading = false) }
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    fun showAddDialog() {
        // The query is cleared each time the dialog opens, so old input is not carried over.
        _uiState.update { it.copy(showAddDialog = true, addContactQuery = "") }
    }

    fun hideAddDialog() {
        _uiState.update { it.copy(showAddDialog = false) }
    }

    fun onAddContactQueryChange(value: String) {
        _uiState.update { it.copy(addContactQuery = value) }
    }

    fun addContact() {
        // Blank input is never sent, and a request is not started while one is marked as running.
        val query = _uiState.value.addContactQuery.trim()
        if (query.isBlank() || _uiState.value.isAdding) return

        // A leading "@" is stripped before the query is sent
        val dto = if (query.startsWith("@")) {
            // For example, "@alice" and "alice" both send login "alice". removePrefix strips only
            // one leading "@".
            ContactCreateRequestDto(login = query.removePrefix("@"))
        } else {
            ContactCreateRequestDto(login = query)
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isAdding = true) }
            val result = userRepository.addContact(dto)
            when (result) {
                is NetworkResult.Success -> {
                    // The dialog closes only on success. On failure it stays open with the query
                    // so the user can correct it.
                    _uiState.update { it.copy(isAdding = false, showAddDialog = false) }
                    _events.emit(ContactsEvent.ShowSuccess("Contact added"))
                    loadContacts()
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isAdding = false) }
                    _events.emit(
                        ContactsEvent.ShowError(
                            result.errors.firstOrNull()?.message ?: "Failed to add contact"
                        )
                    )
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isAdding = false) }
                    _events.emit(ContactsEvent.ShowError("Connection error"))
                }
            }
        }
    }

    /**
     * Removal sets no busy flag, so the state does not change until the refetch.
     */
    fun removeContact(userId: String) {
        viewModelScope.launch {
            val result = userRepository.removeContact(userId)
            when (result) {
                is NetworkResult.Success -> {
                    _events.emit(ContactsEvent.ShowSuccess("Contact removed"))
                    loadContacts()
                }
                is NetworkResult.Error -> {
                    _events.emit(
                        ContactsEvent.ShowError(
                            result.errors.firstOrNull()?.message ?: "Failed to remove contact"
                        )
                    )
                }
                is NetworkResult.Exception -> {
                    _events.emit(ContactsEvent.ShowError("Connection error"))
                }
            }
        }
    }

    /**
     * The field is filled with the current name, and the target id is kept for saveRename.
     */
    fun showRenameDialog(userId: String, currentName: String) {
        _uiState.update {
            it.copy(
                showRenameDialog = true,
                renameUserId = userId,
                renameQuery = currentName
            )
        }
    }

    fun hideRenameDialog() {
        // Clearing renameUserId makes a later saveRename return early.
        _uiState.update { it.copy(showRenameDialog = false, renameUserId = null) }
    }

    fun onRenameQueryChange(value: String) {
        _uiState.update { it.copy(renameQuery = value) }
    }

    fun saveRename() {
        val userId = _uiState.value.renameUserId ?: return
        val name = _uiState.value.renameQuery.trim()
        if (_uiState.value.isRenaming) return

        viewModelScope.launch {
            _uiState.update { it.copy(isRenaming = true) }
            // A blank name is sent as null. For example, "   " trims to "" and goes out as null,
            // while addContact rejects blank input.
            val dto = ContactUpdateRequestDto(userId, name.takeIf { it.isNotBlank() })
            val result = userRepository.updateContact(dto)
            when (result) {
                is NetworkResult.Success -> {
                    _uiState.update {
                        it.copy(showRenameDialog = false, renameUserId = null, isRenaming = false)
                    }
                    _events.emit(ContactsEvent.ShowSuccess("Contact updated"))
                    loadContacts()
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isRenaming = false) }
                    _events.emit(
                        ContactsEvent.ShowError(
                            result.errors.firstOrNull()?.message ?: "Failed to update contact"
                        )
                    )
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isRenaming = false) }
                    _events.emit(ContactsEvent.ShowError("Connection error"))
                }
            }
        }
    }

    fun createChatWithContact(userId: String) {
        // Only one chat creation runs at a time across all contacts. The stored id also tells the
        // screen which contact is busy.
        if (_uiState.value.creatingChatForUserId != null) return

        viewModelScope.launch {
            _uiState.update { it.copy(creatingChatForUserId = userId) }
            val result = chatRepository.createChat(userId)
            when (result) {
                is NetworkResult.Success -> {
                    _uiState.update { it.copy(creatingChatForUserId = null) }
                    // The navigation event carries the chat id returned by the server, and the
                    // flag is cleared first so the screen is idle again if the user returns.
                    _events.emit(ContactsEvent.NavigateToChat(result.data.data.chatId))
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(creatingChatForUserId = null) }
                    _events.emit(
                        ContactsEvent.ShowError(
                            result.errors.firstOrNull()?.message ?: "Failed to create chat"
                        )
                    )
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(creatingChatForUserId = null) }
                    _events.emit(ContactsEvent.ShowError("Connection error"))
                }
            }
        }
    }
}
