/*
 * Drives a one-time-code verification screen. The login from saved state and the typed code live
 * in one state flow, while outcomes go out through a separate one-shot event flow. onCodeChange
 * feeds input, and verifyCode checks the code locally before calling the repository. resendCode
 * asks for a new code for the same login. Both network calls set isLoading while they run and turn
 * each NetworkResult case into an event rather than into state.
 */
package org.selnotec.messenger.presentation.auth.code

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

class CodeVerificationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * The login is read from the "login" saved-state key; when that key is absent it is empty, and
     * both network calls still use it.
     */
    private val _uiState = MutableStateFlow(CodeVerificationUiState(login = savedStateHandle["login"] ?: ""))
    val uiState: StateFlow<CodeVerificationUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<CodeVerificationEvent>()
    val events: SharedFlow<CodeVerificationEvent> = _events.asSharedFlow()

    fun onCodeChange(value: String) {
        // Input longer than 8 characters is ignored rather than truncated; each accepted edit also
        // clears the previous error.
        if (value.length <= 8) {
            _uiState.update {
                it.copy(code = value, error = null)
            }
        }
    }

    fun verifyCode() {
        // The state is read before launching, so the request uses the login and code as they were
        // at this call.
        val state = _uiState.value

        val codeValidation = AuthValidator.validateOtp(state.code)
        if (codeValidation is ValidationResult.Error) {
            _uiState.update { it.copy(error = codeValidation.message) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val result = authRepository.verifyCode(state.login, state.code)

            when (result) {
                is NetworkResult.Success -> {
                    _events.emit(CodeVerificationEvent.VerifySuccess)
                }
                is NetworkResult.Error -> {
                    // The message comes from the first field error, then the result's own message,
                    // then the fixed fallback.
                    val errorMessage = result.errors.firstOrNull()?.message
                        ?: result.message
                        ?: "Verification failed"
                    _events.emit(CodeVerificationEvent.ShowError(errorMessage))
                }
                is NetworkResult.Exception -> {
                    _events.emit(CodeVerificationEvent.ShowError("Connection error. Please try again."))
                }
            }

            // isLoading is cleared only after emit returns, so a slow collector keeps the flag set
            // longer.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun resendCode() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val login = _uiState.value.login
            val result = authRepository.requestLoginCode(login)

            when (result) {
                is NetworkResult.Success -> {
                    // Success also goes out as ShowError, so it reaches the UI through the same
                    // message path as the failures.
                    _events.emit(CodeVerificationEvent.ShowError("Code sent successfully"))
                }
                is NetworkResult.Error -> {
                    _events.emit(CodeVerificationEvent.ShowError("Failed to resend code"))
                }
                is NetworkResult.Exception -> {
                    _events.emit(CodeVerificationEvent.ShowError("Connection error"))
                }
            }

            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
