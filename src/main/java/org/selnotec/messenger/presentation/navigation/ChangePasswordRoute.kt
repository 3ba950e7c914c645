/*
 * Shows the change password screen as a navigation destination, where the container's back
 * callback and the screen's own back action both pop one entry from the shared NavHostController.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer
import org.selnotec.messenger.presentation.settings.ChangePasswordScreen

/**
 * Change password screen route with swipe-to-back.
 */
internal class ChangePasswordRoute(private val navController: NavHostController) {
    /**
     * As a member extension on AnimatedContentScope, it needs this route and a scope, such as a
     * NavHost destination's, both as receivers.
     */
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        SwipeBackContainer(onBack = { navController.popBackStack() }) {
            ChangePasswordScreen(onBack = { navController.popBackStack() })
        }
    }
}
