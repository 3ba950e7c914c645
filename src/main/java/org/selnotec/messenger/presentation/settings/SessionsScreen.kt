package org.selnotec.messenger.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Computer
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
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
import org.selnotec.messenger.data.remote.dto.UserSessionItemDto
import org.selnotec.messenger.presentation.common.BackTopBar
import org.selnotec.messenger.util.formatUtcToLocalTime

/**
 * The account's signed-in devices; any but this one can be revoked.
 */
@Composable
fun SessionsScreen(onBack: () -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(Unit) {
        viewModel.loadSessions()
        viewModel.events.collect { launch { snackbarHostState.showSnackbar(it.text()) } }
    }
    Scaffold(topBar = { BackTopBar("Sessions", onBack) }, snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OutlinedButton(
                onClick = viewModel::revokeAllExceptCurrent,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text("Revoke all other sessions") }
            LazyColumn {
                items(uiState.sessions, key = { it.sessionId }) { session ->
                    val device = session.deviceInfo()
                    ListItem(
                        leadingContent = { Icon(device.icon, contentDescription = null) },
                        headlineContent = { Text(if (session.isCurrent) "${device.name} (this device)" else device.name) },
                        supportingContent = {
                            Text(listOfNotNull(session.ipAddress, formatUtcToLocalTime(session.lastActiveAt)).joinToString(" · "))
                        },
                        trailingContent = {
                            if (!session.isCurrent) {
                                TextButton(onClick = { viewModel.revokeSession(session.sessionId) }) { Text("Revoke") }
                            }
                        },
                    )
                }
            }
        }
    }
}

private fun UserSessionItemDto.deviceInfo(): DeviceInfo = when (clientType) {
    "android", "ios" -> DeviceInfo(userAgent ?: clientType, Icons.Default.PhoneAndroid)
    else -> DeviceInfo(userAgent ?: clientType ?: "Unknown device", Icons.Default.Computer)
}
