package documents

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the scanned sides of the customer's document on the device until the validation flow
 * sends them on (BiometryApiHelper reads them back for the onboarding operation).
 */
object ProtoStore {
    private const val FILE = "user_validation_documents"
    private const val FRONT = "front_document"
    private const val BACK = "back_document"

    suspend fun uploadFrontDocument(context: Context, imageBase64: String?) = save(context, FRONT, imageBase64)

    suspend fun uploadBackDocument(context: Context, imageBase64: String) = save(context, BACK, imageBase64)

    /**
     * An image never stored reads as an empty string.
     */
    suspend fun readFrontSelfie(context: Context): String = read(context, FRONT)

    suspend fun readBackSelfie(context: Context): String = read(context, BACK)

    suspend fun clear(context: Context) = withContext(Dispatchers.IO) {
        prefs(context).edit().clear().commit()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private suspend fun read(context: Context, key: String): String = withContext(Dispatchers.IO) {
        prefs(context).getString(key, null).orEmpty()
    }

    private suspend fun save(context: Context, key: String, imageBase64: String?) = withContext(Dispatchers.IO) {
        prefs(context).edit().putString(key, imageBase64).commit()
    }
}
