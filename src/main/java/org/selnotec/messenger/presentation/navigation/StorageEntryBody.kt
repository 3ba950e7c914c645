/*
 * Gives StorageScreen its only navigation action, a back callback that pops the current entry.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.settings.StorageScreen

internal class StorageEntryBody(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        StorageScreen(
            onBack = remember(navController) { { navController.popBackStack() } },
        )
    }
}
