/*
 * Shows the chat screen inside a swipe-back container. Both back callbacks pop the shared
 * NavHostController, and a profile request opens the user profile route for the given user id.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.chat.ChatScreen
import org.selnotec.messenger.presentation.common.SwipeBackContainer

internal class ChatRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        SwipeBackContainer(
            onBack = { navController.popBackStack() },
        ) {
            ChatScreen(
                onBack = { navController.popBackStack() },
                onNavigateToProfile = { userId ->
                    navController.navigate(Routes.userProfile(userId))
                },
            )
        }
    }
}
