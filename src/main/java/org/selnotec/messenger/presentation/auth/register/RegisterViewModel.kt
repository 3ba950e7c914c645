/*
 * Holds the registration form and sends it. Each change handler writes one field and clears that
 * field's error. register validates login, password and confirmation together, then launches the
 * repository call. It maps the NetworkResult to a RegisterEvent and sets isLoading around the
 * call.
 */
package org.selnotec.messenger.presentation.auth.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.domain.repository.AuthRepository
import org.selnotec.messenger.domain.validation.AuthValidator
import org.selnotec.messenger.domain.validation.ValidationResult

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    /**
     * With no replay, a Registered or ShowError event emitted while no screen collects is not
     * delivered later.
     */
    private val _events = MutableSharedFlow<RegisterEvent>()
    val events: SharedFlow<RegisterEvent> = _events.asSharedFlow()

    fun onLoginChange(value: String) = _uiState.update { it.copy(login = value, loginError = null) }
    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value, passwordError = null) }
    fun onConfirmationChange(value: String) = _uiState.update { it.copy(confirmation = value, confirmationError = null) }
    /**
     * The invite has no error field, so this setter only stores the text.
     */
    fun onInviteChange(value: String) = _uiState.update { it.copy(invite = value) }

    fun register() {
        val state = _uiState.value
        if (state.isLoading) return
        // All three checks run before any return, so every failing field shows its message at
        // once; the confirmation check receives both the password and the confirmation.
        val loginError = (AuthValidator.validateLogin(state.login) as? ValidationResult.Error)?.message
        val passwordError = (AuthValidator.validatePassword(state.password) as? ValidationResult.Error)?.message
        val confirmationError = (AuthValidator.validatePasswordConfirmation(state.password, state.confirmation)
            as? ValidationResult.Error)?.message
        if (loginError != null || passwordError != null || confirmationError != null) {
            _uiState.update {
                it.copy(loginError = loginError, passwordError = passwordError, confirmationError = confirmationError)
            }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Login and password go as typed, the invite trimmed: "  abc " is sent as "abc". Error
            // text falls back from the first server error to the result's message to "Registration
            // failed".
            when (val result = authRepository.register(state.login, state.password, state.invite.trim())) {
                is NetworkResult.Success -> _events.emit(RegisterEvent.Registered)
                is NetworkResult.Error -> _events.emit(
                    RegisterEvent.ShowError(result.errors.firstOrNull()?.message ?: result.message ?: "Registration failed")
                )
                is NetworkResult.Exception -> _events.emit(RegisterEvent.ShowError("Connection error. Please try again."))
            }
            // Runs after emit returns, so the button re-enables only once the outcome has been
            // handed on.
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
