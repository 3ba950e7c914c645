/*
 * Wires ProfileScreen to navigation: back pops the current entry, and opening a chat pushes that
 * chat's route above the profile. Both lambdas are remembered per navController.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import org.selnotec.messenger.presentation.profile.ProfileScreen

@Composable
internal fun ProfileContent(navController: NavHostController) {
    val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
    val onOpenChat = remember(navController) { { chatId: String -> navController.navigate(Routes.chat(chatId)) } }

    ProfileScreen(onBack = onBack, onOpenChat = onOpenChat)
}
