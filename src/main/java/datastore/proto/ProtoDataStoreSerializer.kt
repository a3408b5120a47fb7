/*
 * Lets DataStore persist protobuf-lite messages by writing a message's bytes directly and parsing
 * them back with the given parser. DataStore falls back to the default instance when no file
 * exists yet.
 */
package datastore.proto

import androidx.datastore.core.Serializer
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.Parser
import java.io.InputStream
import java.io.OutputStream

internal class ProtoDataStoreSerializer<T : GeneratedMessageLite<T, *>>(
    private val parser: Parser<T>,
    private val defaultInstance: T,
) : Serializer<T> {

    override val defaultValue: T = defaultInstance

    override suspend fun writeTo(t: T, output: OutputStream) {
        t.writeTo(output)
    }

    override suspend fun readFrom(input: InputStream): T {
        try {
            return parser.parseFrom(input)
        } catch (exception: Exception) {
            // Any parse failure is rethrown wrapped, with the original kept as the cause.
            throw Exception("Cannot read proto.", exception)
        }
    }
}
