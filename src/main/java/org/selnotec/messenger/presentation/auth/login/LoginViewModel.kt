/*
 * Holds the login form state and runs the two sign-in requests. The field setters write uiState
 * and clear that field's error. login and requestCode first validate synchronously. They then
 * launch one repository call, turn its NetworkResult into a one-shot event and set isLoading
 * around the call. The screen reads uiState and collects events.
 */
package org.selnotec.messenger.presentation.auth.login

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
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * No replay and no buffer: an event emitted while no screen collects is dropped, and while a
     * collector is present emit suspends until that collector takes the event.
     */
    private val _events = MutableSharedFlow<LoginEvent>()
    val events: SharedFlow<LoginEvent> = _events.asSharedFlow()

    fun onLoginChange(value: String) {
        _uiState.update { it.copy(login = value, loginError = null) }
    }

    fun onPasswordChange(value: String) {
        _uiState.update { it.copy(password = value, passwordError = null) }
    }

    fun login() {
        val state = _uiState.value
        if (state.isLoading) return
        // Both validators run before returning, so the login and password errors show together; a
        // null message means that field passed.
        val loginError = (AuthValidator.validateLogin(state.login) as? ValidationResult.Error)?.message
        val passwordError = (AuthValidator.validatePassword(state.password) as? ValidationResult.Error)?.message
        if (loginError != null || passwordError != null) {
            _uiState.update { it.copy(loginError = loginError, passwordError = passwordError) }
            return
        }
        // The coroutine uses the values captured in state, so text typed while the request runs is
        // not sent. isLoading is set inside the coroutine, and the guard above then turns away
        // repeated clicks until the reset at the end.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The message is the first server error's, then the result's own message, then a fixed
            // text: an Error with an empty list and a null message shows "Login failed".
            when (val result = authRepository.login(state.login, state.password)) {
                is NetworkResult.Success -> _events.emit(LoginEvent.AuthReady)
                is NetworkResult.Error -> _events.emit(
                    LoginEvent.ShowError(result.errors.firstOrNull()?.message ?: result.message ?: "Login failed")
                )
                is NetworkResult.Exception -> _events.emit(LoginEvent.ShowError("Connection error. Please try again."))
            }
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Asks the server to send a one-time code; only the login is needed.
     */
    fun requestCode() {
        val state = _uiState.value
        if (state.isLoading) return
        // Only the login is checked and only loginError is written; a password error already on
        // screen stays as it was.
        val loginError = AuthValidator.validateLogin(state.login)
        if (loginError is ValidationResult.Error) {
            _uiState.update { it.copy(loginError = loginError.message) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val result = authRepository.requestLoginCode(state.login)) {
                is NetworkResult.Success -> _events.emit(LoginEvent.CodeRequested(state.login))
                is NetworkResult.Error -> _events.emit(
                    LoginEvent.ShowError(result.errors.firstOrNull()?.message ?: result.message ?: "Failed to send code")
                )
                is NetworkResult.Exception -> _events.emit(LoginEvent.ShowError("Connection error. Please try again."))
            }
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
