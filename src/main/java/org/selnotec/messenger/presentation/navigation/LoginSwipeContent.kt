/*
 * Connects CodeVerificationScreen to navigation. Back pops one entry, and successful verification
 * replaces the whole stack with HOME.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import org.selnotec.messenger.presentation.auth.code.CodeVerificationScreen

@Composable
internal fun LoginSwipeContent(login: String, navController: NavHostController) {
    // Keyed on navController, so recomposition reuses this lambda until the controller changes.
    val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
    // After verification, open home and clear the whole back stack
    val onVerified = remember(navController) {
        { navController.navigate(Routes.HOME) { popUpTo(0) { inclusive = true } } }
    }
    CodeVerificationScreen(login = login, onBack = onBack, onVerified = onVerified)
}
