/*
 * Shows the registration screen inside SwipeBackContainer, whose onBack pops a single back-stack
 * entry, the same action the screen's own back callback takes.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer

internal class RegisterEntry(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keying remember on navController keeps the callback instance stable between
        // recompositions, so the container is not handed a new lambda on every pass.
        SwipeBackContainer(onBack = remember(navController) {{ navController.popBackStack() }}) {
            RegisterEntryBody(navController).invoke()
        }
    }
}
