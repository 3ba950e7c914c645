package org.selnotec.messenger.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.common.BackTopBar
import org.selnotec.messenger.presentation.common.UserAvatar

@Composable
fun BlacklistScreen(onBack: () -> Unit, viewModel: BlacklistViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is BlacklistEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
                is BlacklistEvent.ShowSuccess -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }
    Scaffold(
        topBar = {
            BackTopBar("Blacklist", onBack) {
                TextButton(onClick = viewModel::showBlockDialog) { Text("Block") }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            if (uiState.blacklist.isEmpty() && !uiState.isLoading) Text("Nobody is blocked", Modifier.padding(16.dp))
            LazyColumn {
                items(uiState.blacklist, key = { it.userId }) { user ->
                    val name = user.fullName ?: user.login ?: user.userId
                    ListItem(
                        leadingContent = { UserAvatar(user.userId, user.avatars?.current?.fileId, name) },
                        headlineContent = { Text(name) },
                        supportingContent = { Text(user.login?.let { "@$it" } ?: "") },
                        trailingContent = { TextButton(onClick = { viewModel.unblockUser(user.userId) }) { Text("Unblock") } },
                    )
                }
            }
        }
    }
    if (uiState.showBlockDialog) {
        AlertDialog(
            onDismissRequest = viewModel::hideBlockDialog,
            title = { Text("Block user") },
            text = {
                OutlinedTextField(
                    value = uiState.blockQuery, onValueChange = viewModel::onBlockQueryChange,
                    label = { Text("@login") }, singleLine = true,
                )
            },
            confirmButton = { TextButton(onClick = viewModel::blockUser, enabled = !uiState.isBlocking) { Text("Block user") } },
            dismissButton = { TextButton(onClick = viewModel::hideBlockDialog) { Text("Cancel") } },
        )
    }
}
