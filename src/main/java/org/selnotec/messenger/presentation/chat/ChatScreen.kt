/*
 * Draws one conversation from ChatViewModel state: a reversed message list, a send row or a
 * notice, and two dialogs for acting on a message. Scrolling is driven three ways: ScrollToBottom
 * events, a scrollTarget in the state that is applied once and then cleared, and reaching the
 * oldest loaded message, which calls loadMore. The selected message and the edit draft are local
 * Compose state; the actions themselves go to the view model.
 */
package org.selnotec.messenger.presentation.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.dto.MessageItemDto
import org.selnotec.messenger.presentation.common.UserAvatar
import org.selnotec.messenger.util.formatLastSeen

/**
 * A conversation, newest message at the bottom. Older pages load when the top is reached; a long
 * press on a message offers edit (own messages) and delete.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    onBack: () -> Unit,
    onNavigateToProfile: (userId: String) -> Unit,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    // The State holder is kept so MessageItemContent receives it, while reading value here
    // recomposes the whole screen on every state change.
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState = uiStateDelegate.value
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The message whose action dialog is open, the message being edited and the edit draft are
    // held with plain remember, so they are not restored when the activity is recreated.
    val selectedMessage = remember { mutableStateOf<MessageItemDto?>(null) }
    val editing = remember { mutableStateOf<MessageItemDto?>(null) }
    val editText = remember { mutableStateOf("") }

    // ScrollToBottom is handled inline, so the next event waits until the scroll ends; other
    // events are launched as children so a showing snackbar does not block collection.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            if (event is ChatEvent.ScrollToBottom) scrollToLatest(listState)
            else launch { handleChatEvent(event, snackbarHostState) }
        }
    }
    // Keyed on the view model and the list state; the result built by SaveScrollPositionOnDispose
    // is what runs when the screen leaves composition or either key changes.
    DisposableEffect(viewModel, listState) { SaveScrollPositionOnDispose(viewModel, listState) }
    // A reversed view of messages: for messages [a, b, c], items is [c, b, a], and with
    // reverseLayout index 0 (c) sits at the bottom.
    val items = uiState.messages.asReversed()
    // Also keyed on items.size, so it runs again after a page loads. A target not among the loaded
    // items causes no scroll, and the target is cleared either way.
    LaunchedEffect(uiState.scrollTarget, items.size) {
        val target = uiState.scrollTarget ?: return@LaunchedEffect
        val index = items.indexOfFirst { it.messageId.toString() == target }
        if (index >= 0) listState.scrollToItem(index)
        viewModel.clearScrollTarget()
    }
    // The list is reversed, so the last visible index is the oldest message on screen.
    val reachedOldest by remember(items.size) {
        // Rebuilt when the size changes so lastIndex is current; derivedStateOf turns per-frame
        // scroll changes into a change only when the boolean flips.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == items.lastIndex }
    }
    // Keyed on the size too, so if the list still shows its oldest item after a page arrives,
    // loadMore is called again.
    LaunchedEffect(reachedOldest, items.size) {
        if (reachedOldest && items.isNotEmpty()) viewModel.loadMore()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                title = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.clickable(enabled = uiState.otherUserId != null) {
                            // The row is clickable only while otherUserId is known, so this call
                            // always has an id to pass.
                            uiState.otherUserId?.let(onNavigateToProfile)
                        }
                    ) {
                        UserAvatar(uiState.otherUserId, uiState.otherAvatarFileId, uiState.chatTitle, 36.dp, 14.sp)
                        Spacer(Modifier.width(8.dp))
                        Column {
                            Text(if (uiState.isVerified) "${uiState.chatTitle} ✓" else uiState.chatTitle)
                            Text(formatLastSeen(uiState.otherLastSeen), style = MaterialTheme.typography.labelSmall)
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(
                state = listState,
                reverseLayout = true,
                modifier = Modifier.weight(1f).fillMaxWidth(),
            ) {
                // The key lambda casts an item to MessageItemDto and uses its messageId, so rows
                // keep their state when older pages are added at the far end.
                items(
                    count = items.size,
                    key = ItemKeyLookup({ (it as MessageItemDto).messageId }, items),
                    contentType = ItemContentTypeLookup(NullContentType, items),
                ) { index ->
                    with(MessageItemContent(items, keyboardController, coroutineScope, uiStateDelegate, selectedMessage)) {
                        // MessageItem(index) resolves against a MessageItemContent receiver built
                        // from these values; selectedMessage is the same MutableState the action
                        // dialog below reads.
                        MessageItem(index)
                    }
                }
            }
            // When canSendMessage is false the input row is replaced by a notice, so neither the
            // field nor the send button is shown.
            if (uiState.canSendMessage) {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = uiState.messageText,
                        onValueChange = viewModel::onMessageTextChange,
                        label = { Text("Message") },
                        modifier = Modifier.weight(1f),
                    )
                    IconButton(onClick = viewModel::sendMessage, enabled = !uiState.isSending) {
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
                    }
                }
            } else {
                Text("You can't message this user", modifier = Modifier.padding(16.dp))
            }
        }
    }

    // Edit and delete-for-everyone appear only when the sender is the current user; delete-for-me
    // is offered for every message. Each button clears selectedMessage, closing this dialog.
    selectedMessage.value?.let { message ->
        val isMine = message.senderId == uiState.currentUserId
        AlertDialog(
            onDismissRequest = { selectedMessage.value = null },
            text = { Text(message.content ?: "") },
            confirmButton = {
                Column(horizontalAlignment = Alignment.End) {
                    if (isMine) {
                        // The draft is filled before the edit dialog opens, a null content
                        // becoming an empty string, and the selection is cleared so only the edit
                        // dialog is shown.
                        TextButton(onClick = {
                            editText.value = message.content ?: ""
                            editing.value = message
                            selectedMessage.value = null
                        }) { Text("Edit") }
                        TextButton(onClick = {
                            viewModel.deleteMessage(message.messageId, deleteForAll = true)
                            selectedMessage.value = null
                        }) { Text("Delete for everyone") }
                    }
                    TextButton(onClick = {
                        viewModel.deleteMessage(message.messageId)
                        selectedMessage.value = null
                    }) { Text("Delete for me") }
                }
            },
        )
    }
    // Save sends the message id and the draft as they are, with no check here; Cancel or dismissal
    // just closes, and the draft is overwritten when the next edit starts.
    editing.value?.let { message ->
        AlertDialog(
            onDismissRequest = { editing.value = null },
            title = { Text("Edit message") },
            text = { OutlinedTextField(value = editText.value, onValueChange = { editText.value = it }, label = { Text("Text") }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.editMessage(message.messageId, editText.value)
                    editing.value = null
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { editing.value = null }) { Text("Cancel") } },
        )
    }
}
