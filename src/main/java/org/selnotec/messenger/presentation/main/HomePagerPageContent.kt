/*
 * Builds the content lambda for the home pager, mapping each page index to the chats, contacts or
 * settings page. It is a plain function returning that lambda, so the passed State objects are
 * read inside each page's own composition. The selections, pending removals, rename target and nav
 * bar height are MutableState objects owned by the caller; helpers from HomeScreenPagerContent's
 * companion toggle and clear them. The chats page reads HomeViewModel and the contacts page its
 * own ContactsViewModel. Both ask for more rows while their last row is composed and no load is
 * running.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.common.UserAvatar
import org.selnotec.messenger.presentation.contacts.ContactsEvent
import org.selnotec.messenger.presentation.contacts.ContactsViewModel
import org.selnotec.messenger.presentation.main.HomeScreenPagerContent.Companion.clearDeleteContactIds
import org.selnotec.messenger.presentation.main.HomeScreenPagerContent.Companion.clearRenameContactId
import org.selnotec.messenger.presentation.main.HomeScreenPagerContent.Companion.logoutAndNotify
import org.selnotec.messenger.presentation.main.HomeScreenPagerContent.Companion.toggleChatSelection
import org.selnotec.messenger.presentation.main.HomeScreenPagerContent.Companion.toggleContactSelection
import org.selnotec.messenger.util.formatUtcToLocalTime

/**
 * The pager's page content: one page per tab, in the order of tabs.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun HomePagerPageContent(
    tabs: EnumEntries<HomeTab>,
    onNavigateToChat: (String) -> Unit,
    viewModel: HomeViewModel,
    onNavigateToPrivacy: () -> Unit,
    onNavigateToSessions: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onNavigateToBlacklist: () -> Unit,
    onNavigateToStorage: () -> Unit,
    onNavigateToProfile: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onAccountSwitched: () -> Unit,
    onAddAccount: () -> Unit,
    onLogout: () -> Unit,
    uiState: State<HomeUiState>,
    selectedChatIds: MutableState<Set<String>>,
    selectedContactIds: MutableState<Set<String>>,
    deleteContactIds: MutableState<Set<String>>,
    renameContactId: MutableState<String?>,
    navBarHeightDp: MutableState<Dp>,
    pagerState: PagerState,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val bottom = PaddingValues(bottom = navBarHeightDp.value)
    // Focus enters the shown page only: the focus search run on coming back from another screen
    // would otherwise pick the left neighbour page's first control and scroll the pager to it.
    val focusEnter = Modifier.focusProperties {
        // The lambda runs when focus tries to enter, so currentPage is read then, not at
        // composition; Cancel stops focus at this page's group instead of moving into it.
        enter = { if (page == pagerState.currentPage) FocusRequester.Default else FocusRequester.Cancel }
    }
    Box(focusEnter.focusGroup()) {
        // Pages follow the order of tabs, so page 1 is the second HomeTab entry. The bottom
        // padding from navBarHeightDp goes to every page so its last rows clear the navigation
        // bar.
        when (tabs[page]) {
            HomeTab.CHATS -> ChatsPage(viewModel, uiState, selectedChatIds, onNavigateToChat, bottom)
            HomeTab.CONTACTS -> ContactsPage(
                selectedContactIds, deleteContactIds, renameContactId, onNavigateToChat, bottom
            )
            // verticalScroll comes before the bottom padding, so the nav bar space is part of the
            // scrolled content and the last entry can scroll above the bar.
            HomeTab.SETTINGS -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom)) {
                // With no active account the avatar gets "?" and both texts are empty; with
                // displayName null and login "user1" the headline is "user1" and the line below
                // "@user1".
                val account = uiState.value.activeAccount
                ListItem(
                    leadingContent = {
                        UserAvatar(account?.userId, account?.avatarFileId, account?.displayName ?: account?.login ?: "?")
                    },
                    headlineContent = { Text(account?.displayName ?: account?.login ?: "") },
                    supportingContent = { Text(account?.login?.let { "@$it" } ?: "") },
                )
                HorizontalDivider()
                SettingsEntry("My profile", onNavigateToProfile)
                SettingsEntry("Privacy", onNavigateToPrivacy)
                SettingsEntry("Sessions", onNavigateToSessions)
                SettingsEntry("Change password", onNavigateToChangePassword)
                SettingsEntry("Blacklist", onNavigateToBlacklist)
                SettingsEntry("Storage", onNavigateToStorage)
                SettingsEntry("Add account", onAddAccount)
                // Log out goes through the view model's logoutAndNotify, which receives onLogout,
                // rather than calling onLogout directly.
                SettingsEntry("Log out") { viewModel.logoutAndNotify(onLogout) }
            }
        }
    }
}

@Composable
private fun SettingsEntry(title: String, onClick: () -> Unit) {
    // The label fills the button's width so titles line up at the start instead of being centred.
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        Text(title, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * A tap opens a chat; a long press starts selecting, and while chats are selected a tap toggles
 * them and the bar above deletes them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ChatsPage(
    viewModel: HomeViewModel,
    uiState: State<HomeUiState>,
    selectedChatIds: MutableState<Set<String>>,
    onNavigateToChat: (String) -> Unit,
    bottom: PaddingValues,
) {
    // The state and the selection are read once per composition; the click handlers below use
    // these snapshots.
    val state = uiState.value
    val selected = selectedChatIds.value
    Column(Modifier.fillMaxSize()) {
        if (selected.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = { selectedChatIds.value = emptySet() }) { Text("Cancel") }
                // Calls deleteChat once per selected id, then empties the selection, which hides
                // this bar. The count is the snapshot size: two selected chats read "Delete (2)".
                TextButton(onClick = {
                    selected.forEach(viewModel::deleteChat)
                    selectedChatIds.value = emptySet()
                }) { Text("Delete (${selected.size})") }
            }
        }
        // Shown only when not loading, so an empty list during the first load shows nothing rather
        // than this text.
        if (state.chats.isEmpty() && !state.isLoading) {
            Text("No chats yet", modifier = Modifier.padding(24.dp))
        }
        // A list keeps its first shown row in view when rows come before it; one that stands at its
        // top shows the new top chat instead, asked before the next layout moves it.
        val listState = rememberLazyListState()
        // Keyed on the top chat's id, so the check runs on the first composition and whenever
        // another chat becomes first; a list scrolled down by any offset is left where it is.
        remember(state.chats.firstOrNull()?.chatId) {
            if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) listState.requestScrollToItem(0)
        }
        LazyColumn(Modifier.fillMaxSize(), listState, contentPadding = bottom) {
            // Keys are chat ids, so a row keeps its identity when chats move, which the anchoring
            // above relies on.
            itemsIndexed(state.chats, key = { _, chat -> chat.chatId }) { index, chat ->
                // Asked again each time a load ends, since loadMore skips while one runs. The view
                // model's flow shows every end, even one that leaves the state as it was before.
                if (index == state.chats.lastIndex) {
                    // Collecting uiState first delivers its current value, so loadMore runs at
                    // once when no load is active. The collection lasts while the last row stays
                    // composed and restarts when the list size changes.
                    LaunchedEffect(state.chats.size) {
                        viewModel.uiState.collect { if (!it.isLoading) viewModel.loadMore() }
                    }
                }
                val data = chat.chatData
                // Title fallback: customName, then fullName, then login, then "Chat"; a chat with
                // no chatData shows "Chat".
                val title = data?.customName ?: data?.fullName ?: data?.login ?: "Chat"
                // While anything is selected a tap toggles selection instead of opening the chat;
                // a long press always toggles, which is how selection starts.
                ListItem(
                    modifier = Modifier.combinedClickable(
                        onClick = {
                            if (selected.isEmpty()) onNavigateToChat(chat.chatId)
                            else toggleChatSelection(selectedChatIds, chat.chatId)
                        },
                        onLongClick = { toggleChatSelection(selectedChatIds, chat.chatId) },
                    ),
                    leadingContent = { UserAvatar(data?.userId, data?.avatars?.current?.fileId, title) },
                    headlineContent = { Text(if (chat.chatId in selected) "✓ $title" else title) },
                    supportingContent = { Text(chat.lastMessage?.content ?: "", maxLines = 1) },
                    trailingContent = {
                        Column(horizontalAlignment = Alignment.End) {
                            Text(formatUtcToLocalTime(chat.lastMessage?.createdAt), style = MaterialTheme.typography.labelSmall)
                            // The badge shows only for a positive unreadCount; zero draws nothing
                            // under the time.
                            if (chat.unreadCount > 0) Badge { Text("${chat.unreadCount}") }
                        }
                    },
                )
            }
        }
    }
}

/**
 * A tap starts a chat with the contact; a long press selects it. One selected contact can be
 * renamed, any number removed after a confirmation.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ContactsPage(
    selectedContactIds: MutableState<Set<String>>,
    deleteContactIds: MutableState<Set<String>>,
    renameContactId: MutableState<String?>,
    onNavigateToChat: (String) -> Unit,
    bottom: PaddingValues,
    contactsViewModel: ContactsViewModel = hiltViewModel(),
) {
    // contactsViewModel defaults to hiltViewModel, so it is tied to the nearest
    // ViewModelStoreOwner rather than to HomeViewModel.
    val uiState by contactsViewModel.uiState.collectAsState()
    val selected = selectedContactIds.value
    val snackbarHostState = remember { SnackbarHostState() }
    // One collector for the page's life; snackbar events run in child coroutines so a showing
    // snackbar does not delay a NavigateToChat event.
    LaunchedEffect(Unit) {
        contactsViewModel.events.collect { event ->
            when (event) {
                is ContactsEvent.NavigateToChat -> onNavigateToChat(event.chatId)
                is ContactsEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
                is ContactsEvent.ShowSuccess -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
                // Rename is offered only when exactly one contact is selected. It records the id
                // in renameContactId and opens the view model's dialog seeded with customName,
                // then fullName, then an empty string.
                if (selected.size == 1) {
                    TextButton(onClick = {
                        val id = selected.first()
                        val contact = uiState.contacts.firstOrNull { it.userId == id }
                        renameContactId.value = id
                        contactsViewModel.showRenameDialog(id, contact?.customName ?: contact?.fullName ?: "")
                    }) { Text("Rename") }
                }
                if (selected.isNotEmpty()) {
                    // Remove copies the current selection into deleteContactIds, which opens the
                    // confirmation dialog below; with nothing selected the slot shows Add contact
                    // instead.
                    TextButton(onClick = { deleteContactIds.value = selected }) { Text("Remove (${selected.size})") }
                } else {
                    TextButton(onClick = contactsViewModel::showAddDialog) { Text("Add contact") }
                }
            }
            if (uiState.contacts.isEmpty() && !uiState.isLoading) {
                Text("No contacts yet", modifier = Modifier.padding(24.dp))
            }
            LazyColumn(Modifier.fillMaxSize(), contentPadding = bottom) {
                // Keyed by userId, so a row keeps its identity as contacts load or are removed.
                itemsIndexed(uiState.contacts, key = { _, c -> c.userId }) { index, contact ->
                    if (index == uiState.contacts.lastIndex) {
                        // As on the chats page: every load that ends asks again, even one that
                        // leaves the state as it was.
                        LaunchedEffect(uiState.contacts.size) {
                            contactsViewModel.uiState.collect { if (!it.isLoading) contactsViewModel.loadMore() }
                        }
                    }
                    // Falls back through customName, fullName and login to the userId.
                    val name = contact.customName ?: contact.fullName ?: contact.login ?: contact.userId
                    // With no selection a tap asks the view model to create a chat; this page
                    // navigates only when a NavigateToChat event arrives. A long press always
                    // toggles the contact's selection.
                    ListItem(
                        modifier = Modifier.combinedClickable(
                            onClick = {
                                if (selected.isEmpty()) contactsViewModel.createChatWithContact(contact.userId)
                                else toggleContactSelection(selectedContactIds, contact.userId)
                            },
                            onLongClick = { toggleContactSelection(selectedContactIds, contact.userId) },
                        ),
                        leadingContent = { UserAvatar(contact.userId, contact.avatars?.current?.fileId, name) },
                        headlineContent = { Text(if (contact.userId in selected) "✓ $name" else name) },
                        supportingContent = { Text(contact.login?.let { "@$it" } ?: "") },
                    )
                }
            }
        }
        // The page has no Scaffold, so the snackbar host sits at the bottom of the Box and takes
        // the same bottom padding to stay above the navigation bar.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter).padding(bottom))
    }

    // Shown while any removal ids are pending. Confirm calls removeContact once per id, then
    // clears both the pending set and the selection; Cancel or dismissal clears only the pending
    // set, so the contacts stay selected.
    if (deleteContactIds.value.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { clearDeleteContactIds(deleteContactIds) },
            title = { Text("Remove ${deleteContactIds.value.size} contact(s)?") },
            confirmButton = {
                TextButton(onClick = {
                    deleteContactIds.value.forEach(contactsViewModel::removeContact)
                    clearDeleteContactIds(deleteContactIds)
                    selectedContactIds.value = emptySet()
                }) { Text("Remove") }
            },
            dismissButton = { TextButton(onClick = { clearDeleteContactIds(deleteContactIds) }) { Text("Cancel") } },
        )
    }
    // Visibility and query live in the view model state; Add is disabled while isAdding, so it
    // cannot be pressed again during an add.
    if (uiState.showAddDialog) {
        AlertDialog(
            onDismissRequest = contactsViewModel::hideAddDialog,
            title = { Text("Add contact") },
            text = {
                OutlinedTextField(
                    value = uiState.addContactQuery,
                    onValueChange = contactsViewModel::onAddContactQueryChange,
                    label = { Text("@login") },
                    singleLine = true,
                )
            },
            confirmButton = { TextButton(onClick = contactsViewModel::addContact, enabled = !uiState.isAdding) { Text("Add") } },
            dismissButton = { TextButton(onClick = contactsViewModel::hideAddDialog) { Text("Cancel") } },
        )
    }
    // Shown while the view model's showRenameDialog is true. Save calls saveRename and clears
    // renameContactId and the selection here, but the dialog closes only when the view model
    // resets showRenameDialog; Cancel and dismissal call hideRenameDialog directly.
    if (uiState.showRenameDialog) {
        AlertDialog(
            onDismissRequest = {
                contactsViewModel.hideRenameDialog()
                clearRenameContactId(renameContactId)
            },
            title = { Text("Rename contact") },
            text = {
                OutlinedTextField(
                    value = uiState.renameQuery,
                    onValueChange = contactsViewModel::onRenameQueryChange,
                    label = { Text("Name") },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    contactsViewModel.saveRename()
                    clearRenameContactId(renameContactId)
                    selectedContactIds.value = emptySet()
                }, enabled = !uiState.isRenaming) { Text("Save") }
            },
            dismissButton = {
                TextButton(onClick = {
                    contactsViewModel.hideRenameDialog()
                    clearRenameContactId(renameContactId)
                }) { Text("Cancel") }
            },
        )
    }
}
