/*
 * Holds the saved accounts, the active account id, and a flag raised after the active account
 * changes.
 */
package org.selnotec.messenger.presentation.accounts

import org.selnotec.messenger.data.local.AccountInfo

data class AccountSwitcherUiState(
    val accounts: List<AccountInfo> = emptyList(),
    val activeAccountId: String? = null,
    val switchedAccount: Boolean = false
)
