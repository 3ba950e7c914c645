/*
 * Lays out the home screen as a horizontal pager that fills the area inside the scaffold padding,
 * with a navigation bar drawn over its bottom edge. The class keeps the callbacks, view models and
 * state holders its caller passes in, and hands them on to HomePagerPageContent for the pages and
 * HomeNavigationBarContent for the bar. Both get the same pager state, so the selected tab and the
 * visible page stay in step. The bar writes its measured height into navBarHeightDp, and the pages
 * read it. Companion helpers update the shared selection, delete and rename state, and run logout
 * before its callback.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.enums.EnumEntries

import kotlinx.coroutines.CoroutineScope

import org.selnotec.messenger.presentation.accounts.AccountSwitcherUiState
import org.selnotec.messenger.presentation.accounts.AccountSwitcherViewModel

/**
 * The class owns none of the MutableState holders it receives, so writes made here or in the page
 * and bar content show up wherever the caller reads them.
 */
internal class HomeScreenPagerContent(
    private val pagerState: PagerState,
    private val tabs: EnumEntries<HomeTab>,
    private val selectedTab: Int,
    private val onNavigateToChat: (chatId: String) -> Unit,
    private val viewModel: HomeViewModel,
    private val onNavigateToPrivacy: () -> Unit,
    private val onNavigateToSessions: () -> Unit,
    private val onNavigateToChangePassword: () -> Unit,
    private val onNavigateToBlacklist: () -> Unit,
    private val onNavigateToStorage: () -> Unit,
    private val onNavigateToProfile: () -> Unit,
    private val onAccountSwitched: () -> Unit,
    private val onAddAccount: () -> Unit,
    private val onLogout: () -> Unit,
    private val density: Density,
    private val uiState: State<HomeUiState>,
    private val selectedChatIds: MutableState<Set<String>>,
    private val selectedContactIds: MutableState<Set<String>>,
    private val deleteContactIds: MutableState<Set<String>>,
    private val renameContactId: MutableState<String?>,
    private val navBarHeightDp: MutableState<Dp>,
    private val coroutineScope: CoroutineScope,
    private val showAccountPopup: MutableState<Boolean>,
    private val accountsViewModel: AccountSwitcherViewModel,
    private val accountsState: State<AccountSwitcherUiState>
) {
    /**
     * Called like a composable function with the scaffold's inner padding, and lays out both the
     * pager and the bar inside that padding.
     */
    @Composable
    operator fun invoke(scaffoldPadding: PaddingValues) {
        // The Box stacks the bar on top of the pager instead of placing it below, which is why the
        // pages need the measured bar height.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // With beyondViewportPageCount at 1, one extra page on each side of the visible one
            // stays composed, so a neighbouring tab is ready when the user swipes to it.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                pageContent = HomePagerPageContent(
                    tabs,
                    onNavigateToChat,
                    viewModel,
                    onNavigateToPrivacy,
                    onNavigateToSessions,
                    onNavigateToChangePassword,
                    onNavigateToBlacklist,
                    onNavigateToStorage,
                    onNavigateToProfile,
                    onAccountSwitched,
                    onAddAccount,
                    onLogout,
                    uiState,
                    selectedChatIds,
                    selectedContactIds,
                    deleteContactIds,
                    renameContactId,
                    navBarHeightDp,
                    pagerState
                )
            )
            // The bar gets an opaque theme-background fill, the same colour as its container, so
            // pager content passing beneath it does not show through.
            val navBarModifier = Modifier
                .align(Alignment.BottomCenter)
                .background(MaterialTheme.colorScheme.background)

            // Track the navigation bar height in dp.
            val onNavBarPositioned = remember(density) {
                { coordinates: LayoutCoordinates ->
                    navBarHeightDp.value = with(density) { coordinates.size.height.toDp() }
                }
            }

            // The measured bar height is written to navBarHeightDp, which the pages also
            // receive, so they can keep content clear of the overlapping bar. The conversion to dp
            // uses the current density.
            NavigationBar(
                modifier = navBarModifier.onGloballyPositioned(onNavBarPositioned),
                containerColor = MaterialTheme.colorScheme.background,
                tonalElevation = 0.dp,
                content = { HomeNavigationBarContent(
                    tabs,
                    uiState,
                    selectedTab,
                    coroutineScope,
                    pagerState,
                    showAccountPopup,
                    accountsViewModel,
                    onAddAccount,
                    accountsState,
                    onAccountSwitched
                ) }
            )
        }
    }

    /**
     * These helpers take the state holders as arguments, so page code can update the shared state
     * without an instance of this class.
     */
    companion object {
        /**
         * Removes chatId if present and adds it if absent; with {a, b}, toggling b gives {a} and
         * toggling c gives {a, b, c}. A new set is assigned, so the change is observed.
         */
        internal fun toggleChatSelection(
            selectedChatIds: MutableState<Set<String>>,
            chatId: String
        ) {
            val toggled =
                if (selectedChatIds.value.contains(chatId)) (selectedChatIds.value - chatId)
                else (selectedChatIds.value + chatId)
            selectedChatIds.value = toggled
        }

        /**
         * Same toggle as for chats, applied to the contact selection.
         */
        internal fun toggleContactSelection(
            selectedContactIds: MutableState<Set<String>>,
            contactId: String
        ) {
            val toggled =
                if (selectedContactIds.value.contains(contactId)) (selectedContactIds.value - contactId)
                else (selectedContactIds.value + contactId)
            selectedContactIds.value = toggled
        }

        /**
         * Replaces the pending-delete set with an empty one instead of mutating it.
         */
        internal fun clearDeleteContactIds(deleteContactIds: MutableState<Set<String>>) {
            deleteContactIds.value = emptySet()
        }

        internal fun clearRenameContactId(renameContactId: MutableState<String?>) {
            renameContactId.value = null
        }

        /**
         * Calls the view model's logout first, then onLogout, so the caller's callback runs only
         * after logout returns.
         */
        internal fun HomeViewModel.logoutAndNotify(onLogout: () -> Unit) {
            logout()
            onLogout()
        }
    }
}
