/*
 * Shows the search screen inside SwipeBackContainer, so a swipe pops the search entry off the back
 * stack just as the screen's back action does.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer

internal class SearchEntry(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember keyed on navController keeps this lambda the same object across recompositions
        // until the controller itself changes.
        SwipeBackContainer(onBack = remember(navController) {{ navController.popBackStack() }}) {
            SearchEntryBody(navController).invoke()
        }
    }
}
