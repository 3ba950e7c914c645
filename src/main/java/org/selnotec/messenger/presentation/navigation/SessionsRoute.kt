/*
 * Shows the sessions screen as a navigation destination inside a swipe-back container, with both
 * back callbacks popping one entry from the shared NavHostController.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer
import org.selnotec.messenger.presentation.settings.SessionsScreen

/**
 * Sessions screen route with swipe-to-back.
 */
internal class SessionsRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Both callbacks run the same pop, so leaving through the container or through the screen
        // lands on the same previous entry.
        SwipeBackContainer(onBack = { navController.popBackStack() }) {
            SessionsScreen(onBack = { navController.popBackStack() })
        }
    }
}
