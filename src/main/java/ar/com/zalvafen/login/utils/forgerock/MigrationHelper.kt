/*
 * Copies the server URL, realm, OAuth client id and scope from string resources into a private
 * SharedPreferences file, overwriting those four keys; running it again rewrites the same values.
 */
package ar.com.zalvafen.login.utils.forgerock

import android.content.Context
import android.content.Context.MODE_PRIVATE
import ar.com.zalvafen.login.R

fun migrateForgerockOptions(context: Context) {
    val sharedPreferences = context.getSharedPreferences(FORGEROCK_OPTIONS_KEY, MODE_PRIVATE)

    // Each value gets its own editor and apply(), which saves asynchronously, so these are four
    // separate edits rather than one batch.
    run {
        val editor = sharedPreferences.edit()
        editor.putString(SERVER_URL_KEY, context.getString(R.string.forgerock_url))
        editor.apply()
    }
    run {
        val editor = sharedPreferences.edit()
        editor.putString(SERVER_REALM_KEY, context.getString(R.string.forgerock_realm))
        editor.apply()
    }
    run {
        val editor = sharedPreferences.edit()
        editor.putString(CLIENT_ID_KEY, context.getString(R.string.forgerock_oauth_client_id))
        editor.apply()
    }
    run {
        val editor = sharedPreferences.edit()
        editor.putString(SCOPE_KEY, context.getString(R.string.forgerock_oauth_scope))
        editor.apply()
    }
}

/**
 * Renaming the file or any key sends writes to new names and leaves values under the old names in
 * place.
 */
private const val FORGEROCK_OPTIONS_KEY = "org.forgerock.v1.HOSTS"
private const val SERVER_URL_KEY = "url"
private const val SERVER_REALM_KEY = "realm"
private const val CLIENT_ID_KEY = "client_id"
private const val SCOPE_KEY = "scope"
