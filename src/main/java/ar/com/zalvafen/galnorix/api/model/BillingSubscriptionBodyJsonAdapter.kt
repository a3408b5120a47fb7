/*
 * Converts BillingSubscriptionBody to and from a JSON object holding a single required "email"
 * string, using a String adapter fetched from Moshi once at construction. Reading rejects a
 * missing or null email, and writing emits that one key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillingSubscriptionBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BillingSubscriptionBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "email")
    override fun fromJson(reader: JsonReader): BillingSubscriptionBody {
        reader.beginObject()
       var email: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so 0 means "email" and
            // -1 means any other key; a repeated "email" key overwrites the earlier value.
            when (reader.selectName(options)) {
            0 -> {
                email = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email", "email", reader)
            }
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
         // Reached only when the object had no "email" key at all, because a JSON null already
         // failed inside the loop.
         email ?: throw Util.missingProperty("email", "email", reader)

        return BillingSubscriptionBody(
                email = email
        )
    }

    override fun toJson(writer: JsonWriter, value: BillingSubscriptionBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BillingSubscriptionBody").append(')')
    }
}
