/*
 * Shows the privacy settings screen as a navigation destination, with the container's and the
 * screen's back callbacks each popping one entry from the shared NavHostController.
 */
package org.selnotec.messenger.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.selnotec.messenger.presentation.common.SwipeBackContainer
import org.selnotec.messenger.presentation.settings.PrivacyScreen

/**
 * Privacy settings screen route with swipe-to-back.
 */
internal class PrivacyRoute(private val navController: NavHostController) {
    /**
     * Named invoke but not marked operator, so callers must call it by name inside an
     * AnimatedContentScope.
     */
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        SwipeBackContainer(onBack = { navController.popBackStack() }) {
            PrivacyScreen(onBack = { navController.popBackStack() })
        }
    }
}
