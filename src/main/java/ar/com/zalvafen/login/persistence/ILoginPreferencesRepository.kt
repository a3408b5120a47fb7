/*
 * Contract for reading and recording whether an identifier's login is its first.
 */
package ar.com.zalvafen.login.persistence

interface ILoginPreferencesRepository {
    suspend fun getIsFirstUserLogin(isEmail: Boolean, identifier: String): Boolean
    suspend fun setFirstUserLogin(isEmail: Boolean, identifier: String)
}
