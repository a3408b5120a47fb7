/*
 * Reads and writes AutoPayRequest as a JSON object, mapping recharge_value, from_recharge, type,
 * detail and card_data through one delegate adapter per property type. fromJson records each key
 * it sees by clearing a bit in mask0. When all five keys are present, it calls the constructor
 * directly. Otherwise it passes the mask to a defaults constructor, looked up by reflection once
 * and kept in constructorRef, so the data class defaults fill the absent keys. toJson writes the
 * five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class AutoPayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayRequest>() {
  /**
   * The list positions 0 to 4 are the values selectName returns, and they decide which mask bit
   * each key clears (0x1, 0x2, 0x4, 0x8, 0x10).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recharge_value", "from_recharge",
      "type", "detail", "card_data")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "fromRecharge")

  private val nullableAutoPayRechargeTypeAdapter: JsonAdapter<AutoPayRechargeType?> =
      moshi.adapter(AutoPayRechargeType::class.java, emptySet(), "type")

  private val nullableAutoPayRechargeDetailAdapter: JsonAdapter<AutoPayRechargeDetail?> =
      moshi.adapter(AutoPayRechargeDetail::class.java, emptySet(), "detail")

  private val nullableAutoPayCardDataAdapter: JsonAdapter<AutoPayCardData?> =
      moshi.adapter(AutoPayCardData::class.java, emptySet(), "cardData")

  /**
   * The lookup is cached across calls and shared between threads. Threads that race may each do
   * the lookup once, and they store equal results.
   */
  @Volatile
  private var constructorRef: Constructor<AutoPayRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "AutoPayRequest" + ")"

  override fun fromJson(reader: JsonReader): AutoPayRequest {
    var amount: BigDecimal? = null
    // This starts as false rather than null because the defaults constructor takes a primitive
    // boolean, and a null argument could not be unboxed. While bit 0x2 stays set, the constructor
    // ignores this value and uses its own default.
    var fromRecharge: Boolean? = false
    var type: AutoPayRechargeType? = null
    var detail: AutoPayRechargeDetail? = null
    var cardData: AutoPayCardData? = null
    // All 32 bits start set. For example, reading only recharge_value and type clears 0x1 and 0x4,
    // which leaves 0xFFFFFFFA.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected even though amount has a default, because only an absent key
          // uses the default.
          amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
              "recharge_value", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          fromRecharge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromRecharge",
              "from_recharge", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // JSON null is accepted for type, detail and cardData, and the bit is still cleared, so
          // the value read is passed through as is.
          type = nullableAutoPayRechargeTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          detail = nullableAutoPayRechargeDetailAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          cardData = nullableAutoPayCardDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was read. amount is then
    // non-null, since its branch throws on null, so the cast and the !! hold.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AutoPayRequest(
          amount = amount as BigDecimal,
          fromRecharge = fromRecharge!!,
          type = type,
          detail = detail,
          cardData = cardData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AutoPayRequest::class.java.getDeclaredConstructor(BigDecimal::class.java,
          Boolean::class.javaPrimitiveType, AutoPayRechargeType::class.java,
          AutoPayRechargeDetail::class.java, AutoPayCardData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only serves to tell this constructor
      // apart from the public one.
      return localConstructor.newInstance(
          amount,
          fromRecharge,
          type,
          detail,
          cardData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AutoPayRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recharge_value")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("from_recharge")
    booleanAdapter.toJson(writer, value_.fromRecharge)
    writer.name("type")
    nullableAutoPayRechargeTypeAdapter.toJson(writer, value_.type)
    writer.name("detail")
    nullableAutoPayRechargeDetailAdapter.toJson(writer, value_.detail)
    writer.name("card_data")
    nullableAutoPayCardDataAdapter.toJson(writer, value_.cardData)
    writer.endObject()
  }
}
