/*
 * Copies the account list and active id from SessionManager into a StateFlow and forwards switch,
 * remove and new-login requests to it. The state is read at construction and reloaded only after
 * removal, so a switch sets just switchedAccount.
 */
package org.selnotec.messenger.presentation.accounts

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.selnotec.messenger.data.local.SessionManager

class AccountSwitcherViewModel @Inject constructor(
    private val sessionManager: SessionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(AccountSwitcherUiState())
    val uiState: StateFlow<AccountSwitcherUiState> = _uiState.asStateFlow()

    init {
        loadAccounts()
    }

    private fun loadAccounts() {
        _uiState.update {
            it.copy(
                accounts = sessionManager.getAccounts(),
                activeAccountId = sessionManager.activeAccountId.value
            )
        }
    }

    fun switchTo(accountId: String) {
        // Picking the account that is already active does nothing, so switchedAccount stays false.
        if (accountId == _uiState.value.activeAccountId) return
        sessionManager.switchAccount(accountId)
        _uiState.update { it.copy(switchedAccount = true) }
    }

    fun removeAccount(accountId: String) {
        sessionManager.removeAccount(accountId)
        // Reloading refreshes the list and active id; the check below raises switchedAccount only
        // when no account is left active.
        loadAccounts()
        if (sessionManager.activeAccountId.value == null) {
            _uiState.update { it.copy(switchedAccount = true) }
        }
    }

    fun prepareNewAccountLogin() {
        sessionManager.prepareNewAccountLogin()
    }
}
