/*
 * Reads and writes ConsumptionApiModel as a JSON object. Each field's value is passed to a
 * nullable adapter that Moshi supplies when the adapter is constructed. fromJson walks the
 * object's keys against the precomputed options and builds the model only after the object closes.
 * toJson writes the two fields in the same fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ConsumptionApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<ConsumptionApiModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bill", "top_up")

  private val nullableBillAdapter: JsonAdapter<Bill?> = moshi.adapter<Bill?>(Bill::class.java,
      emptySet(), "bill")

  private val nullableTopUpAdapter: JsonAdapter<TopUp?> =
      moshi.adapter<TopUp?>(TopUp::class.java, emptySet(), "topUp")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ConsumptionApiModel").append(')') }

  public override fun fromJson(reader: JsonReader): ConsumptionApiModel {
    var bill: Bill? = null
    var topUp: TopUp? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns an index into options, so 0 is "bill" and 1 is "top_up"; reordering
      // options means reordering these branches too.
      when (reader.selectName(options)) {
        0 -> {
          bill = nullableBillAdapter.fromJson(reader)
        }
        1 -> {
          topUp = nullableTopUpAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the JSON leave their locals null, which both constructor parameters accept,
    // so a missing field never throws.
    return ConsumptionApiModel(
        bill = bill,
        topUp = topUp
    )
  }

  public override fun toJson(writer: JsonWriter, value: ConsumptionApiModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bill")
    nullableBillAdapter.toJson(writer, value.bill)
    writer.name("top_up")
    nullableTopUpAdapter.toJson(writer, value.topUp)
    writer.endObject()
  }
}
