/*
 * Converts Wallet to and from a JSON object with required Money fields credit and promotion and an
 * optional boolean under recharge_sos. Both Money fields share one adapter from Moshi. The flag
 * uses a boxed Boolean adapter, so a JSON null and a missing key both leave rechargeSos null.
 * fromJson skips unknown names and checks required fields only after the object ends; toJson
 * always writes all three names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class WalletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Wallet>() {

  private val options: JsonReader.Options = JsonReader.Options.of("credit", "promotion",
      "recharge_sos")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "credit")

  /**
   * javaObjectType selects java.lang.Boolean, whose Moshi adapter accepts null, unlike the
   * primitive boolean adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rechargeSos")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Wallet").append(')') }

  override fun fromJson(reader: JsonReader): Wallet {
    var credit: Money? = null
    var promotion: Money? = null
    var rechargeSos: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null credit fails immediately, whereas a missing key is reported by
        // missingProperty once the object is closed.
        0 -> credit = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit",
            reader)
        1 -> promotion = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promotion",
            "promotion", reader)
        2 -> rechargeSos = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Wallet(
        credit = credit ?: throw Util.missingProperty("credit", "credit", reader),
        promotion = promotion ?: throw Util.missingProperty("promotion", "promotion", reader),
        rechargeSos = rechargeSos
    )
  }

  override fun toJson(writer: JsonWriter, value_: Wallet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credit")
    moneyAdapter.toJson(writer, value_.credit)
    writer.name("promotion")
    moneyAdapter.toJson(writer, value_.promotion)
    // The name is written even when rechargeSos is null; whether the pair appears then depends on
    // the writer's serializeNulls setting.
    writer.name("recharge_sos")
    nullableBooleanAdapter.toJson(writer, value_.rechargeSos)
    writer.endObject()
  }
}
