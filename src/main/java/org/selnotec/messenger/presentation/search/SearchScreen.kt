package org.selnotec.messenger.presentation.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.selnotec.messenger.presentation.common.BackTopBar
import org.selnotec.messenger.presentation.common.UserAvatar

@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onUserClick: (userId: String) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(topBar = { BackTopBar("Search", onBack) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = uiState.query,
                    onValueChange = viewModel::onQueryChange,
                    label = { Text("Login or name") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { viewModel.search() }),
                    modifier = Modifier.weight(1f),
                )
                TextButton(onClick = viewModel::search, enabled = !uiState.isLoading) { Text("Find") }
            }
            uiState.error?.let { Text(it, modifier = Modifier.padding(16.dp)) }
            if (uiState.searched && uiState.results.isEmpty()) Text("Nobody found", modifier = Modifier.padding(16.dp))
            LazyColumn(Modifier.fillMaxSize()) {
                items(uiState.results, key = { it.userId }) { user ->
                    val p = user.profile
                    val name = p?.customName ?: p?.fullName ?: p?.login ?: user.userId
                    ListItem(
                        modifier = Modifier.clickable { onUserClick(user.userId) },
                        leadingContent = { UserAvatar(user.userId, p?.avatars?.current?.fileId, name) },
                        headlineContent = { Text(name) },
                        supportingContent = { Text(p?.login?.let { "@$it" } ?: "") },
                    )
                }
            }
        }
    }
}
