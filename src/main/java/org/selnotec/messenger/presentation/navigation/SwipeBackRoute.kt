/*
 * Wraps any caller-supplied composable in the swipe-back container, whose back callback pops one
 * entry from the shared NavHostController.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer

/**
 * Wraps a detail screen route in a swipe-to-back container that pops the back stack.
 */
internal class SwipeBackRoute(private val navController: NavHostController) {
    /**
     * Only the container's onBack is wired here. content is passed through unchanged, so a wrapped
     * screen with its own back control must pop the stack itself.
     */
    @Composable
    fun AnimatedContentScope.invoke(
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
        content: @Composable () -> Unit,
    ) {
        SwipeBackContainer(
            onBack = { navController.popBackStack() },
            content = content,
        )
    }
}
