/*
 * Maps RegisterScreen's back and login callbacks onto two different kinds of back-stack pop.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.auth.register.RegisterScreen

internal class RegisterEntryBody(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        RegisterScreen(
            onBack = remember(navController) { { navController.popBackStack() } },
            onLogin = remember(navController) { { navController.popBackStack(Routes.LOGIN, inclusive = false) } },
        )
    }
}
