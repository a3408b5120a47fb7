/*
 * Parses a stored preference map from a stream; a protobuf parse failure is rethrown as
 * DataStore's CorruptionException, the type a configured corruption handler responds to.
 */
package datastore.preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

internal class PreferencesProto {
    companion object {
        fun readFrom(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
