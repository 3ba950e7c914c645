/*
 * Backs a settings screen with three areas: active sessions, privacy permissions and password
 * change. Screen data and busy flags live in one StateFlow, while one-shot success and error
 * messages go out through a SharedFlow. Each action launches a coroutine in viewModelScope, calls
 * a repository, then maps the three NetworkResult cases to state changes and messages. Revoking a
 * session or changing a permission is followed on success by a fresh load, so the screen shows
 * server data rather than a local guess.
 */
package org.selnotec.messenger.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.dto.MyProfilePermissionsDto
import org.selnotec.messenger.data.remote.dto.ProfilePermissionsRequestDto
import org.selnotec.messenger.data.remote.dto.ProfileUpdateRequestDto
import org.selnotec.messenger.domain.repository.AuthRepository
import org.selnotec.messenger.domain.repository.ProfileRepository

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so emit returns at once and the message is lost if nothing
     * is collecting; a collector that subscribes later never sees earlier messages.
     */
    private val _events = MutableSharedFlow<SettingsEvent>()
    val events = _events.asSharedFlow()

    // ── Sessions ─────────────────────────────────────────────────────────────

    fun loadSessions() {
        viewModelScope.launch {
            // The flag stays set until one of the three branches below clears it, so every result
            // path must reset it.
            _uiState.update { it.copy(isLoadingSessions = true) }
            when (val result = authRepository.getSessionsList()) {
                is NetworkResult.Success -> {
                    // The outer data is the Success payload and the inner data is the response
                    // body's own data field.
                    val sessions = result.data.data.sessions
                    _uiState.update { it.copy(sessions = sessions, isLoadingSessions = false) }
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isLoadingSessions = false) }
                    // Uses the first server error's message, and falls back to the fixed text when
                    // the error list is empty or that message is null.
                    _events.emit(SettingsEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to load sessions"
                    ))
                }
                is NetworkResult.Exception ->
                    _uiState.update { it.copy(isLoadingSessions = false) }
                        .also { _events.emit(SettingsEvent.ShowError("Connection error")) }
            }
        }
    }

    fun revokeSession(sessionId: String) {
        viewModelScope.launch {
            when (val result = authRepository.revokeSession(sessionId)) {
                is NetworkResult.Success -> {
                    _events.emit(SettingsEvent.ShowSuccess("Session revoked"))
                    // loadSessions launches its own coroutine, so the refresh is not awaited here
                    // and the success message is sent before the new list arrives.
                    loadSessions()
                }
                is NetworkResult.Error -> _events.emit(
                    SettingsEvent.ShowError(result.errors.firstOrNull()?.message ?: "Failed to revoke session")
                )
                is NetworkResult.Exception ->
                    _events.emit(SettingsEvent.ShowError("Connection error"))
            }
        }
    }

    fun revokeAllExceptCurrent() {
        viewModelScope.launch {
            when (val result = authRepository.revokeAllExceptCurrent()) {
                is NetworkResult.Success -> {
                    _events.emit(SettingsEvent.ShowSuccess("All other sessions revoked"))
                    // Reloads so the list shows what the server kept after revoking every other
                    // session.
                    loadSessions()
                }
                is NetworkResult.Error -> _events.emit(
                    SettingsEvent.ShowError(result.errors.firstOrNull()?.message ?: "Failed to revoke sessions")
                )
                is NetworkResult.Exception ->
                    _events.emit(SettingsEvent.ShowError("Connection error"))
            }
        }
    }

    // ── Privacy ───────────────────────────────────────────────────────────────

    fun loadPermissions() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingPermissions = true) }
            when (val result = profileRepository.getMyProfile()) {
                is NetworkResult.Success -> {
                    val perms = result.data.data.profilePermissions
                    _uiState.update { it.copy(permissions = perms, isLoadingPermissions = false) }
                }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isLoadingPermissions = false) }
                    _events.emit(SettingsEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to load privacy settings"
                    ))
                }
                is NetworkResult.Exception ->
                    _uiState.update { it.copy(isLoadingPermissions = false) }
                        .also { _events.emit(SettingsEvent.ShowError("Connection error")) }
            }
        }
    }

    /**
     * The caller builds the request from the current permissions, for example by copying them with
     * one toggle flipped.
     */
    fun updatePermission(update: (MyProfilePermissionsDto) -> ProfilePermissionsRequestDto) {
        // Captures a snapshot before launching; if permissions were never loaded, the call
        // silently does nothing.
        val current = _uiState.value.permissions ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isUpdatingPermission = true) }
            // The request carries only profilePermissions, built from the snapshot taken above
            // rather than from state read later.
            val request = ProfileUpdateRequestDto(
                profilePermissions = update(current)
            )
            // On success the flag is cleared, then loadPermissions fetches the whole profile again
            // and sets its own loading flag.
            when (val result = profileRepository.editProfile(request)) {
                is NetworkResult.Success ->
                    _uiState.update { it.copy(isUpdatingPermission = false) }.also { loadPermissions() }
                is NetworkResult.Error -> {
                    _uiState.update { it.copy(isUpdatingPermission = false) }
                    _events.emit(SettingsEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to update setting"
                    ))
                }
                is NetworkResult.Exception ->
                    _uiState.update { it.copy(isUpdatingPermission = false) }
                        .also { _events.emit(SettingsEvent.ShowError("Connection error")) }
            }
        }
    }

    // ── Password ──────────────────────────────────────────────────────────────

    fun onOldPasswordChange(value: String) = _uiState.update { it.copy(oldPassword = value) }
    fun onNewPasswordChange(value: String) = _uiState.update { it.copy(newPassword = value) }
    fun onConfirmPasswordChange(value: String) = _uiState.update { it.copy(confirmPassword = value) }

    fun changePassword() {
        val state = _uiState.value
        // Ignores a repeat tap while a request started earlier is still in flight.
        if (state.isChangingPassword) return

        // Runs before the length rule, so a mismatched pair gets this message even when it is also
        // too short.
        if (state.newPassword != state.confirmPassword) {
            // emit suspends, so even these synchronous checks need a coroutine to send the
            // message.
            viewModelScope.launch { _events.emit(SettingsEvent.ShowError("Passwords don't match")) }
            return
        }
        // Length counts UTF-16 chars: "abcdefg" (7) is rejected, while "abcdefgh" (8) passes.
        if (state.newPassword.length < 8) {
            viewModelScope.launch { _events.emit(SettingsEvent.ShowError("Password must be at least 8 characters")) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isChangingPassword = true) }
            // Sends the fields from the snapshot taken at the call, not values typed after this
            // point.
            when (val result = authRepository.changePassword(state.oldPassword, state.newPassword)) {
                is NetworkResult.Success -> {
                    // All three password fields are cleared only on success, so after an error the
                    // user can correct them and retry.
                    _uiState.update { it.copy(isChangingPassword = false, oldPassword = "", newPassword = "", confirmPassword = "") }
                    _events.emit(SettingsEvent.ShowSuccess("Password changed successfully"))
                }
                is NetworkResult.Error -> {
                    // Leaves the typed passwords in place, so the user can edit them after the
                    // error is shown.
                    _uiState.update { it.copy(isChangingPassword = false) }
                    _events.emit(SettingsEvent.ShowError(
                        result.errors.firstOrNull()?.message ?: "Failed to change password"
                    ))
                }
                is NetworkResult.Exception -> {
                    _uiState.update { it.copy(isChangingPassword = false) }
                    _events.emit(SettingsEvent.ShowError("Connection error"))
                }
            }
        }
    }
}
