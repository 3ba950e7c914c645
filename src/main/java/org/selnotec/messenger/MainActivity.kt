package org.selnotec.messenger

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.selnotec.messenger.data.local.SessionManager
import org.selnotec.messenger.presentation.navigation.AppNavGraph
import org.selnotec.messenger.presentation.navigation.Routes

/**
 * The launcher activity: home when a session is stored, else the login screen.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sessionManager = (application as SelnotecApp).sessionManager
        val signedIn = sessionManager.isLoggedIn
        setContent {
            MaterialTheme {
                SelnotecAppContent(if (signedIn) Routes.HOME else Routes.LOGIN, sessionManager)
            }
        }
    }
}

@Composable
private fun SelnotecAppContent(startDestination: String, sessionManager: SessionManager) {
    // rememberNavController keeps one controller across recompositions, so the back stack survives
    // them.
    val navController = rememberNavController()
    // When the active account is dropped under a signed-in screen (a refused token refresh), home
    // of the account that took over shows, or the login screen when none did, with the stack
    // cleared. The auth screens lead on by themselves.
    LaunchedEffect(navController, sessionManager) {
        var previous = sessionManager.activeAccountId.value
        // A refresh drops the account on a network thread; navigation runs on the main one.
        withContext(Dispatchers.Main) {
            sessionManager.activeAccountId.collect { active ->
                // The first value is the one already active; only a change can have dropped an
                // account, so the session files are read only then.
                val dropped = previous != null && previous != active &&
                    sessionManager.getAccounts().none { it.accountId == previous }
                previous = active
                val route = navController.currentDestination?.route ?: return@collect
                if (dropped && route !in listOf(Routes.LOGIN, Routes.REGISTER, Routes.CODE_VERIFICATION)) {
                    navController.navigate(if (active == null) Routes.LOGIN else Routes.HOME) { popUpTo(0) { inclusive = true } }
                }
            }
        }
    }
    AppNavGraph(
        navController = navController,
        startDestination = startDestination
    )
}
