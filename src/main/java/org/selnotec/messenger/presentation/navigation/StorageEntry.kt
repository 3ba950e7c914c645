/*
 * Shows the storage screen inside SwipeBackContainer, whose onBack pops the current entry off the
 * nav controller's back stack.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer

internal class StorageEntry(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember keyed on navController gives the container the same callback across
        // recompositions.
        SwipeBackContainer(onBack = remember(navController) {{ navController.popBackStack() }}) {
            StorageEntryBody(navController).invoke()
        }
    }
}
