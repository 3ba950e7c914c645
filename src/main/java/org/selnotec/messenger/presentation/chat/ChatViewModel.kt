/*
 * Runs one chat screen: it keeps the message list, the typed draft, header details about the other
 * participant and the loading and sending flags in a single StateFlow, and it sends one-off UI
 * events through a SharedFlow. When created, it shows cached history if the repository is
 * ChatRepositoryImpl, then replaces that list with the network copy. Socket events for this chat
 * append new messages, and a reconnect or a parse failure triggers a full reload. Every full load
 * goes through applyMessages, which also derives the header. Paging prepends older pages, and the
 * draft and last-read id are read at construction and written back through SessionManager.
 */
package org.selnotec.messenger.presentation.chat

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.MessageItemDto
import org.selnotec.messenger.data.remote.dto.ProfileByUserIdDataDto
import org.selnotec.messenger.data.remote.socket.SocketEvent
import org.selnotec.messenger.data.remote.socket.SocketManager
import org.selnotec.messenger.data.repository.ChatRepositoryImpl
import org.selnotec.messenger.domain.repository.ChatRepository

@HiltViewModel
class ChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val chatRepository: ChatRepository,
    private val sessionManager: SessionManager,
    private val socketManager: SocketManager,
    private val json: Json
) : ViewModel() {

    /**
     * A missing "chatId" argument becomes an empty string, and every loader returns early on a
     * blank id, so the screen then stays empty.
     */
    private val chatId: String = savedStateHandle.get<String>("chatId") ?: ""

    /**
     * The input starts with the saved draft. If there is no session user, currentUserId is empty,
     * so applyMessages treats every sender as the other participant.
     */
    private val _uiState = MutableStateFlow(ChatUiState(chatId = chatId, messageText = sessionManager.getDraft(chatId), currentUserId = sessionManager.userId ?: ""))
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()
    
    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped rather
     * than queued.
     */
    private val _events = MutableSharedFlow<ChatEvent>()
    val events: SharedFlow<ChatEvent> = _events.asSharedFlow()

    /**
     * This is read only once; applyMessages uses it as a scroll target only for the first network
     * result that lands on an empty list.
     */
    private val savedMessageId: String? = sessionManager.getLastReadMessageId(chatId)

    /**
     * This is only available when the repository is ChatRepositoryImpl; otherwise it is null and
     * the header keeps its previous values.
     */
    private val otherUserFromChatList: ProfileByUserIdDataDto? =
        (chatRepository as? ChatRepositoryImpl)?.getChatData(chatId)

    init {
        loadCachedThenNetwork()
        observeSocket()
    }

    private fun observeSocket() {
        viewModelScope.launch {
            socketManager.events.collect { event ->
                if (event is SocketEvent.NewMessage) {
                    try {
                        // The message may be wrapped in a "payload" object
                        val data = event.data.let {
                            // This accepts both the wrapped shape and a message object sent at the
                            // top level.
                            it.optJSONObject("payload") ?: it
                        }
                        val eventChatId = data.optString("chat_id", "")
                        if (eventChatId == _uiState.value.chatId) {
                            val message = json.decodeFromString<MessageItemDto>(data.toString())
                            val current = _uiState.value.messages
                            // Messages are de-duplicated by id, so a message already delivered by
                            // a reload (for example after sendMessage) is not appended a second
                            // time.
                            if (current.none { it.messageId == message.messageId }) {
                                // New messages go at the end because the list is ordered
                                // oldest-first.
                                _uiState.update { it.copy(messages = current + message) }
                                _events.emit(ChatEvent.ScrollToBottom)
                            }
                        }
                    } catch (e: Exception) {
                        // Any decode error falls back to reloading the whole history from the
                        // network.
                        Log.w("ChatViewModel", "Failed to parse socket message, reloading", e)
                        loadMessages()
                    }
                } else if (event is SocketEvent.Connected) {
                    // Each Connected event reloads the history from the network.
                    loadMessages()
                }
            }
        }
    }

    private fun loadCachedThenNetwork() {
        val chatId = _uiState.value.chatId
        if (chatId.isBlank()) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // Step 1: Show cache instantly
            val cached = (chatRepository as? ChatRepositoryImpl)
                ?.getCachedChatMessages(chatId)
            if (!cached.isNullOrEmpty()) {
                // The cache is reversed into the same oldest-first order as network data. hasMore
                // is assumed true, and fromCache keeps isLoading true until the network answers.
                applyMessages(cached.reversed(), hasMore = true, fromCache = true)
            }

            // Step 2: Refresh from network
            fetchMessagesFromNetwork(chatId)
        }
    }

    /**
     * This reloads only from the network; unlike the initial load, it does not show the cache
     * first.
     */
    fun loadMessages() {
        val chatId = _uiState.value.chatId
        if (chatId.isBlank()) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            fetchMessagesFromNetwork(chatId)
        }
    }

    private suspend fun fetchMessagesFromNetwork(chatId: String) {
        when (val result = chatRepository.getChatHistory(chatId = chatId)) {
            is NetworkResult.Success -> {
                // Server pages are reversed so that the first element is the oldest, and loadMore
                // relies on that order. Messages are marked read only after a successful load.
                applyMessages(result.data.data.items.reversed(), result.data.data.hasMore, fromCache = false)
                markAllRead()
            }
            is NetworkResult.Error -> {
                _uiState.update { it.copy(isLoading = false) }
                // The first server-supplied error message is preferred, with a generic text as the
                // fallback.
                val errorMsg = result.errors.firstOrNull()?.message ?: "Failed to load messages"
                _events.emit(ChatEvent.ShowError(errorMsg))
            }
            is NetworkResult.Exception -> {
                _uiState.update { it.copy(isLoading = false) }
                // Unlike the Error branch, a thrown failure is reported only when there are no
                // messages already on screen.
                val hasCached = _uiState.value.messages.isNotEmpty()
                // Only show error if we have no cached data to display
                if (!hasCached) {
                    _events.emit(ChatEvent.ShowError("Connection error"))
                }
            }
        }
    }

    private fun applyMessages(items: List<MessageItemDto>, hasMore: Boolean, fromCache: Boolean) {
        // Header data comes from the first message whose sender is not the current user. If the
        // list is empty or every message is the user's own, the chat-list profile is used instead.
        val otherMsg = items.firstOrNull { it.senderId != _uiState.value.currentUserId }
        val otherUser = otherMsg?.senderData
        val fallback = if (otherUser == null) otherUserFromChatList else null
        // The title tries customName, then fullName, then login, first from the message sender and
        // then from the fallback, and keeps the old title only if all of these are null.
        // isVerified is recomputed on every call, and canSendMessage defaults to true when no
        // permissions are present. scrollTarget is set only when the list was empty before this
        // call and the data came from the network. With no cache this gives savedMessageId; after
        // a cached list has been shown it gives null.
        _uiState.update { state ->
            state.copy(
                chatTitle = otherUser?.customName
                    ?: otherUser?.fullName
                    ?: otherUser?.login
                    ?: fallback?.customName
                    ?: fallback?.fullName
                    ?: fallback?.login
                    ?: state.chatTitle,
                otherUserId = otherMsg?.senderId ?: fallback?.userId ?: state.otherUserId,
                otherAvatarFileId = otherUser?.avatars?.current?.fileId
                    ?: fallback?.avatars?.current?.fileId
                    ?: state.otherAvatarFileId,
                otherLastSeen = otherUser?.lastSeen ?: fallback?.lastSeen ?: state.otherLastSeen,
                isVerified = otherUser?.isVerified == true || fallback?.isVerified == true,
                canSendMessage = (otherUser?.permissions ?: fallback?.permissions)?.youCanSendMessage ?: true,
                messages = items,
                isLoading = fromCache,
                hasMore = hasMore,
                scrollTarget = if (_uiState.value.messages.isEmpty() && !fromCache) savedMessageId else null
            )
        }
    }

    fun loadMore() {
        val state = _uiState.value
        // isLoading is shared with full loads, so paging is blocked while a cached list waits for
        // its network refresh. An empty list has no anchor message to page from.
        if (state.isLoading || !state.hasMore || state.messages.isEmpty()) return

        // Because the list is oldest-first, first() is the oldest message and serves as the paging
        // cursor.
        val oldestMessageId = state.messages.first().messageId
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val result = chatRepository.getChatHistory(state.chatId, oldestMessageId)) {
                is NetworkResult.Success -> {
                    // The older page is reversed and prepended without de-duplication. Failures
                    // only clear isLoading.
                    _uiState.update { prev ->
                        prev.copy(
                            messages = result.data.data.items.reversed() + prev.messages,
                            isLoading = false,
                            hasMore = result.data.data.hasMore
                        )
                    }
                }
                is NetworkResult.Error -> _uiState.update { it.copy(isLoading = false) }
                is NetworkResult.Exception -> _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun saveScrollPosition(messageId: Int) {
        val chatId = _uiState.value.chatId
        if (chatId.isNotBlank()) {
            // The id is stored as a string and read back as savedMessageId the next time this chat
            // opens.
            sessionManager.saveLastReadMessageId(chatId, messageId.toString())
        }
    }

    fun clearScrollTarget() {
        // The UI calls this after it has scrolled, so the same target is not applied again on the
        // next state emission.
        _uiState.update { it.copy(scrollTarget = null) }
    }

    override fun onCleared() {
        super.onCleared()
        // After a successful send the text is already empty, so an empty draft is stored.
        sessionManager.saveDraft(chatId, _uiState.value.messageText)
    }

    private fun markAllRead() {
        val chatId = _uiState.value.chatId
        if (chatId.isBlank()) return
        viewModelScope.launch {
            // This is fire-and-forget: the result is ignored.
            chatRepository.markRead(chatId = chatId, markAll = true)
        }
    }

    fun deleteMessage(messageId: Int, deleteForAll: Boolean = false) {
        val chatId = _uiState.value.chatId
        viewModelScope.launch {
            // The message is removed locally only on Success. Any result that is neither Success
            // nor Error is reported as a connection error.
            val result = chatRepository.deleteMessage(chatId, messageId, deleteForAll)
            if (result is NetworkResult.Success) {
                _uiState.update { state ->
                    state.copy(messages = state.messages.filter { it.messageId != messageId })
                }
            } else if (result is NetworkResult.Error) {
                _events.emit(ChatEvent.ShowError("Failed to delete message"))
            } else {
                _events.emit(ChatEvent.ShowError("Connection error"))
            }
        }
    }

    fun editMessage(messageId: Int, newContent: String) {
        if (newContent.isBlank()) return
        val chatId = _uiState.value.chatId
        viewModelScope.launch {
            // On success the message takes the content and updatedAt returned by the server, not
            // newContent, and is flagged as edited.
            val result = chatRepository.editMessage(chatId, messageId, newContent)
            if (result is NetworkResult.Success) {
                _uiState.update { state ->
                    state.copy(
                        messages = state.messages.map {
                            if (it.messageId == messageId) {
                                it.copy(
                                    content = result.data.data.content,
                                    isEdited = true,
                                    updatedAt = result.data.data.updatedAt
                                )
                            } else it
                        }
                    )
                }
            } else if (result is NetworkResult.Error) {
                _events.emit(ChatEvent.ShowError("Failed to edit message"))
            } else {
                _events.emit(ChatEvent.ShowError("Connection error"))
            }
        }
    }

    fun onMessageTextChange(text: String) {
        _uiState.update { it.copy(messageText = text) }
    }

    fun sendMessage() {
        val state = _uiState.value
        val text = state.messageText.trim()
        // Surrounding whitespace is trimmed before sending. A send that is already in progress
        // blocks another one.
        if (text.isBlank() || state.isSending) return

        viewModelScope.launch {
            // The input is cleared immediately and restored with the trimmed text if the send
            // fails.
            _uiState.update { it.copy(isSending = true, messageText = "") }

            when (val result = chatRepository.sendMessage(state.chatId, text)) {
                is NetworkResult.Success -> {
                    sessionManager.saveDraft(chatId, "")
                    // The sent message is not added locally; the history is reloaded to show it,
                    // and only then scrolled to.
                    fetchMessagesFromNetwork(chatId)
                    _events.emit(ChatEvent.ScrollToBottom)
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(messageText = text, isSending = false) } // restore
                    val errorMsg = result.errors.firstOrNull()?.message ?: "Failed to send message"
                    _events.emit(ChatEvent.ShowError(errorMsg))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(messageText = text, isSending = false) } // restore
                    _events.emit(ChatEvent.ShowError("Connection error"))
                }
            }

            // This runs after every branch, so isSending is also cleared after a success.
            _uiState.update { it.copy(isSending = false) }
        }
    }
}
