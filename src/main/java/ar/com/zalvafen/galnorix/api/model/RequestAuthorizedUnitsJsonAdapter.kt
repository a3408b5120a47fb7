/*
 * Converts RequestAuthorizedUnits to and from a JSON object whose only known field, "internet", is
 * handed to Moshi's AmountTransferUnits adapter. fromJson skips unrecognized names and requires
 * that field; toJson writes it back under the same name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestAuthorizedUnitsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RequestAuthorizedUnits>() {

    private val options: JsonReader.Options = JsonReader.Options.of("internet")
    private val amountTransferUnitsAdapter: JsonAdapter<AmountTransferUnits> = moshi.adapter(
            AmountTransferUnits::class.java,
            emptySet(), "amountTransferUnits")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RequestAuthorizedUnits" + ")"

    override fun fromJson(reader: JsonReader): RequestAuthorizedUnits {
        reader.beginObject()
        // Null here after the loop means "internet" never appeared, which raises missingProperty.
        var amountTransferUnits: AmountTransferUnits? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "internet" overwrites the earlier value; an explicit null throws
                // unexpectedNull.
                0 ->
                    amountTransferUnits = amountTransferUnitsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amountTransferUnits", "internet", reader)
                -1 -> {
                    // Both calls are needed: skipName consumes the unknown name and skipValue its
                    // whole value, keeping the reader aligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestAuthorizedUnits(
                amountTransferUnits = amountTransferUnits ?: throw Util.missingProperty("amountTransferUnits",
                        "internet", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestAuthorizedUnits?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internet")
        amountTransferUnitsAdapter.toJson(writer, value_.amountTransferUnits)
        writer.endObject()
    }
}
