/*
 * Reads and writes DataSharingLineProperties as a JSON object whose only known key,
 * "subscriber_key", holds subscriberKey, using a String adapter from the Moshi instance. fromJson
 * keeps the last "subscriber_key" value it sees and skips every other key. After endObject it
 * throws if the key never appeared, and a JSON null for the key throws at once. toJson writes
 * exactly that one key and refuses a null model.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataSharingLinePropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataSharingLineProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriber_key")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriberKey")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"DataSharingLineProperties"})"


    override fun fromJson(reader: JsonReader): DataSharingLineProperties {
        var subscriberKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the only possible match, because options holds just "subscriber_key".
                0 -> subscriberKey =
                    stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("subscriberKey", "subscriber_key", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DataSharingLineProperties(
            subscriberKey =
                subscriberKey ?: throw Util.missingProperty(
                    "subscriberKey",
                    "subscriber_key",
                    reader
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataSharingLineProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriber_key")
        stringAdapter.toJson(writer, value_.subscriberKey)
        writer.endObject()
    }
}
