/*
 * Renders one navigation bar item per home tab inside the caller's row. Each item counts as
 * selected when its position in the tab list equals selectedTab, and a tap launches an animated
 * pager scroll to that same position. Only the settings tab passes the account state, the popup
 * flag, the view model and the callbacks into its icon content. Every other tab gets an icon and
 * label built from the tab value alone.
 */
package org.selnotec.messenger.presentation.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.selnotec.messenger.presentation.accounts.AccountSwitcherUiState
import org.selnotec.messenger.presentation.accounts.AccountSwitcherViewModel

/**
 * The index from forEachIndexed serves as both the selection key and the pager page, so tab order
 * must match page order. For example, the entry at index 2 is highlighted when selectedTab is 2,
 * and tapping it scrolls to page 2.
 */
@Composable
internal fun RowScope.HomeNavigationBarContent(
    tabs: EnumEntries<HomeTab>,
    uiState: State<HomeUiState>,
    selectedTab: Int,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    showAccountPopup: MutableState<Boolean>,
    accountsViewModel: AccountSwitcherViewModel,
    onAddAccount: () -> Unit,
    accountsState: State<AccountSwitcherUiState>,
    onAccountSwitched: () -> Unit
) {
    // Reading uiState.value here makes this composable re-run whenever the home state changes, and
    // the active account read once is shared with the settings icon.
    val activeAccount = uiState.value.activeAccount
    tabs.forEachIndexed { index, tab ->
        if (tab == HomeTab.SETTINGS) {
            // The settings tab icon also hosts the account switcher.
            // The indicator is transparent, so selection shows only through the primary icon and
            // label color. The other tabs repeat the same colors to keep the bar uniform.
            NavigationBarItem(
                selected = selectedTab == index,
                onClick = {
                    coroutineScope.launch {
                        // animateScrollToPage is a suspend function, so it cannot run directly in
                        // onClick and goes into a coroutine launched on the passed scope.
                        pagerState.animateScrollToPage(index)
                    }
                },
                icon = {
                    SettingsTabIconContent(
                        coroutineScope = coroutineScope,
                        pagerState = pagerState,
                        index = index,
                        showAccountPopup = showAccountPopup,
                        activeAccount = activeAccount,
                        accountsViewModel = accountsViewModel,
                        onAddAccount = onAddAccount,
                        accountsState = accountsState,
                        onAccountSwitched = onAccountSwitched
                    )
                },
                label = {
                    SettingsTabLabelContent(tab = tab)
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.primary,
                    selectedTextColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        } else {
            // Ordinary tabs take no account parameters, so changes to the account switcher state
            // never reach their icon or label content.
            NavigationBarItem(
                selected = selectedTab == index,
                onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                },
                icon = {
                    TabIconContent(tab = tab)
                },
                label = {
                    TabLabelContent(tab = tab)
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.primary,
                    selectedTextColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = Color.Transparent,
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
    }
}
