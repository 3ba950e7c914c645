/*
 * Wraps destination content in a swipe-back container whose back action pops the navigation back
 * stack, remembering that action per controller.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer

/**
 * Destination content wrapped in a `SwipeBackContainer`; swiping back pops
 * the navigation back stack.
 */
internal class AppNavDestinationContent(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Keyed on navController so the same lambda instance survives recomposition and is rebuilt
        // only when the controller changes; the Boolean from popBackStack is discarded.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        SwipeBackContainer(
            onBack = onBack,
            content = AppNavDestinationBody(navController),
        )
    }
}
