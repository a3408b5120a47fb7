/*
 * Forwards both first-login calls unchanged to LoginSharedPreferences, so its behavior, including
 * the true-then-false toggle on repeated sets, is exactly that class's behavior.
 */
package ar.com.zalvafen.login.persistence

class LoginPreferencesRepository(
    private val loginSharedPreferences: LoginSharedPreferences
) : ILoginPreferencesRepository {

    override suspend fun getIsFirstUserLogin(isEmail: Boolean, identifier: String): Boolean {
        return loginSharedPreferences.isFirstUserLogin(isEmail, identifier)
    }

    override suspend fun setFirstUserLogin(isEmail: Boolean, identifier: String) {
        loginSharedPreferences.setFirstUserLogin(isEmail, identifier)
    }
}
