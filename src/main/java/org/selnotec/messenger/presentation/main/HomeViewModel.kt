/*
 * Holds the home screen's chat list state and drives its loading. On creation it connects the
 * socket, shows any cached list at once, then replaces it with a network fetch. Socket events feed
 * back into that same fetch, with new messages debounced so that a burst causes a single reload.
 * Screens read uiState for the list, the paging flag and the active account, and collect events
 * for one-off error messages. loadMore appends pages at an offset equal to the held list's size
 * and is skipped while isLoading is set.
 */
package org.selnotec.messenger.presentation.main

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.SelnotecApp
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.socket.SocketEvent
import org.selnotec.messenger.data.remote.socket.SocketManager
import org.selnotec.messenger.data.repository.ChatRepositoryImpl
import org.selnotec.messenger.domain.repository.AuthRepository
import org.selnotec.messenger.domain.repository.ChatRepository

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val authRepository: AuthRepository,
    private val socketManager: SocketManager,
    private val sessionManager: SessionManager,
    application: Application
) : ViewModel() {

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * The flow has no replay, so an event emitted while nothing collects is lost rather than shown
     * later.
     */
    private val _events = MutableSharedFlow<HomeEvent>()
    val events: SharedFlow<HomeEvent> = _events.asSharedFlow()

    /**
     * The cached load and the socket collection each run in their own viewModelScope coroutine, so
     * they proceed alongside each other.
     */
    init {
        (application as? SelnotecApp)?.resetImageLoaderIfNeeded()
        socketManager.connect()
        loadCachedThenNetwork()
        loadActiveAccount()
        observeSocket()
    }

    /**
     * If no stored account matches the active id, activeAccount becomes null.
     */
    fun refreshActiveAccount() {
        val activeId = sessionManager.activeAccountId.value
        val account = sessionManager.getAccounts().find { it.accountId == activeId }
        _uiState.update { it.copy(activeAccount = account) }
    }

    private fun loadActiveAccount() {
        refreshActiveAccount()
    }

    /**
     * A Connected event reloads at once, while a NewMessage event goes through the debounce.
     */
    private fun observeSocket() {
        viewModelScope.launch {
            socketManager.events.collect { event ->
                when (event) {
                    is SocketEvent.NewMessage -> debouncedRefresh()
                    is SocketEvent.Connected  -> loadChats()
                    is SocketEvent.Disconnected -> Unit
                }
            }
        }
    }

    private var refreshJob: Job? = null

    /**
     * Each call cancels the pending job. For example, three messages arriving 100 ms apart leave
     * only the last job, which reloads once, 300 ms after the final message. Cancelling only stops
     * the delay: once loadChats has launched its own coroutine, that fetch is no longer cancelled.
     */
    private fun debouncedRefresh() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            delay(300)
            loadChats()
        }
    }

    private fun loadCachedThenNetwork() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // show cached instantly
            val cached = (chatRepository as? ChatRepositoryImpl)
                ?.getCachedChatList()
            // The cached list is null when the repository is not ChatRepositoryImpl. isLoading
            // stays true because the network fetch is still pending, and an empty cache leaves the
            // spinner showing with no list.
            if (!cached.isNullOrEmpty()) {
                _uiState.update { it.copy(chats = cached, isLoading = true) }
            }

            // then fetch fresh
            fetchChatsFromNetwork()
        }
    }

    fun loadChats() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            fetchChatsFromNetwork()
        }
    }

    /**
     * A Success replaces the whole list and hasMore, discarding any pages loaded earlier. An Error
     * always emits a message. An Exception emits one only when no chats are shown, so a cached
     * list stays visible without complaint.
     */
    private suspend fun fetchChatsFromNetwork() {
        when (val result = chatRepository.getChatList()) {
            is NetworkResult.Success -> {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        chats     = result.data.data.items,
                        hasMore   = result.data.data.hasMore
                    )
                }
            }
            is NetworkResult.Error -> {
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(HomeEvent.ShowError(
                    result.errors.firstOrNull()?.message ?: "Failed to load chats"
                ))
            }
            is NetworkResult.Exception -> {
                _uiState.update { it.copy(isLoading = false) }
                if (_uiState.value.chats.isEmpty()) {
                    _events.emit(HomeEvent.ShowError("Connection error"))
                }
            }
        }
    }

    /**
     * The offset is the count of held chats. For example, with 20 chats shown, the next page
     * starts at offset 20. The captured state is kept so the result can be checked against the
     * list as it stood when the request began.
     */
    fun loadMore() {
        val state = _uiState.value
        if (state.isLoading || !state.hasMore) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val result = chatRepository.getChatList(offset = state.chats.size)) {
                is NetworkResult.Success -> {
                    _uiState.update {
                        // A list replaced while the page loaded (a refresh) no longer lines up with
                        // its offset, so the page is dropped and the list's end asks again. A chat
                        // moved up on the server shifts the rest down, so the page may repeat held
                        // chats; those are left out.
                        if (it.chats != state.chats) it.copy(isLoading = false) else it.copy(
                                isLoading = false,
                                chats = it.chats + result.data.data.items.filter { item -> it.chats.none { held -> held.chatId == item.chatId } },
                                hasMore = result.data.data.hasMore
                        )
                    }
                }
                is NetworkResult.Error -> _uiState.update { it.copy(isLoading = false) }
                is NetworkResult.Exception -> _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * A chat is removed from the list only after the server confirms the deletion. On failure the
     * list is left unchanged and only a message is emitted.
     */
    fun deleteChat(chatId: String) {
        viewModelScope.launch {
            when (val result = chatRepository.deleteChat(chatId)) {
                is NetworkResult.Success -> {
                    _uiState.update { current ->
                        current.copy(
                                chats = current.chats.filter { it.chatId != chatId }
                        )
                    }
                }
                is NetworkResult.Error -> _events.emit(HomeEvent.ShowError("Failed to delete chat"))
                is NetworkResult.Exception -> _events.emit(HomeEvent.ShowError("Connection error"))
            }
        }
    }

    /**
     * Neither uiState nor the cached list is cleared here. Only the socket and the auth repository
     * are acted on.
     */
    fun logout() {
        socketManager.disconnect()
        authRepository.logout()
    }
}
