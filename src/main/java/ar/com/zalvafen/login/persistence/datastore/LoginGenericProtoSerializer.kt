/*
 * Adapts any protobuf-lite message type to DataStore by reading with the given Parser and writing
 * with the message's own writeTo. The supplied default instance is what DataStore hands out when
 * no stored data exists yet.
 */
package ar.com.zalvafen.login.persistence.datastore

import androidx.datastore.core.Serializer
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.Parser
import java.io.InputStream
import java.io.OutputStream

class LoginGenericProtoSerializer<T : GeneratedMessageLite<T, *>>(
  private val parser: Parser<T>,
  private val defaultInstance: T
) : Serializer<T> {

  override val defaultValue: T = defaultInstance

  override suspend fun readFrom(stream: InputStream): T =
    try {
      parser.parseFrom(stream)
    } catch (e: Exception) {
      // Any parse failure is rethrown as a plain Exception, with the original kept as its cause.
      throw Exception("Cannot read proto.", e)
    }

  override suspend fun writeTo(value: T, stream: OutputStream) {
    value.writeTo(stream)
  }
}
