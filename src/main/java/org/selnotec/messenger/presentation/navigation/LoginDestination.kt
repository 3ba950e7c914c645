/*
 * Hosts the login destination: it reads the login argument from the back stack entry, using an
 * empty string when the argument is absent.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import org.selnotec.messenger.presentation.common.SwipeBackContainer

@Composable
fun AnimatedContentScope.LoginDestination(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
) {
    val login = backStackEntry.arguments?.getString("login") ?: ""
    val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }

    // The swipe gesture here and the inner screen's back action both pop the same back stack.
    SwipeBackContainer(onBack = onBack) {
        LoginSwipeContent(login = login, navController = navController)
    }
}
