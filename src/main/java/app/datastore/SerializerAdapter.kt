/*
 * Adapts a stream-based Serializer to the Okio serializer interface by bridging Okio sinks and
 * sources to Java output and input streams and forwarding the default value.
 */
package app.datastore

import androidx.datastore.core.Serializer
import androidx.datastore.core.okio.OkioSerializer
import okio.BufferedSink
import okio.BufferedSource

class SerializerAdapter<T>(private val delegate: Serializer<T>) : OkioSerializer<T> {
    override suspend fun writeTo(t: T, sink: BufferedSink) {
        delegate.writeTo(t, sink.outputStream())
    }

    override suspend fun readFrom(source: BufferedSource): T {
        return delegate.readFrom(source.inputStream())
    }

    override val defaultValue: T
        get() = delegate.defaultValue
}
