/*
 * Converts RechargeAutoPayDetail to and from a JSON object with the keys card_provider_id and
 * card_number, handing both string values to one nullable String adapter taken from the Moshi
 * instance. fromJson accepts the names in any order and skips unknown keys together with their
 * values. A key that is absent leaves its field null. A repeated key keeps the last value read,
 * because each branch simply overwrites the local.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
internal class RechargeAutoPayDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeAutoPayDetail>() {
    /**
     * The index order must match the when branches in fromJson: 0 is card_provider_id and 1 is
     * card_number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("card_provider_id", "card_number")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cardProviderId")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RechargeAutoPayDetail").append(')') }

    override fun fromJson(reader: JsonReader): RechargeAutoPayDetail {
        reader.beginObject()
        var cardProviderId: String? = null
        var cardNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardProviderId = nullableStringAdapter.fromJson(reader)
                1 -> cardNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RechargeAutoPayDetail(cardProviderId = cardProviderId, cardNumber = cardNumber)
    }

    override fun toJson(writer: JsonWriter, value_: RechargeAutoPayDetail?) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_provider_id")
        nullableStringAdapter.toJson(writer, value_.cardProviderId)
        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value_.cardNumber)
        writer.endObject()
    }
}
