/*
 * Maps each navigation callback that HomeScreen exposes onto a NavHostController call, so the home
 * screen never touches the navigation graph itself. Every callback is wrapped in remember keyed on
 * navController, so the same lambda instances reach HomeScreen across recompositions and are
 * rebuilt only when the controller changes.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import org.selnotec.messenger.presentation.main.HomeScreen

@Composable
fun AnimatedContentScope.HomeDestination(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
) {
    // Routes.chat turns the chat id into a route, and that destination is pushed above home, so
    // back returns here.
    val onOpenChat = remember(navController) { { chatId: String -> navController.navigate(Routes.chat(chatId)) } }
    val onOpenPrivacy = remember(navController) { { navController.navigate(Routes.PRIVACY) } }
    val onOpenSessions = remember(navController) { { navController.navigate(Routes.SESSIONS) } }
    val onOpenChangePassword = remember(navController) { { navController.navigate(Routes.CHANGE_PASSWORD) } }
    val onOpenBlacklist = remember(navController) { { navController.navigate(Routes.BLACKLIST) } }
    val onOpenStorage = remember(navController) { { navController.navigate(Routes.STORAGE) } }
    val onOpenSearch = remember(navController) { { navController.navigate(Routes.SEARCH) } }
    val onNavigateToProfile = remember(navController) { { navController.navigate(Routes.MY_PROFILE) } }
    // popUpTo(0) with inclusive = true pops every entry, including the graph root, before HOME is
    // pushed, so HOME becomes the only entry and back cannot reach earlier screens.
    val onSignedIn = remember(navController) {
        { navController.navigate(Routes.HOME) { popUpTo(0) { inclusive = true } } }
    }
    // Unlike onSignOut, this keeps the back stack, so LOGIN sits above home and back returns to
    // it.
    val onNeedSignIn = remember(navController) { { navController.navigate(Routes.LOGIN) } }
    // Same full clear as onSignedIn, so from the login screen back cannot reach home again.
    val onSignOut = remember(navController) {
        { navController.navigate(Routes.LOGIN) { popUpTo(0) { inclusive = true } } }
    }
    HomeScreen(
        onOpenChat = onOpenChat,
        onOpenPrivacy = onOpenPrivacy,
        onOpenSessions = onOpenSessions,
        onOpenChangePassword = onOpenChangePassword,
        onOpenBlacklist = onOpenBlacklist,
        onOpenStorage = onOpenStorage,
        onOpenSearch = onOpenSearch,
        onNavigateToProfile = onNavigateToProfile,
        onSignedIn = onSignedIn,
        onNeedSignIn = onNeedSignIn,
        onSignOut = onSignOut,
    )
}
