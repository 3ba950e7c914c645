/*
 * Shows the profile screen inside SwipeBackContainer, so a swipe gesture can leave this
 * destination as well as the screen's own controls.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer

internal class ProfileEntry(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember keyed on navController keeps one onBack lambda across recompositions and
        // rebuilds it only if a different controller is passed in.
        SwipeBackContainer(onBack = remember(navController) {{ navController.popBackStack() }}) {
            ProfileEntryBody(navController).invoke()
        }
    }
}
