/*
 * Holds the route strings for the app's screens, with fixed routes for most screens and templates
 * with a brace placeholder for screens that take an argument.
 */
package org.selnotec.messenger.presentation.navigation

object Routes {
    const val HOME = "home"
    const val LOGIN = "login"
    const val REGISTER = "register"
    const val SEARCH = "search"

    // Parameterized route templates; concrete routes are built with the helpers below.
    const val CODE_VERIFICATION = "code_verification/{login}"
    /**
     * The braced name is the argument placeholder; chat("42") yields "chat/42", which matches this
     * template.
     */
    const val CHAT = "chat/{chatId}"
    const val USER_PROFILE = "profile/{userId}"

    const val MY_PROFILE = "my_profile"

    /**
     * These settings routes share the "settings/" prefix and take no arguments.
     */
    const val PRIVACY = "settings/privacy"

    const val SESSIONS = "settings/sessions"

    const val STORAGE = "settings/storage"

    const val BLACKLIST = "settings/blacklist"

    const val CHANGE_PASSWORD = "settings/change_password"

    // ── Helpers ──────────────────────────────────────────────────────

    fun codeVerification(login: String) = "code_verification/$login"
    /**
     * Helpers insert the value as given, with no encoding, producing the concrete form of each
     * template above.
     */
    fun chat(chatId: String) = "chat/$chatId"
    fun userProfile(userId: String) = "profile/$userId"
}
