/*
 * Small composables for the bottom bar's tab icons and labels, plus the settings tab's avatar
 * icon, which is also the way into account switching. A tap on the avatar scrolls the pager to its
 * page, and a long press opens a dropdown. The dropdown lists accounts from the switcher state and
 * either switches to one or removes one through the view model, or adds one through the caller's
 * callback. A completed switch is noticed by watching the state's switchedAccount flag, after
 * which the caller's onAccountSwitched chooses where to go. The popup's visibility is a
 * MutableState owned by the caller, so every item closes it before acting.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.local.AccountInfo
import org.selnotec.messenger.presentation.accounts.AccountSwitcherUiState
import org.selnotec.messenger.presentation.accounts.AccountSwitcherViewModel
import org.selnotec.messenger.presentation.common.UserAvatar

/**
 * Draws nothing when the tab has no icon; the label doubles as the content description.
 */
@Composable
internal fun TabIconContent(tab: HomeTab) {
    tab.icon?.let { Icon(it, contentDescription = tab.label) }
}

@Composable
internal fun TabLabelContent(tab: HomeTab) {
    // Plain text label taken from the tab.
    Text(tab.label)
}

@Composable
internal fun SettingsTabLabelContent(tab: HomeTab) {
    // Renders the same text as TabLabelContent.
    Text(tab.label)
}

/**
 * The settings tab shows the active account's avatar. A tap opens the tab; a long press opens
 * the account popup: switch to another account, remove one, or add one.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SettingsTabIconContent(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    index: Int,
    showAccountPopup: MutableState<Boolean>,
    activeAccount: AccountInfo?,
    accountsViewModel: AccountSwitcherViewModel,
    onAddAccount: () -> Unit,
    accountsState: State<AccountSwitcherUiState>,
    onAccountSwitched: () -> Unit,
) {
    // The effect restarts whenever the flag changes value and calls back only when it is true, so
    // a change back to false does nothing and two trues in a row fire once.
    LaunchedEffect(accountsState.value.switchedAccount) {
        if (accountsState.value.switchedAccount) onAccountSwitched()
    }
    // The avatar carries no text, so the semantics description names the control;
    // combinedClickable needs the experimental foundation opt-in.
    Box(
        modifier = Modifier
            .semantics { contentDescription = "Accounts" }
            .combinedClickable(
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                onLongClick = { showAccountPopup.value = true },
            )
    ) {
        // The name falls back from displayName to login to "?", so with no active account the
        // avatar shows "?".
        UserAvatar(
            userId = activeAccount?.userId,
            fileId = activeAccount?.avatarFileId,
            displayName = activeAccount?.displayName ?: activeAccount?.login ?: "?",
            size = 28.dp,
            fontSize = 12.sp,
        )
        // Placed inside the Box, so the menu opens anchored to the avatar.
        DropdownMenu(expanded = showAccountPopup.value, onDismissRequest = { showAccountPopup.value = false }) {
            // One row per known account; with an empty list only "Add account" remains.
            accountsState.value.accounts.forEach { account ->
                val name = account.displayName ?: account.login ?: account.userId
                // Rows are matched on accountId; when activeAccountId is null, no row gets the
                // check mark.
                val isActive = account.accountId == accountsState.value.activeAccountId
                // Tapping a row calls switchTo even for the already active account.
                DropdownMenuItem(
                    text = { Text(if (isActive) "$name ✓" else name) },
                    onClick = {
                        showAccountPopup.value = false
                        accountsViewModel.switchTo(account.accountId)
                    },
                    trailingIcon = {
                        IconButton(onClick = {
                            showAccountPopup.value = false
                            // Another account taking over the active slot shows its home (MainActivity).
                            accountsViewModel.removeAccount(account.accountId)
                        }) {
                            // The name in the description lets accessibility users tell the remove
                            // buttons apart.
                            Icon(Icons.Default.Close, contentDescription = "Remove $name")
                        }
                    }
                )
            }
            // Always the last entry, after every account row.
            DropdownMenuItem(
                text = { Text("Add account") },
                onClick = {
                    showAccountPopup.value = false
                    onAddAccount()
                }
            )
        }
    }
}
