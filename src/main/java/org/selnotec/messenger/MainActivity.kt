package org.selnotec.messenger

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import org.selnotec.messenger.presentation.navigation.AppNavGraph
import org.selnotec.messenger.presentation.navigation.Routes

/**
 * The launcher activity: home when a session is stored, else the login screen.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signedIn = (application as SelnotecApp).sessionManager.isLoggedIn
        setContent {
            MaterialTheme {
                SelnotecAppContent(if (signedIn) Routes.HOME else Routes.LOGIN)
            }
        }
    }
}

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
