/*
 * Converts HomeCatitReferenceResponse to and from JSON. It delegates the nested current_owner and
 * new_owner objects to the HomeCatitOwner adapter that Moshi resolves, and handles transaction_id
 * as a String. fromJson reads keys in any order, skips unknown ones and requires all three,
 * throwing on null or absence. toJson writes current_owner, new_owner, then transaction_id.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeCatitReferenceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCatitReferenceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current_owner", "new_owner", "transaction_id")
    /**
     * One adapter instance serves both owner fields, and it is resolved once at construction
     * rather than on each call.
     */
    private val ownerAdapter: JsonAdapter<HomeCatitOwner> = moshi.adapter(HomeCatitOwner::class.java, emptySet(), "currentOwner")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): HomeCatitReferenceResponse {
        var currentOwner: HomeCatitOwner? = null
        var newOwner: HomeCatitOwner? = null
        var transactionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The owner adapter consumes the whole nested object, so the outer loop resumes at
                // the next key of the response.
                0 -> currentOwner = ownerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentOwner", "current_owner", reader)
                1 -> newOwner = ownerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("newOwner", "new_owner", reader)
                2 -> transactionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input with current_owner and transaction_id but no new_owner fails here with
        // missingProperty for newOwner.
        return HomeCatitReferenceResponse(
            currentOwner = currentOwner ?: throw Util.missingProperty("currentOwner", "current_owner", reader),
            newOwner = newOwner ?: throw Util.missingProperty("newOwner", "new_owner", reader),
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeCatitReferenceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_owner")
        ownerAdapter.toJson(writer, value_.currentOwner)
        writer.name("new_owner")
        ownerAdapter.toJson(writer, value_.newOwner)
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.endObject()
    }

    /**
     * 48 is 21 for the prefix, plus 26 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HomeCatitReferenceResponse").append(')')
    }
}
