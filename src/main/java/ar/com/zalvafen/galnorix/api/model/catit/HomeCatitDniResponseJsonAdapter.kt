/*
 * Converts HomeCatitDniResponse to and from a JSON object keyed transaction_id. fromJson reads the
 * object key by key and skips unknown keys. It builds the result only after the object closes, and
 * throws if the id is null or absent. toJson writes the single key.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeCatitDniResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCatitDniResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): HomeCatitDniResponse {
        var transactionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for transaction_id and -1 for any other key; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> transactionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeCatitDniResponse(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeCatitDniResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HomeCatitDniResponse").append(')')
    }
}
