/*
 * Draws the sign-in form and turns LoginViewModel events into navigation. Typing goes to
 * onLoginChange and onPasswordChange. The main button calls login, which signs in with the
 * password, and the code button calls requestCode, which needs only the login. AuthReady leads to
 * onAuthReady, CodeRequested passes its login to onLoginSuccess, and ShowError becomes a snackbar;
 * the create-account link stays enabled while a request runs.
 */
package org.selnotec.messenger.presentation.auth.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    onNavigateToRegister: () -> Unit,
    onLoginSuccess: (login: String) -> Unit,
    onAuthReady: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // The State object is kept as well as read, so LoginButtonContent gets the State itself and
    // reads it inside its own call rather than receiving a value read here.
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState by uiStateDelegate
    val snackbarHostState = remember { SnackbarHostState() }

    // One collector for the screen's life; snackbars are launched as children so showSnackbar,
    // which suspends until the snackbar leaves, does not hold up a later navigation event.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                LoginEvent.AuthReady -> onAuthReady()
                is LoginEvent.CodeRequested -> onLoginSuccess(event.login)
                is LoginEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Selnotec", style = MaterialTheme.typography.headlineMedium)
            // Each field shows its own validator message, and editing a field clears only that
            // field's error in the view model.
            OutlinedTextField(
                value = uiState.login,
                onValueChange = viewModel::onLoginChange,
                label = { Text("Login") },
                isError = uiState.loginError != null,
                supportingText = uiState.loginError?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // PasswordVisualTransformation masks only what is drawn; uiState.password keeps the
            // plain text.
            OutlinedTextField(
                value = uiState.password,
                onValueChange = viewModel::onPasswordChange,
                label = { Text("Password") },
                isError = uiState.passwordError != null,
                supportingText = uiState.passwordError?.let { { Text(it) } },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Content padding is zero and the height is fixed at 48dp, so the button keeps one
            // size whatever LoginButtonContent draws inside it.
            Button(
                onClick = viewModel::login,
                enabled = !uiState.isLoading,
                contentPadding = PaddingValues(0.dp),
                modifier = Modifier.fillMaxWidth().height(48.dp)
            ) {
                LoginButtonContent(
                    MaterialTheme.colorScheme.primary,
                    MaterialTheme.colorScheme.primaryContainer,
                    uiStateDelegate
                )
            }
            // Disabled with the main button while isLoading is true, so only one request at a time
            // can be started from this screen.
            TextButton(onClick = viewModel::requestCode, enabled = !uiState.isLoading) {
                Text("Sign in with a code")
            }
            TextButton(onClick = onNavigateToRegister) {
                Text("Create an account")
            }
        }
    }
}
