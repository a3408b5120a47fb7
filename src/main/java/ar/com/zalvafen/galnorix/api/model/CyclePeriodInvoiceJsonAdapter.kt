/*
 * Converts a CyclePeriodInvoice to and from a JSON object with bill_cycle_start and
 * bill_cycle_end. Both dates go through one Date adapter taken from the Moshi instance, so that
 * adapter decides the date text format for reading and writing. fromJson requires both keys, and
 * toJson writes the start before the end.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class CyclePeriodInvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<CyclePeriodInvoice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bill_cycle_start",
      "bill_cycle_end")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "billCycleStart")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CyclePeriodInvoice" + ")"

  override fun fromJson(reader: JsonReader): CyclePeriodInvoice {
    reader.beginObject()
    var billCycleStart: Date? = null
    var billCycleEnd: Date? = null
    while (reader.hasNext()) {
      // Nothing checks that the start comes before the end; both dates are stored as read.
      when (reader.selectName(options)) {
        0 -> {
          billCycleStart = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("billCycleStart",
              "bill_cycle_start", reader)
        }
        1 -> {
          billCycleEnd = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("billCycleEnd",
              "bill_cycle_end", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key is missing, this throws. Unknown keys were skipped, and a repeated key keeps
    // its last value.
    return CyclePeriodInvoice(
        billCycleStart = billCycleStart ?: throw Util.missingProperty("billCycleStart",
            "bill_cycle_start", reader),
        billCycleEnd = billCycleEnd ?: throw Util.missingProperty("billCycleEnd", "bill_cycle_end",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CyclePeriodInvoice?) {
    // Null input throws, so callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bill_cycle_start")
    dateAdapter.toJson(writer, value_.billCycleStart)
    writer.name("bill_cycle_end")
    dateAdapter.toJson(writer, value_.billCycleEnd)
    writer.endObject()
  }
}
