/*
 * Reads and writes RechargePreferenceRequest as a JSON object with line_number and amount keys. It
 * uses a string adapter for the first key and a BigDecimal adapter from the same Moshi instance
 * for the second. Parsing accepts keys in any order, ignores unknown ones and rejects JSON nulls
 * as they are met. Missing keys are reported only once the object is closed. Writing emits
 * line_number first, then amount.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class RechargePreferenceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargePreferenceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("line_number", "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "lineNumber")
    /**
     * This adapter is resolved when the JSON adapter is built, so a Moshi lacking a BigDecimal
     * adapter fails here rather than during parsing.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "amount")
    /**
     * 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("RechargePreferenceRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RechargePreferenceRequest {
        var lineNumber: String? = null
        var amount: BigDecimal? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber", "line_number", reader)
                }
                1 -> {
                    amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only {"amount": 5}, the loop finishes while lineNumber is still null, so
        // missingProperty throws here.
        return RechargePreferenceRequest(
            lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargePreferenceRequest?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line_number")
        stringAdapter.toJson(writer, value_.lineNumber)
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
