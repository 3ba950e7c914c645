/*
 * Builds the app's navigation graph: one NavHost maps each route string from Routes to a screen,
 * and every destination gets the same NavHostController, so screens move by calling navigate or
 * popBackStack on that shared controller. Pushing a route slides the new screen in from the right,
 * and popping slides the top screen back out to the right. Login and blacklist wire their
 * callbacks inline, while the other routes hand the controller to entry or route helpers.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import org.selnotec.messenger.presentation.auth.login.LoginScreen
import org.selnotec.messenger.presentation.common.SwipeBackContainer
import org.selnotec.messenger.presentation.settings.BlacklistScreen

@Composable
fun AppNavGraph(
    navController: NavHostController,
    startDestination: String
) {
    // Milliseconds for tween, shared by the push and pop slides so both directions take the same
    // time.
    val animDuration = 300
    // Exit and pop-enter are None, so the screen underneath stays still and only the top screen
    // moves in either direction.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(animDuration)
            )
        },
        exitTransition = {
            ExitTransition.None
        },
        popEnterTransition = {
            EnterTransition.None
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(animDuration)
            )
        }
    ) {
        // Routes are matched by exact string, so navigate takes these routes, or a path that a
        // Routes helper builds for a pattern.
        composable(route = Routes.LOGIN) {
            // A successful login fills the CODE_VERIFICATION pattern with the login value through
            // Routes.codeVerification, instead of navigating to the raw pattern.
            LoginScreen(
                onNavigateToRegister = {
                    navController.navigate(Routes.REGISTER)
                },
                onLoginSuccess = { login ->
                    navController.navigate(Routes.codeVerification(login))
                },
                onAuthReady = {
                    // Clear the whole back stack so the auth screens can't be returned to
                    navController.navigate(Routes.HOME) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            )
        }

        composable(route = Routes.REGISTER) {
            // Here this is the AnimatedContentScope of the composable block and it is the
            // NavBackStackEntry, which holds the arguments of a pattern route.
            RegisterEntry(navController)(this, it)
        }

        composable(route = Routes.CODE_VERIFICATION) {
            LoginDestination(it, navController)
        }

        composable(route = Routes.HOME) {
            HomeDestination(it, navController)
        }

        composable(route = Routes.USER_PROFILE) {
            ProfileEntry(navController)(this, it)
        }

        composable(route = Routes.CHAT) {
            ChatRoute(navController).run { Content(it) }
        }

        composable(route = Routes.PRIVACY) {
            PrivacyRoute(navController).run { invoke(it) }
        }

        composable(route = Routes.SESSIONS) {
            SessionsRoute(navController).run { Content(it) }
        }

        composable(route = Routes.CHANGE_PASSWORD) {
            ChangePasswordRoute(navController).run { Content(it) }
        }

        composable(route = Routes.BLACKLIST) {
            // The swipe gesture and the screen's own back action both pop the same back stack
            // entry.
            SwipeBackContainer(onBack = { navController.popBackStack() }) {
                BlacklistScreen(
                    onBack = { navController.popBackStack() }
                )
            }
        }

        composable(route = Routes.SEARCH) {
            SearchEntry(navController)(this, it)
        }
        composable(route = Routes.STORAGE) {
            StorageEntry(navController)(this, it)
        }

        composable(route = Routes.MY_PROFILE) {
            SwipeBackRoute(navController).run { invoke(it) { ProfileContent(navController) } }
        }
    }
}
