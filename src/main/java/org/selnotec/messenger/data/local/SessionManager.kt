/*
 * Keeps per-account login sessions and a few unencrypted per-chat settings. A plain preferences
 * file holds the set of account ids and the active id. Each account's tokens and profile fields
 * live in their own encrypted preferences file, opened on demand and cached. The token properties
 * and updateAccountMeta act only on whichever account is active, so they read null or do nothing
 * until saveSession or switchAccount sets one. Calling prepareNewAccountLogin before saveSession
 * makes the login add a new account instead of overwriting the active one.
 */
package org.selnotec.messenger.data.local

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Multi-account session manager.
 * Each account stores its own session in a separate EncryptedSharedPreferences file.
 * Tracks which account is currently active.
 */
@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * One master key encrypts every account's session file.
     */
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val accountsPrefs: SharedPreferences = context.getSharedPreferences(
        "selnotec_accounts",
        Context.MODE_PRIVATE,
    )

    /**
     * Restored from the plain file at construction, so the active account survives process
     * restarts; UI code can collect activeAccountId to react to switches.
     */
    private val _activeAccountId = MutableStateFlow(accountsPrefs.getString(KEY_ACTIVE_ACCOUNT, null))
    val activeAccountId: StateFlow<String?> = _activeAccountId.asStateFlow()

    /**
     * Each account's encrypted file is built once and reused until removeAccount evicts it.
     */
    private val sessionCaches = ConcurrentHashMap<String, SharedPreferences>()

    private fun getSessionPrefs(accountId: String): SharedPreferences =
        sessionCaches.getOrPut(accountId) {
            EncryptedSharedPreferences.create(
                context,
                "selnotec_session_$accountId",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }

    private fun getActivePrefs(): SharedPreferences? {
        val id = _activeAccountId.value ?: return null
        return getSessionPrefs(id)
    }

    /**
     * With no active account, these getters return null and the setters change nothing.
     */
    var accessToken: String?
        get() = getActivePrefs()?.getString(KEY_ACCESS_TOKEN, null)
        set(value) { getActivePrefs()?.edit { putString(KEY_ACCESS_TOKEN, value) } }

    var refreshToken: String?
        get() = getActivePrefs()?.getString(KEY_REFRESH_TOKEN, null)
        set(value) { getActivePrefs()?.edit { putString(KEY_REFRESH_TOKEN, value) } }

    var userId: String?
        get() = getActivePrefs()?.getString(KEY_USER_ID, null)
        set(value) { getActivePrefs()?.edit { putString(KEY_USER_ID, value) } }

    val isLoggedIn: Boolean
        get() = accessToken != null

    /**
     * Consumed and reset by the next saveSession, whether or not that call used it.
     */
    private var pendingNewAccount = false

    fun prepareNewAccountLogin() {
        pendingNewAccount = true
    }

    fun saveSession(accessToken: String, refreshToken: String, userId: String) {
        val isNewAccount = pendingNewAccount
        pendingNewAccount = false

        // Pending flag set and userId "u2" targets "u2". Without the flag and with "u1" active,
        // the new tokens overwrite "u1"'s session. With nothing active, the target is "u2".
        val targetId = if (isNewAccount) userId else _activeAccountId.value ?: userId
        setActiveAccount(targetId)

        val prefs = getSessionPrefs(targetId)
        prefs.edit {
            putString(KEY_ACCESS_TOKEN, accessToken)
            putString(KEY_REFRESH_TOKEN, refreshToken)
            putString(KEY_USER_ID, userId)
        }

        // The id is listed only after its session data is written.
        addAccountToList(targetId, userId)
    }

    fun clearSession() {
        val id = _activeAccountId.value ?: return
        removeAccount(id)
    }

    fun getAccounts(): List<AccountInfo> {
        val ids = accountsPrefs.getStringSet(KEY_ACCOUNT_IDS, emptySet()) ?: emptySet()
        return ids.mapNotNull { id ->
            try {
                val prefs = getSessionPrefs(id)
                val uid = prefs.getString(KEY_USER_ID, null) ?: return@mapNotNull null
                AccountInfo(
                    accountId = id,
                    userId = uid,
                    login = prefs.getString("login", null),
                    displayName = prefs.getString("display_name", null),
                    avatarFileId = prefs.getString("avatar_file_id", null),
                    bio = prefs.getString("bio", null),
                )
            } catch (_: Exception) {
                null
            }
        }
    }

    fun switchAccount(accountId: String) {
        val ids = accountsPrefs.getStringSet(KEY_ACCOUNT_IDS, emptySet()) ?: emptySet()
        if (!ids.contains(accountId)) return
        setActiveAccount(accountId)
    }

    fun removeAccount(accountId: String) {
        // The copy matters because the set returned by getStringSet must not be modified in place.
        val ids = (accountsPrefs.getStringSet(KEY_ACCOUNT_IDS, emptySet()) ?: emptySet()).toMutableSet()
        ids.remove(accountId)
        accountsPrefs.edit { putStringSet(KEY_ACCOUNT_IDS, ids) }

        // If the encrypted file cannot be opened, the error is swallowed, so removal from the list
        // and cache still completes.
        try {
            getSessionPrefs(accountId).edit { clear() }
        } catch (_: Exception) {}
        sessionCaches.remove(accountId)

        if (_activeAccountId.value == accountId) {
            // The fallback is whichever remaining id the set yields first, with no defined order.
            val next = ids.firstOrNull()
            if (next != null) {
                setActiveAccount(next)
            } else {
                _activeAccountId.value = null
                accountsPrefs.edit { remove(KEY_ACTIVE_ACCOUNT) }
                // When the last account goes, drafts and last-read markers for every chat are
                // wiped too.
                localPrefs.edit { clear() }
            }
        }
    }

    /**
     * A null argument leaves that stored field unchanged. These keys match the ones getAccounts
     * reads back.
     */
    fun updateAccountMeta(login: String? = null, displayName: String? = null, avatarFileId: String? = null, bio: String? = null) {
        val prefs = getActivePrefs() ?: return
        prefs.edit {
            login?.let { putString("login", it) }
            displayName?.let { putString("display_name", it) }
            avatarFileId?.let { putString("avatar_file_id", it) }
            bio?.let { putString("bio", it) }
        }
    }

    /**
     * Updates the flow and the persisted key together, so the in-memory and restored values agree.
     */
    private fun setActiveAccount(accountId: String) {
        _activeAccountId.value = accountId
        accountsPrefs.edit { putString(KEY_ACTIVE_ACCOUNT, accountId) }
    }

    private fun addAccountToList(accountId: String, userId: String) {
        val ids = (accountsPrefs.getStringSet(KEY_ACCOUNT_IDS, emptySet()) ?: emptySet()).toMutableSet()
        ids.add(accountId)
        accountsPrefs.edit { putStringSet(KEY_ACCOUNT_IDS, ids) }
    }

    // --- Local settings (not encrypted) ---
    private val localPrefs: SharedPreferences = context.getSharedPreferences(
        "selnotec_local_prefs",
        Context.MODE_PRIVATE,
    )

    /**
     * Keyed only by chat id and stored unencrypted, so all accounts share these entries.
     */
    fun saveLastReadMessageId(chatId: String, messageId: String) {
        localPrefs.edit { putString("last_read_$chatId", messageId) }
    }

    fun getLastReadMessageId(chatId: String): String? {
        return localPrefs.getString("last_read_$chatId", null)
    }

    fun saveDraft(chatId: String, text: String) {
        // Blank text deletes the entry rather than storing whitespace, so getDraft then falls back
        // to "".
        if (text.isBlank()) {
            localPrefs.edit { remove("draft_$chatId") }
        } else {
            localPrefs.edit { putString("draft_$chatId", text) }
        }
    }

    fun getDraft(chatId: String): String {
        return localPrefs.getString("draft_$chatId", null) ?: ""
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_ACCOUNT_IDS = "account_ids"
        private const val KEY_ACTIVE_ACCOUNT = "active_account_id"
    }
}
