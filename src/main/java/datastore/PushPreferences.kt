package datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.proto.dataStore
import datastore.proto.setGenericDataInDataStore
import kotlinx.coroutines.flow.first

const val PUSH_CONFIGURED = "ar.com.zalvafen.galnorix.PUSH_CONFIGURED"

const val PUSH_RECEIVED = "ar.com.zalvafen.galnorix.PUSH_RECEIVED"

/**
 * Push flags kept in the user preferences store: the push SDK reported its configuration, and a
 * push of it arrived.
 */
suspend fun Context.isPushConfigured(): Boolean =
    dataStore.data.first()[booleanPreferencesKey(PUSH_CONFIGURED)] ?: false

suspend fun Context.setPushConfigured(value: Boolean) {
    setGenericDataInDataStore(this, PUSH_CONFIGURED, value)
}

suspend fun Context.setPushReceived(value: Boolean) {
    setGenericDataInDataStore(this, PUSH_RECEIVED, value)
}
