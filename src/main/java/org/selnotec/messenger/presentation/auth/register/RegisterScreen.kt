/*
 * Draws the registration form over RegisterViewModel. Four fields write their values through the
 * view model's change handlers, and the Register button calls register. The collected events
 * either return to sign-in through onLogin or show a snackbar. The back arrow calls onBack, and
 * the form scrolls so every field stays reachable.
 */
package org.selnotec.messenger.presentation.auth.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.common.BackTopBar

@Composable
fun RegisterScreen(
    onBack: () -> Unit,
    onLogin: () -> Unit,
    viewModel: RegisterViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Started once and kept for the screen's life; each snackbar gets its own coroutine so its
    // suspended showSnackbar does not delay a Registered event.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                RegisterEvent.Registered -> onLogin()
                is RegisterEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }

    // The content Column applies the Scaffold padding before verticalScroll and the 24dp after it,
    // so the top bar inset stays fixed while the inner margin scrolls with the fields.
    Scaffold(
        topBar = { BackTopBar("Create an account", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = uiState.login, onValueChange = viewModel::onLoginChange,
                label = { Text("Login") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                isError = uiState.loginError != null, supportingText = uiState.loginError?.let { { Text(it) } }
            )
            OutlinedTextField(
                value = uiState.password, onValueChange = viewModel::onPasswordChange,
                label = { Text("Password") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                visualTransformation = PasswordVisualTransformation(),
                isError = uiState.passwordError != null, supportingText = uiState.passwordError?.let { { Text(it) } }
            )
            // The confirmation is compared with the password by the view model only when Register
            // is pressed; typing here clears only confirmationError.
            OutlinedTextField(
                value = uiState.confirmation, onValueChange = viewModel::onConfirmationChange,
                label = { Text("Confirm password") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                visualTransformation = PasswordVisualTransformation(),
                isError = uiState.confirmationError != null,
                supportingText = uiState.confirmationError?.let { { Text(it) } }
            )
            // The invite field has no error display; the view model trims it before sending and
            // does not validate it.
            OutlinedTextField(
                value = uiState.invite, onValueChange = viewModel::onInviteChange,
                label = { Text("Invite") }, singleLine = true, modifier = Modifier.fillMaxWidth()
            )
            // Disabled while isLoading is true, so register cannot be triggered again during a
            // request.
            Button(onClick = viewModel::register, enabled = !uiState.isLoading, modifier = Modifier.fillMaxWidth()) {
                Text("Register")
            }
        }
    }
}
