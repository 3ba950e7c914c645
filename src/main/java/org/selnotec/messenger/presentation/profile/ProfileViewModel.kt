/*
 * Drives a profile screen for either the signed-in user or another user, chosen once by whether
 * the saved state holds a "userId" entry. Construction starts two independent coroutines that
 * fetch the profile and the achievements and fold each result into one immutable ProfileUiState
 * exposed as a StateFlow. One-off messages and navigation go out separately through a SharedFlow
 * of ProfileEvent. Editing, saving and avatar upload only act on one's own profile, and a
 * successful save or upload fetches the profile again. Each network action sets its own busy flag
 * before the call and clears it on every result branch.
 */
package org.selnotec.messenger.presentation.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.ProfileUpdateRequestDto
import org.selnotec.messenger.domain.repository.AchievementRepository
import org.selnotec.messenger.domain.repository.ChatRepository
import org.selnotec.messenger.domain.repository.ProfileRepository

@HiltViewModel
class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val chatRepository: ChatRepository,
    private val achievementRepository: AchievementRepository,
    private val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * A missing "userId" entry means the screen shows the signed-in user's own profile.
     */
    private val userId: String? = savedStateHandle.get<String>("userId")
    /**
     * Fixed for the ViewModel's lifetime, so every later branch on it picks the same endpoints and
     * permissions.
     */
    private val isMyProfile: Boolean = userId == null

    private val _uiState = MutableStateFlow(
        ProfileUiState(isMyProfile = isMyProfile)
    )
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val _events = MutableSharedFlow<ProfileEvent>()
    val events: SharedFlow<ProfileEvent> = _events.asSharedFlow()

    /**
     * The two loads run as separate coroutines, so either may finish first and each only touches
     * its own fields of the state.
     */
    init {
        loadProfile()
        loadAchievements()
    }

    fun loadProfile() {
        viewModelScope.launch {
            // The flag is raised before branching; every result branch in both loaders lowers it
            // again.
            _uiState.update { it.copy(isLoading = true) }

            if (isMyProfile) {
                loadMyProfile()
            } else {
                // The non-null assertion holds because isMyProfile is false only when userId is
                // non-null, and userId is a val.
                loadUserProfile(userId!!)
            }
        }
    }

    private suspend fun loadMyProfile() {
        when (val result = profileRepository.getMyProfile()) {
            is NetworkResult.Success -> {
                val data = result.data.data
                // A missing full name falls back to the login for display.
                val profileInfo = ProfileInfo(
                    userId = data.userId,
                    login = data.login,
                    displayName = data.fullName ?: data.login,
                    bio = data.bio,
                    isVerified = data.isVerified == true,
                    rating = data.rating.rating,
                    createdAt = data.createdAt,
                    avatarFileId = data.avatars?.current?.fileId,
                    balances = data.balances,
                )
                // The edit fields are seeded from the raw full name, so a user without one starts
                // editing with an empty name field rather than their login.
                _uiState.update {
                    it.copy(
                        profile = profileInfo,
                        isLoading = false,
                        editFullName = data.fullName ?: "",
                        editBio = data.bio ?: "",
                    )
                }
                // Session metadata is refreshed only from one's own profile, keeping the stored
                // login, name, avatar and bio in step with the server.
                sessionManager.updateAccountMeta(
                    login = data.login,
                    displayName = data.fullName ?: data.login,
                    avatarFileId = data.avatars?.current?.fileId,
                    bio = data.bio,
                )
            }
            is NetworkResult.Error -> {
                _uiState.update { it.copy(isLoading = false) }
                // Shows the first server-supplied message, or the generic text when the error list
                // is empty.
                _events.emit(ProfileEvent.ShowError(
                    result.errors.firstOrNull()?.message ?: "Failed to load profile"
                ))
            }
            is NetworkResult.Exception -> {
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(ProfileEvent.ShowError("Connection error"))
            }
        }
    }

    private suspend fun loadUserProfile(userId: String) {
        when (val result = profileRepository.getUserProfile(userId)) {
            is NetworkResult.Success -> {
                val data = result.data.data
                // Display name falls through custom name, full name, "@" plus login, then "User";
                // with only login "ann" set it becomes "@ann".
                val profileInfo = ProfileInfo(
                    userId = data.userId,
                    login = data.login ?: "",
                    displayName = data.customName ?: data.fullName ?: data.login?.let { "@$it" } ?: "User",
                    bio = data.bio,
                    isVerified = data.isVerified == true,
                    isSystem = data.isSystem == true,
                    rating = data.rating.rating,
                    createdAt = data.createdAt,
                    avatarFileId = data.avatars?.current?.fileId,
                    relationship = data.relationship,
                    canSendMessage = data.permissions.youCanSendMessage,
                )
                // Edit fields are left untouched here because another user's profile cannot be
                // edited.
                _uiState.update { it.copy(profile = profileInfo, isLoading = false) }
            }
            is NetworkResult.Error -> {
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(ProfileEvent.ShowError(
                    result.errors.firstOrNull()?.message ?: "Failed to load profile"
                ))
            }
            is NetworkResult.Exception -> {
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(ProfileEvent.ShowError("Connection error"))
            }
        }
    }

    private fun loadAchievements() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingAchievements = true) }
            // Uses the same own-versus-other choice as loadProfile.
            val result = if (isMyProfile) {
                achievementRepository.getMyAchievements()
            } else {
                achievementRepository.getUserAchievements(userId!!)
            }
            // Any non-success result only clears the flag: no error event is sent and previously
            // loaded achievements stay in the state.
            when (result) {
                is NetworkResult.Success -> {
                    _uiState.update {
                        it.copy(
                            achievements = result.data.data.items,
                            isLoadingAchievements = false,
                        )
                    }
                }
                else -> {
                    _uiState.update { it.copy(isLoadingAchievements = false) }
                }
            }
        }
    }

    /**
     * Ignored on another user's profile or before a profile has loaded.
     */
    fun startEditing() {
        if (!isMyProfile) return
        val profile = _uiState.value.profile ?: return
        // The name field is reconstructed from displayName: if it equals the login (no full name),
        // the field starts empty; a full name that happens to equal the login also yields an empty
        // field.
        _uiState.update {
            it.copy(
                isEditing = true,
                editFullName = if (profile.displayName != profile.login) profile.displayName else "",
                editBio = profile.bio ?: "",
            )
        }
    }

    /**
     * The typed text is kept in the state; startEditing reseeds it on the next edit.
     */
    fun cancelEditing() {
        _uiState.update { it.copy(isEditing = false) }
    }

    fun onFullNameChange(value: String) {
        _uiState.update { it.copy(editFullName = value) }
    }

    fun onBioChange(value: String) {
        _uiState.update { it.copy(editBio = value) }
    }

    /**
     * The state snapshot taken here is what gets sent, so text typed after this call is not
     * included; the isSaving check blocks a second save while one is running.
     */
    fun saveProfile() {
        val state = _uiState.value
        if (state.isSaving || !isMyProfile) return

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            // Trimmed values that end up blank are sent as null, so "  " becomes null.
            val request = ProfileUpdateRequestDto(
                fullName = state.editFullName.trim().ifBlank { null },
                bio = state.editBio.trim().ifBlank { null },
            )
            when (val result = profileRepository.editProfile(request)) {
                is NetworkResult.Success -> {
                    _uiState.update { it.copy(isEditing = false, isSaving = false) }
                    _events.emit(ProfileEvent.ShowSuccess("Profile updated"))
                    // Reloading launches a new coroutine that also refreshes the session metadata
                    // and the edit fields from the server's copy.
                    loadProfile() // Reload to get updated data
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isSaving = false) }
                    _events.emit(ProfileEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to update profile"
                    ))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isSaving = false) }
                    _events.emit(ProfileEvent.ShowError("Connection error"))
                }
            }
        }
    }

    fun uploadAvatar(file: File, mimeType: String) {
        // Returns early while an upload is running so only one upload proceeds at a time.
        if (!isMyProfile || _uiState.value.isUploading) return

        viewModelScope.launch {
            _uiState.update { it.copy(isUploading = true) }
            when (val result = profileRepository.uploadAvatar(file, mimeType)) {
                is NetworkResult.Success -> {
                    _uiState.update { it.copy(isUploading = false) }
                    _events.emit(ProfileEvent.ShowSuccess("Avatar updated"))
                    // The new avatar's file id only reaches the state through this reload.
                    loadProfile() // Reload to get new avatar
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isUploading = false) }
                    _events.emit(ProfileEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to upload avatar"
                    ))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isUploading = false) }
                    _events.emit(ProfileEvent.ShowError("Connection error"))
                }
            }
        }
    }

    fun createChat() {
        // On one's own profile there is no target user, so the call does nothing.
        val targetUserId = userId ?: return
        if (_uiState.value.isCreatingChat) return

        viewModelScope.launch {
            _uiState.update { it.copy(isCreatingChat = true) }
            when (val result = chatRepository.createChat(targetUserId)) {
                is NetworkResult.Success -> {
                    _uiState.update { it.copy(isCreatingChat = false) }
                    // The busy flag is cleared before the navigation event is emitted, so the
                    // screen is no longer marked busy when it navigates.
                    val chatId = result.data.data.chatId
                    _events.emit(ProfileEvent.NavigateToChat(chatId))
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isCreatingChat = false) }
                    _events.emit(ProfileEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to create chat"
                    ))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isCreatingChat = false) }
                    _events.emit(ProfileEvent.ShowError("Connection error"))
                }
            }
        }
    }
}
