package preferences

import android.content.Context
import documents.ProtoStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shared.network.core.auth.NetworkConfig

/**
 * What the identity validation flow keeps between its screens: the session token it identifies the
 * customer with, and whether the last validation ended with a result.
 */
object SessionPreferences {
    private const val FILE = "user_validation_session"
    private const val RESULT_SAVED = "result_saved"

    suspend fun readSessionToken(context: Context): String = withContext(Dispatchers.IO) {
        NetworkConfig.tokenProvider().accessToken()
    }

    suspend fun saveResultState(context: Context) = withContext(Dispatchers.IO) {
        PersonalPreferences(context, FILE).putBoolean(RESULT_SAVED, true)
    }

    /**
     * The scanned document images are no longer needed once the operation ended.
     */
    suspend fun clearSessionState(context: Context) {
        ProtoStore.clear(context)
    }
}
