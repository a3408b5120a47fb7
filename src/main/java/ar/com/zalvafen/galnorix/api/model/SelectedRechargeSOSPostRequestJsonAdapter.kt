/*
 * Reads and writes SelectedRechargeSOSPostRequest as a JSON object with the single key
 * recharge_sos_selected. Its value is delegated to a RechargeDetail adapter, and any other key is
 * skipped. Reading fails if that key is missing or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelectedRechargeSOSPostRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedRechargeSOSPostRequest>() {

    private val options = JsonReader.Options.of("recharge_sos_selected")
    private val rechargeDetailAdapter = moshi.adapter<RechargeDetail>(RechargeDetail::class.java, emptySet(), "rechargeSosSelected")

    override fun toString(): String {
        // 21 characters of prefix plus 30 for "SelectedRechargeSOSPostRequest" plus ")" give the
        // 52-character initial capacity.
        return StringBuilder(52)
                .append("GeneratedJsonAdapter(").append("SelectedRechargeSOSPostRequest").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): SelectedRechargeSOSPostRequest {
        reader.beginObject()

        var rechargeSosSelected: RechargeDetail? = null

        while (reader.hasNext()) {
            // Only recharge_sos_selected maps to 0; every other key yields -1 and is dropped
            // below.
            when (reader.selectName(options)) {

                0 -> {
                    rechargeSosSelected = rechargeDetailAdapter.fromJson(reader)
                    if (rechargeSosSelected == null) {
                        throw Util.unexpectedNull("rechargeSosSelected", "recharge_sos_selected", reader)
                    }
                }

                -1 -> {
                    // The name must be skipped before the value, or the reader would be left
                    // positioned on the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An empty object {} gets through the loop untouched and fails here as a missing property.
        if (rechargeSosSelected == null) {
            throw Util.missingProperty("rechargeSosSelected", "recharge_sos_selected", reader)
        }

        return SelectedRechargeSOSPostRequest(
                rechargeSosSelected = rechargeSosSelected
        )
    }

    override fun toJson(writer: JsonWriter, value: SelectedRechargeSOSPostRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recharge_sos_selected")
        rechargeDetailAdapter.toJson(writer, value.rechargeSosSelected)
        writer.endObject()
    }
}
