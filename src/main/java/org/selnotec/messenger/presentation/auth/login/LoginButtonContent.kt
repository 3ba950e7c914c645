/*
 * Fills a button's row slot with a full-size gradient box. The box shows either a small progress
 * spinner or a "Log In" label, and both the choice and the gradient's strength follow the
 * isLoading flag in the passed UI state.
 */
package org.selnotec.messenger.presentation.auth.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Because uiState.value is read inside this composable, any change to isLoading triggers
 * recomposition, which redraws both the background and the centred child together.
 */
@Composable
fun RowScope.LoginButtonContent(
    primary: Color,
    primaryContainer: Color,
    uiState: State<LoginUiState>
) {
    // Градиент приглушается наполовину, пока идёт загрузка
    val selnotecBackground = Modifier
        .fillMaxSize()
        .background(
            brush = if (!uiState.value.isLoading) {
                Brush.linearGradient(listOf(primary, primaryContainer))
            } else {
                // Both gradient stops get alpha 0.5, so their colours stay the same but become
                // half transparent while loading.
                Brush.linearGradient(listOf(primary.copy(alpha = 0.5f), primaryContainer.copy(alpha = 0.5f)))
            }
        )

    // Centring the child in a box that fills the whole slot keeps the spinner and the label in the
    // same spot when one replaces the other.
    Box(
        modifier = selnotecBackground,
        contentAlignment = Alignment.Center
    ) {
        if (uiState.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp
            )
        } else {
            // The label uses the same onPrimary colour as the spinner, so both stand out against
            // the gradient in the same way.
            Text(
                text = "Log In",
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
