/*
 * Holds the blocked-users screen state and sends list, block and unblock requests through the user
 * repository. Each method changes a single BlacklistUiState through copy. One-off messages go out
 * on a SharedFlow with no replay, so a message emitted while nothing collects is dropped. The list
 * loads once at construction. After each successful block or unblock, the whole list is fetched
 * again rather than edited locally.
 */
package org.selnotec.messenger.presentation.settings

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
import org.selnotec.messenger.data.remote.dto.BlacklistCreateRequestDto
import org.selnotec.messenger.domain.repository.UserRepository

class BlacklistViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Every method changes this state through update with copy, so fields it does not name keep
     * their values.
     */
    private val _uiState = MutableStateFlow(BlacklistUiState())
    val uiState: StateFlow<BlacklistUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<BlacklistEvent>()
    val events: SharedFlow<BlacklistEvent> = _events.asSharedFlow()

    init {
        loadBlacklist()
    }

    fun loadBlacklist() {
        viewModelScope.launch {
            // isLoading is cleared on every result branch, so the screen cannot be left in the
            // loading state by a failed request.
            _uiState.update { it.copy(isLoading = true) }
            when (val result = userRepository.getBlacklist()) {
                is NetworkResult.Success -> _uiState.update {
                    // The fetched items replace the stored list outright, and hasMore is stored as
                    // returned.
                    it.copy(
                        isLoading = false,
                        blacklist = result.data.data.items,
                        hasMore = result.data.data.hasMore
                    )
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isLoading = false) }
                    // The first server error message is shown. If the error list is empty or its
                    // message is null, the fixed text is shown instead.
                    val msg = result.errors.firstOrNull()?.message ?: "Failed to load blacklist"
                    _events.emit(BlacklistEvent.ShowError(msg))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(BlacklistEvent.ShowError("Connection error"))
                }
            }
        }
    }

    /**
     * Opening the dialog clears the previous query. Closing it leaves the text in place.
     */
    fun showBlockDialog() {
        _uiState.update { it.copy(showBlockDialog = true, blockQuery = "") }
    }

    fun hideBlockDialog() {
        _uiState.update { it.copy(showBlockDialog = false) }
    }

    fun onBlockQueryChange(value: String) {
        _uiState.update { it.copy(blockQuery = value) }
    }

    fun blockUser() {
        // For example, " @user42 " trims to "@user42" and is sent as login "user42".
        val query = _uiState.value.blockQuery.trim()
        // Returns early on an empty query or while a block request is marked as in flight through
        // isBlocking.
        if (query.isBlank() || _uiState.value.isBlocking) return

        // The query is treated as a login; a leading @ is stripped
        val login = if (query.startsWith("@")) query.removePrefix("@") else query

        viewModelScope.launch {
            _uiState.update { it.copy(isBlocking = true) }
            val request = BlacklistCreateRequestDto(login = login)
            when (val result = userRepository.addToBlacklist(request)) {
                is NetworkResult.Success -> {
                    _uiState.update {
                        // The dialog closes only on success, so after a failure the query is still
                        // there to correct.
                        it.copy(isBlocking = false, showBlockDialog = false)
                    }
                    _events.emit(BlacklistEvent.ShowSuccess("User blocked"))
                    // loadBlacklist starts its own coroutine, so the refresh runs after the
                    // success message is emitted.
                    loadBlacklist()
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isBlocking = false) }
                    val msg = result.errors.firstOrNull()?.message ?: "Failed to block user"
                    _events.emit(BlacklistEvent.ShowError(msg))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isBlocking = false) }
                    _events.emit(BlacklistEvent.ShowError("Connection error"))
                }
            }
        }
    }

    /**
     * No state flag is set here, and the list refreshes only when the server reports success.
     */
    fun unblockUser(userId: String) {
        viewModelScope.launch {
            when (val result = userRepository.removeFromBlacklist(userId)) {
                is NetworkResult.Success -> {
                    _events.emit(BlacklistEvent.ShowSuccess("User unblocked"))
                    loadBlacklist()
                }
                is NetworkResult.Error -> {
                    val msg = result.errors.firstOrNull()?.message ?: "Failed to unblock user"
                    _events.emit(BlacklistEvent.ShowError(msg))
                }
                is NetworkResult.Exception -> {
                    _events.emit(BlacklistEvent.ShowError("Connection error"))
                }
            }
        }
    }
}
