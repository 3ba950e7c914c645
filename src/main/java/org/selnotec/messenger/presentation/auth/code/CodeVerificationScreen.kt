/*
 * Shows the one-time code form over CodeVerificationViewModel. The code field and the two buttons
 * call the view model, and its uiState is drawn again on each change. Its events are collected
 * once: VerifySuccess calls onVerified and ShowError shows a snackbar. The login only fills the
 * prompt text and is not passed to the view model here.
 */
package org.selnotec.messenger.presentation.auth.code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.common.BackTopBar

@Composable
fun CodeVerificationScreen(
    login: String,
    onBack: () -> Unit,
    onVerified: () -> Unit,
    viewModel: CodeVerificationViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so one collector runs for as long as the screen stays composed. Each snackbar
    // is shown in its own child coroutine because showSnackbar suspends until the snackbar is
    // gone, and collecting inline would hold back the next event, VerifySuccess included.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                CodeVerificationEvent.VerifySuccess -> onVerified()
                is CodeVerificationEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }

    Scaffold(
        topBar = { BackTopBar("Enter code", onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("A code was sent to @$login")
            // The error flag and the supporting text both come from uiState.error, so they show
            // and clear together. KeyboardType.Number only picks the keyboard; onCodeChange still
            // receives whatever text is typed or pasted.
            OutlinedTextField(
                value = uiState.code,
                onValueChange = viewModel::onCodeChange,
                label = { Text("Code") },
                isError = uiState.error != null,
                supportingText = uiState.error?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Verify and Resend are both disabled while isLoading is true, so neither can be
            // pressed while a request runs.
            Button(
                onClick = viewModel::verifyCode,
                enabled = !uiState.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Verify")
            }
            TextButton(onClick = viewModel::resendCode, enabled = !uiState.isLoading) {
                Text("Resend code")
            }
        }
    }
}
