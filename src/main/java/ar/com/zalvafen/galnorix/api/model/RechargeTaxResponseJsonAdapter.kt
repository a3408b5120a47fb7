/*
 * Reads and writes RechargeTaxResponse as a JSON object keyed is_due_differs and total_due, using
 * Boolean and Money adapters taken from Moshi when this adapter is built. fromJson gathers both
 * values in nullable locals while scanning keys in any order, then requires both before
 * constructing, and toJson writes the two keys in a fixed order. Error calls pair each Kotlin
 * property name with its JSON key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RechargeTaxResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeTaxResponse>
    () {

    /**
     * The positions here are selectName's results: 0 for is_due_differs and 1 for total_due, while
     * any other key yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_due_differs", "total_due")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isDueDiffers")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter<Money>(Money::class.java,
            emptySet(), "totalDue")

    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("RechargeTaxResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): RechargeTaxResponse {
        var isDueDiffers: Boolean? = null
        var totalDue: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A literal null for the flag throws unexpectedNull; the local is a nullable
                // Boolean so that an absent key stays distinct from false.
                0 -> isDueDiffers = this.booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isDueDiffers", "is_due_differs", reader)
                    1 -> totalDue = this.moneyAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalDue", "total_due", reader)
                    -1 -> { reader.skipName() ; reader.skipValue() }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after endObject; for example, an object holding
        // only total_due fails on isDueDiffers.
        return RechargeTaxResponse(isDueDiffers = isDueDiffers ?: throw
            Util.missingProperty("isDueDiffers", "is_due_differs", reader), totalDue = totalDue ?: throw
                Util.missingProperty("totalDue", "total_due", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RechargeTaxResponse?) {
        // Null values are rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_due_differs")
        this.booleanAdapter.toJson(writer, value_.isDueDiffers)
        writer.name("total_due")
        this.moneyAdapter.toJson(writer, value_.totalDue)
        writer.endObject()
    }
}
