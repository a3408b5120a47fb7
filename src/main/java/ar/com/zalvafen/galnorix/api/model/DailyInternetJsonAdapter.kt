/*
 * Converts DailyInternet to and from JSON while keeping its constructor defaults. fromJson records
 * in a bit mask which of the three keys arrived. If all three arrived, it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection, and the missing
 * fields take false or zero. toJson always writes all three keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class DailyInternetJsonAdapter(moshi: Moshi) : JsonAdapter<DailyInternet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "amount",
      "unused_amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalAmount")

  /**
   * Caches the reflective constructor. Concurrent first calls may each look it up, but each stores
   * the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DailyInternet>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "DailyInternet" + ")"

  override fun fromJson(reader: JsonReader): DailyInternet {
    var active: Boolean? = false
    // All bits start set, and a set bit means "use the default" for the matching parameter: bit 0
    // is active, bit 1 is amount and bit 2 is unused_amount.
    var mask0 = -1
    reader.beginObject()
    var totalAmount: BigDecimal? = null
    var unusedAmount: BigDecimal? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default; only an
          // absent key gets the default.
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
              "amount", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unusedAmount",
              "unused_amount", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its three low bits cleared, meaning every key was present. For
    // example, input with only "active" leaves mask0 at 0xfffffffe, so bits 1 and 2 stay set and
    // both amounts become zero.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DailyInternet(
          active = active!!,
          totalAmount = totalAmount as BigDecimal,
          unusedAmount = unusedAmount as BigDecimal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DailyInternet> = this.constructorRef ?:
          DailyInternet::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          BigDecimal::class.java, BigDecimal::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the three values, the mask, and null for the marker parameter. Defaulted parameters
      // receive placeholders (false or null), which the constructor replaces with their defaults.
      localConstructor.newInstance(
          active,
          totalAmount,
          unusedAmount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DailyInternet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.totalAmount)
    writer.name("unused_amount")
    bigDecimalAdapter.toJson(writer, value_.unusedAmount)
    writer.endObject()
  }
}
