/*
 * Converts ResponseCallbackTransaction to and from a JSON object with the keys trxId, statusId and
 * messages. fromJson matches each key against options by its index and reads every value through
 * the one shared String adapter. It keeps the results in nullable locals until the object closes,
 * and only then checks that all three were seen and builds the instance. toJson writes the same
 * three keys in a fixed order. The order of the options list and the numbers of the when branches
 * must stay in step, because selectName returns a position in that list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseCallbackTransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseCallbackTransaction>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "trxId",
        "statusId",
        "messages"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "operationId"
    )

    override fun toString(): String {
        // Capacity 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(49).apply {
            append("GeneratedJsonAdapter(")
            append("ResponseCallbackTransaction")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ResponseCallbackTransaction {
        reader.beginObject()
        var operationId: String? = null
        var statusId: String? = null
        var messages: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options returns -1, and both its name and its whole value are
                    // skipped, so extra fields in the reply are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    operationId = stringAdapter.fromJson(reader)
                    if (operationId == null) {
                        // An explicit JSON null is rejected at once, while a repeated key simply
                        // overwrites the earlier value.
                        throw Util.unexpectedNull(
                            "operationId",
                            "trxId",
                            reader
                        )
                    }
                }
                1 -> {
                    statusId = stringAdapter.fromJson(reader)
                    if (statusId == null) {
                        throw Util.unexpectedNull(
                            "statusId",
                            "statusId",
                            reader
                        )
                    }
                }
                2 -> {
                    messages = stringAdapter.fromJson(reader)
                    if (messages == null) {
                        throw Util.unexpectedNull(
                            "messages",
                            "messages",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // This is checked only after endObject, so a key left out anywhere in the object fails
        // here rather than partway through the read.
        if (operationId == null) {
            throw Util.missingProperty(
                "operationId",
                "trxId",
                reader
            )
        }
        if (statusId == null) {
            throw Util.missingProperty(
                "statusId",
                "statusId",
                reader
            )
        }
        if (messages == null) {
            throw Util.missingProperty(
                "messages",
                "messages",
                reader
            )
        }
        return ResponseCallbackTransaction(
            operationId = operationId,
            statusId = statusId,
            messages = messages
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseCallbackTransaction?) {
        if (value_ == null) {
            // Null input is refused; callers that need null output must use the nullSafe wrapper
            // named in the message.
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trxId")
        stringAdapter.toJson(writer, value_.operationId)
        writer.name("statusId")
        stringAdapter.toJson(writer, value_.statusId)
        writer.name("messages")
        stringAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
