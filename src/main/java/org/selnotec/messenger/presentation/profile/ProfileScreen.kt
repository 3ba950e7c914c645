/*
 * Renders a user's profile from ProfileViewModel state and sends every user action back to the
 * view model. One-off events from the view model drive navigation to a chat and the snackbars.
 * Flags in the state switch between the edit form and the action buttons and disable buttons while
 * a save, upload or chat creation is running. For my profile it offers editing and a new avatar,
 * picked through the system content picker, copied to a cache file and uploaded. For another user
 * it offers a Message button. Achievements close the page, grouped by category.
 */
package org.selnotec.messenger.presentation.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import java.io.File
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.common.BackTopBar
import org.selnotec.messenger.presentation.common.UserAvatar

/**
 * A user's profile. My own can be edited and given a new avatar; another user's offers a chat.
 */
@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    onOpenChat: (chatId: String) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Delegated with by, so each read of uiState gets the current snapshot and recomposes on
    // change.
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The context supplies the cache directory and content resolver used when an image is picked.
    val context = LocalContext.current
    // The picked image is copied to a cache file, which is what the upload sends.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The file name is fixed, so each pick overwrites the previous copy.
            val file = File(context.cacheDir, "avatar_upload")
            // use closes both streams, even when the copy throws.
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use(input::copyTo) }
            // The MIME type comes from the content resolver and falls back to image/jpeg when the
            // resolver reports none.
            viewModel.uploadAvatar(file, context.contentResolver.getType(uri) ?: "image/jpeg")
        }
    }

    // One collector for the screen's time in composition; snackbar events run in child coroutines
    // so a showing snackbar does not hold back a later NavigateToChat.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is ProfileEvent.NavigateToChat -> onOpenChat(event.chatId)
                is ProfileEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
                is ProfileEvent.ShowSuccess -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }

    // The title follows isMyProfile, so it reads "Profile" until the state marks the profile as
    // mine.
    Scaffold(
        topBar = { BackTopBar(if (uiState.isMyProfile) "My profile" else "Profile", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        val profile = uiState.profile
        // The scaffold insets are applied before the 16 dp margin; vertical scrolling keeps long
        // bios and achievement lists reachable.
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Until a profile is present, only a placeholder is drawn and nothing below it,
            // achievements included.
            if (profile == null) {
                // The text reads "Loading…" while a load runs and is empty otherwise.
                Text(if (uiState.isLoading) "Loading…" else "")
                return@Column
            }
            // Large avatar, size 96 dp with 36 sp initials.
            UserAvatar(profile.userId, profile.avatarFileId, profile.displayName, 96.dp, 36.sp)
            // A verified user's name gets a trailing check mark.
            Text(
                if (profile.isVerified) "${profile.displayName} ✓" else profile.displayName,
                style = MaterialTheme.typography.titleLarge,
            )
            // The @handle line is hidden when login is empty.
            if (profile.login.isNotEmpty()) Text("@${profile.login}")
            // A null bio or rating is simply left out.
            profile.bio?.let { Text(it) }
            profile.rating?.let { Text("Rating: $it") }
            // One line per balance, written as amount then currency; none when the list is empty.
            profile.balances.forEach { Text("${it.amount} ${it.currency}") }
            // The four relationship flags are independent, so several lines can show at once and
            // none when relationship is null.
            profile.relationship?.let { r ->
                if (r.isTargetInContacts) Text("In your contacts")
                if (r.isCurrentInTargetContacts) Text("Has you in contacts")
                if (r.isTargetBlocked) Text("Blocked by you")
                if (r.isCurrentInBlacklist) Text("You are blocked")
            }

            // Mine shows editing or avatar controls; anyone else's shows only the Message button.
            if (uiState.isMyProfile) {
                // The form appears only after startEditing has set isEditing in the state.
                if (uiState.isEditing) {
                    // Field text comes from editFullName, not from the profile, so typing shows up
                    // only once the view model has stored it.
                    OutlinedTextField(
                        value = uiState.editFullName, onValueChange = viewModel::onFullNameChange,
                        label = { Text("Full name") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    )
                    // Multi-line, unlike the full name field.
                    OutlinedTextField(
                        value = uiState.editBio, onValueChange = viewModel::onBioChange,
                        label = { Text("Bio") }, modifier = Modifier.fillMaxWidth(),
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Cancel stays enabled while a save is running.
                        OutlinedButton(onClick = viewModel::cancelEditing) { Text("Cancel") }
                        // Disabled while isSaving is set, so a save cannot be sent twice.
                        Button(onClick = viewModel::saveProfile, enabled = !uiState.isSaving) { Text("Save") }
                    }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = viewModel::startEditing) { Text("Edit profile") }
                        // The picker is limited to image MIME types and is disabled while an
                        // upload runs.
                        OutlinedButton(onClick = { pickImage.launch("image/*") }, enabled = !uiState.isUploading) {
                            Text("Change avatar")
                        }
                    }
                }
            } else {
                // Enabled only when the profile allows messages and no chat creation is pending;
                // the new chat arrives as a NavigateToChat event.
                Button(
                    onClick = viewModel::createChat,
                    enabled = profile.canSendMessage && !uiState.isCreatingChat,
                ) { Text("Message") }
            }

            // The heading is shown whether or not any achievements have loaded.
            Text("Achievements", style = MaterialTheme.typography.titleMedium)
            // The empty note appears only once loading has finished; while it runs, nothing is
            // shown under the heading.
            if (uiState.achievements.isEmpty() && !uiState.isLoadingAchievements) Text("No achievements yet")
            // Each map entry becomes a category heading followed by its items, in the map's
            // iteration order.
            uiState.achievements.forEach { (category, items) ->
                Text(category, style = MaterialTheme.typography.labelLarge)
                // Each item becomes one text line.
                items.forEach { a ->
                    val progress = if (a.isCompleted) "✓" else "${a.progress ?: 0}/${a.requiredProgress ?: 0}"
                    // A completed item shows a check mark; otherwise nulls count as 0, so progress
                    // 3 with no required value reads "3/0".
                    Text("${a.name} $progress")
                }
            }
        }
    }
}
