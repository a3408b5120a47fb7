/*
 * Converts InternetData to and from a JSON object keyed total_amount, unused_amount, details and
 * unlimited. Reading walks the object once, storing each known key in a nullable local, and builds
 * the data class only after endObject, so key order does not matter but every key is required.
 * Writing emits the four keys in a fixed order, and nested values go through adapters taken from
 * the Moshi instance at construction.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * JSON adapter for the InternetData class.
 *
 * Reads and writes the total and unused amounts, the detailed breakdown
 * and the unlimited flag.
 */
class InternetDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternetData>() {

  /**
   * Key position here sets the index selectName returns, so it must match branches 0 to 3 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "total_amount",
    "unused_amount",
    "details",
    "unlimited"
  )

  /**
   * Shared by both total_amount and unused_amount, since they have the same type.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
    BigDecimal::class.java,
    emptySet(),
    "totalAmount"
  )

  private val listOfAvailableDataAdapter: JsonAdapter<List<AvailableData>> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      AvailableData::class.java
    ),
    emptySet(),
    "details"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.javaPrimitiveType!!,
    emptySet(),
    "unlimited"
  )

  override fun fromJson(reader: JsonReader): InternetData {
    return reader.run {
      beginObject()
      var _totalAmount: BigDecimal? = null
      var _unusedAmount: BigDecimal? = null
      var _details: List<AvailableData>? = null
      var _unlimited: Boolean? = null

      while (hasNext()) {
        // An explicit JSON null for a known key throws at once, while a repeated key simply
        // overwrites the earlier value.
        when (selectName(options)) {
          0 -> _totalAmount = bigDecimalAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalAmount", "total_amount", reader)
          1 -> _unusedAmount = bigDecimalAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("unusedAmount", "unused_amount", reader)
          2 -> _details = listOfAvailableDataAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("details", "details", reader)
          3 -> _unlimited = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("unlimited", "unlimited", reader)
          -1 -> {
            // selectName returns -1 without consuming an unknown name, so the name and then its
            // value must both be skipped to keep the reader aligned.
            skipName()
            skipValue()
          }
        }
      }
      endObject()

      // A key absent from the object leaves its local null and throws here, e.g.
      // {"total_amount":1,"unused_amount":0,"details":[]} fails on unlimited.
      InternetData(
        totalAmount = _totalAmount
          ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
        unusedAmount = _unusedAmount
          ?: throw Util.missingProperty("unusedAmount", "unused_amount", reader),
        details = _details
          ?: throw Util.missingProperty("details", "details", reader),
        unlimited = _unlimited
          ?: throw Util.missingProperty("unlimited", "unlimited", reader),
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InternetData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("total_amount")
      bigDecimalAdapter.toJson(this, value_.totalAmount)
      name("unused_amount")
      bigDecimalAdapter.toJson(this, value_.unusedAmount)
      name("details")
      listOfAvailableDataAdapter.toJson(this, value_.details)
      name("unlimited")
      booleanAdapter.toJson(this, value_.unlimited)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(InternetData)"
}
