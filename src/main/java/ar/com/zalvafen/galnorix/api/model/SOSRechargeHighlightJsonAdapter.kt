/*
 * Reads and writes SOSRechargeHighlight as a JSON object with two required fields: id as a string
 * and best_deal as a boolean. fromJson gathers both into nullable locals while scanning names and
 * builds the object only after endObject, so the key order in the input does not matter. toJson
 * writes id first and best_deal second. Both field adapters come from the constructor's Moshi
 * instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SOSRechargeHighlightJsonAdapter(moshi: Moshi) : JsonAdapter<SOSRechargeHighlight>() {
    /**
     * selectName returns 0 for id, 1 for best_deal and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "best_deal")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "bestDeal")

    override fun toString(): String = "GeneratedJsonAdapter(SOSRechargeHighlight)"

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): SOSRechargeHighlight {
        var id: String? = null
        var bestDeal: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A null value, as in {"best_deal":null}, throws here and names both bestDeal and
                // best_deal. A repeated key keeps its last value.
                1 -> bestDeal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestDeal", "best_deal", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName has to consume it
                    // before skipValue can skip the value.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Each key is checked on its own, so {"id":"a"} passes the id check and then throws for
        // bestDeal.
        return SOSRechargeHighlight(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            bestDeal = bestDeal ?: throw Util.missingProperty("bestDeal", "best_deal", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SOSRechargeHighlight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("best_deal")
        booleanAdapter.toJson(writer, value_.bestDeal)
        writer.endObject()
    }
}
