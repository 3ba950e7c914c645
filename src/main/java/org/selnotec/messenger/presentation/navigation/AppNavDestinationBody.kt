package org.selnotec.messenger.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Body of the generic destination: it has no screen of its own, so it draws nothing.
 */
internal fun AppNavDestinationBody(
    @Suppress("UNUSED_PARAMETER") navController: NavHostController,
): @Composable () -> Unit = {}
