/*
 * Builds the signed-in home screen: a top bar titled after the current pager page with a search
 * action, a snackbar host, and the pager content underneath. Two Hilt view models feed it. The
 * home view model supplies UI state, error events and the account and chat reloads. The account
 * switcher's state decides whether an account change leads to onSignOut or onSignedIn. Selection,
 * rename, popup and nav-bar-height state is remembered here and handed to HomeScreenPagerContent,
 * whose returned content is then called with the scaffold padding.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.accounts.AccountSwitcherViewModel

/**
 * The signed-in home: chats, contacts and settings pages over a bottom bar, with search in the
 * top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onOpenChat: (String) -> Unit,
    onOpenPrivacy: () -> Unit,
    onOpenSessions: () -> Unit,
    onOpenChangePassword: () -> Unit,
    onOpenBlacklist: () -> Unit,
    onOpenStorage: () -> Unit,
    onOpenSearch: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onSignedIn: () -> Unit,
    onNeedSignIn: () -> Unit,
    onSignOut: () -> Unit,
) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so it outlives
    // recomposition and configuration changes.
    val viewModel: HomeViewModel = hiltViewModel()
    val accountsViewModel: AccountSwitcherViewModel = hiltViewModel()
    // The page count is the number of HomeTab entries, and currentPage indexes HomeTab.entries for
    // the title, so the enum's order is the page order.
    val pagerState = rememberPagerState { HomeTab.entries.size }
    // Kept as State objects rather than unwrapped with by, so they can be passed down and read at
    // use time.
    val uiState = viewModel.uiState.collectAsState()
    // onAccountSwitched reads accountsState.value when it fires, so it sees the active account id
    // as it stands after the switch or removal.
    val accountsState = accountsViewModel.uiState.collectAsState()
    // Remembered so the same host, and its queue of snackbars, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed, so each error gets its own child
        // coroutine; otherwise collection would stall behind the visible snackbar.
        viewModel.events.collect { event ->
            when (event) {
                is HomeEvent.ShowError -> launch { snackbarHostState.showSnackbar(event.message) }
            }
        }
    }
    // Account meta may change on other screens (my profile), and chats on the chat screen, so both
    // are read again on each resume; the first load of chats is the view model's own.
    var resumedBefore by rememberSaveable { mutableStateOf(false) }
    // The block runs on every ON_RESUME of the lifecycle owner.
    LifecycleResumeEffect(Unit) {
        viewModel.refreshActiveAccount()
        // For example, the first resume only refreshes the account, while returning from a chat
        // refreshes both; the flag is saveable, so it also survives recreation of the screen.
        if (resumedBefore) viewModel.loadChats()
        resumedBefore = true
        OnPauseOrDisposeEffect(this)
    }

    // The scaffold's padding is passed on to the pager content so pages sit between the top bar
    // and the bottom edge.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(HomeTab.entries[pagerState.currentPage].label) },
                actions = {
                    IconButton(onClick = onOpenSearch) {
                        // Gives the icon-only search button a spoken label for accessibility
                        // services.
                        Icon(Icons.Default.Search, contentDescription = "Search")
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        HomeScreenPagerContent(
            pagerState = pagerState,
            tabs = HomeTab.entries,
            selectedTab = pagerState.currentPage,
            onNavigateToChat = onOpenChat,
            viewModel = viewModel,
            onNavigateToPrivacy = onOpenPrivacy,
            onNavigateToSessions = onOpenSessions,
            onNavigateToChangePassword = onOpenChangePassword,
            onNavigateToBlacklist = onOpenBlacklist,
            onNavigateToStorage = onOpenStorage,
            onNavigateToProfile = onNavigateToProfile,
            // With no account left after a removal there is nobody to show home for.
            onAccountSwitched = {
                if (accountsState.value.activeAccountId == null) onSignOut() else onSignedIn()
            },
            onAddAccount = {
                accountsViewModel.prepareNewAccountLogin()
                onNeedSignIn()
            },
            onLogout = onSignOut,
            density = LocalDensity.current,
            uiState = uiState,
            selectedChatIds = remember { mutableStateOf(emptySet()) },
            selectedContactIds = remember { mutableStateOf(emptySet()) },
            deleteContactIds = remember { mutableStateOf(emptySet()) },
            renameContactId = remember { mutableStateOf(null) },
            navBarHeightDp = remember { mutableStateOf<Dp>(0.dp) },
            coroutineScope = rememberCoroutineScope(),
            showAccountPopup = remember { mutableStateOf(false) },
            accountsViewModel = accountsViewModel,
            accountsState = accountsState,
        )(padding)
    }
}
