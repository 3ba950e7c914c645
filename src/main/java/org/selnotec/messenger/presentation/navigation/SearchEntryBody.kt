/*
 * Connects SearchScreen to navigation: back pops the search entry, and choosing a user opens that
 * user's profile on top of it.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.search.SearchScreen

internal class SearchEntryBody(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        SearchScreen(
            onBack = remember(navController) { { navController.popBackStack() } },
            onUserClick = remember(navController) { { userId -> navController.navigate(Routes.userProfile(userId)) } },
        )
    }
}
