/*
 * Moshi adapter for AutoPayRechargeDetail. fromJson collects the three keys into locals and clears
 * a mask bit for each optional key it sees. It uses the direct constructor only when both optional
 * keys were present, and otherwise passes the mask to the cached reflective defaults constructor.
 * Unknown keys are skipped, and toJson writes pack_id, next_date_recharge_scheduled and recurrency
 * in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutoPayRechargeDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPayRechargeDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pack_id",
      "next_date_recharge_scheduled", "recurrency")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "packId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  @Volatile
  private var constructorRef: Constructor<AutoPayRechargeDetail>? = null

  /**
   * 43 is the exact length: 21 prefix characters, 21 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AutoPayRechargeDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoPayRechargeDetail {
    var packId: String? = null
    var date: String? = null
    var recurrency: String? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          packId = nullableStringAdapter.fromJson(reader)
          // Bit 0 matches packId's parameter index; date, at index 1, is required and never clears
          // a bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> date = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("date", "next_date_recharge_scheduled", reader)
        2 -> {
          recurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa has bits 0 and 2 cleared, meaning pack_id and recurrency both appeared; if only
    // pack_id appeared the mask is 0xfffffffe and recurrency gets its null default.
    if (mask0 == 0xfffffffa.toInt()) {
      return AutoPayRechargeDetail(
        packId = packId,
        date = date ?: throw Util.missingProperty("date", "next_date_recharge_scheduled", reader),
        recurrency = recurrency
      )
    } else {
      // Looked up once and kept in the volatile field so later calls skip reflection.
      val localConstructor: Constructor<AutoPayRechargeDetail> = this.constructorRef
          ?: AutoPayRechargeDetail::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(packId, date ?: throw Util.missingProperty("date",
          "next_date_recharge_scheduled", reader), recurrency, mask0, null)
    }
  }

  /**
   * Null-valued fields still get a name call; whether they appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AutoPayRechargeDetail?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("pack_id")
    nullableStringAdapter.toJson(writer, value_.packId)
    writer.name("next_date_recharge_scheduled")
    stringAdapter.toJson(writer, value_.date)
    writer.name("recurrency")
    nullableStringAdapter.toJson(writer, value_.recurrency)
    writer.endObject()
  }
}
