/*
 * Connects ProfileScreen's callbacks to the nav controller: back pops the current entry, and
 * opening a chat pushes a chat destination.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.profile.ProfileScreen

internal class ProfileEntryBody(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        ProfileScreen(
            onBack = remember(navController) { { navController.popBackStack() } },
            onOpenChat = remember(navController) {
                { chatId -> navController.navigate(Routes.chat(chatId)) }
            },
        )
    }
}
