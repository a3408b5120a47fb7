/*
 * Converts NetworkEditionResponse to and from a JSON object with three required string keys: mac,
 * uuid and status. fromJson stores each known key in a nullable local, skips unknown keys, and
 * throws if a value is JSON null or a key is missing. toJson writes the keys in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkEditionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkEditionResponse>() {
    /**
     * The indexes 0 to 2 that selectName returns for these keys match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mac", "uuid", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "mac")

    override fun toString(): String {
        // The capacity 44 equals 21 characters for the prefix, 22 for "NetworkEditionResponse" and
        // 1 for the closing parenthesis.
        val sb = StringBuilder(44)
        sb.append("GeneratedJsonAdapter(").append("NetworkEditionResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): NetworkEditionResponse {
        var mac: String? = null
        var uuid: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Values are read as strings, so a number or boolean under these keys fails inside
            // stringAdapter.
            when (reader.selectName(options)) {
                0 -> mac = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mac", "mac", reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                2 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key fails here through missingProperty, after endObject has already closed
        // the reader's object.
        return NetworkEditionResponse(
                mac = mac ?: throw Util.missingProperty("mac", "mac", reader),
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * Like the other adapters here, this one refuses a null value unless it is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkEditionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mac")
        stringAdapter.toJson(writer, value_.mac)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
