package org.selnotec.messenger

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import org.selnotec.messenger.presentation.navigation.AppNavGraph

@Composable
private fun SelnotecAppContent(startDestination: String) {
    // rememberNavController keeps one controller across recompositions, so the back stack survives
    // them.
    val navController = rememberNavController()
    AppNavGraph(
        navController = navController,
        startDestination = startDestination
    )
}
