package org.selnotec.messenger.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.dto.MyProfilePermissionsDto
import org.selnotec.messenger.data.remote.dto.ProfilePermissionsRequestDto
import org.selnotec.messenger.presentation.common.BackTopBar

/**
 * The on/off privacy permissions; each change is sent alone and read back.
 */
@Composable
fun PrivacyScreen(onBack: () -> Unit, viewModel: SettingsViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(Unit) {
        viewModel.loadPermissions()
        viewModel.events.collect { launch { snackbarHostState.showSnackbar(it.text()) } }
    }
    Scaffold(topBar = { BackTopBar("Privacy", onBack) }, snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            val p = uiState.permissions ?: return@Column
            @Composable
            fun Toggle(label: String, value: Boolean, request: (MyProfilePermissionsDto) -> ProfilePermissionsRequestDto) {
                Row(
                    Modifier.fillMaxWidth()
                        .toggleable(value, enabled = !uiState.isUpdatingPermission) { viewModel.updatePermission(request) }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(label, Modifier.weight(1f))
                    Switch(checked = value, onCheckedChange = null)
                }
            }
            Toggle("Findable in search", p.isSearchable) { ProfilePermissionsRequestDto(isSearchable = !it.isSearchable) }
            Toggle("Allow forwarding my messages", p.allowMessageForwarding) {
                ProfilePermissionsRequestDto(allowMessageForwarding = !it.allowMessageForwarding)
            }
            Toggle("Messages from non-contacts", p.allowMessagesFromNonContacts) {
                ProfilePermissionsRequestDto(allowMessagesFromNonContacts = !it.allowMessagesFromNonContacts)
            }
            Toggle("Profile photo for non-contacts", p.showProfilePhotoToNonContacts) {
                ProfilePermissionsRequestDto(showProfilePhotoToNonContacts = !it.showProfilePhotoToNonContacts)
            }
            Toggle("Bio for non-contacts", p.showBioToNonContacts) {
                ProfilePermissionsRequestDto(showBioToNonContacts = !it.showBioToNonContacts)
            }
            Toggle("Stories for non-contacts", p.showStoriesToNonContacts) {
                ProfilePermissionsRequestDto(showStoriesToNonContacts = !it.showStoriesToNonContacts)
            }
            Toggle("Server chats", p.allowServerChats) { ProfilePermissionsRequestDto(allowServerChats = !it.allowServerChats) }
        }
    }
}

internal fun SettingsEvent.text(): String = when (this) {
    is SettingsEvent.ShowError -> message
    is SettingsEvent.ShowSuccess -> message
}
