/*
 * Moshi adapter for AutoPayRechargeDetailResponse. No constructor parameter has a default, so
 * fromJson needs no mask or reflection: it reads keys into locals, skips unknown ones and calls
 * the constructor directly. title may be absent or null, but both Money fields are required.
 * toJson writes the three keys in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class AutoPayRechargeDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPayRechargeDetailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "credit_amount",
      "credit_extra")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * One Money adapter serves both creditAmount and creditExtra.
   */
  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "creditAmount")

  /**
   * 51 is the exact length: 21 prefix characters, 29 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("AutoPayRechargeDetailResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoPayRechargeDetailResponse {
    var title: String? = null
    var creditAmount: Money? = null
    var creditExtra: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        // An explicit null for a Money key fails here; a missing key fails below with
        // missingProperty instead.
        1 -> creditAmount = moneyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("creditAmount", "credit_amount", reader)
        2 -> creditExtra = moneyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("creditExtra", "credit_extra", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent title stays null, since title has no default and its local starts as null.
    return AutoPayRechargeDetailResponse(
      title = title,
      creditAmount = creditAmount ?: throw Util.missingProperty("creditAmount", "credit_amount",
          reader),
      creditExtra = creditExtra ?: throw Util.missingProperty("creditExtra", "credit_extra",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoPayRechargeDetailResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("credit_amount")
    moneyAdapter.toJson(writer, value_.creditAmount)
    writer.name("credit_extra")
    moneyAdapter.toJson(writer, value_.creditExtra)
    writer.endObject()
  }
}
