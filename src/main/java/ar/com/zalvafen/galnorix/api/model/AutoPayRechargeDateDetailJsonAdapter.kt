/*
 * Moshi adapter that converts AutoPayRechargeDateDetail to and from JSON, mapping the snake_case
 * keys to constructor parameters. fromJson reads the object key by key into locals and records in
 * a bit mask which defaulted parameters appeared. It then builds the object through the plain
 * constructor, or, when an optional key was absent, through the Kotlin defaults constructor found
 * by reflection and cached. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutoPayRechargeDateDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPayRechargeDateDetail>() {
  /**
   * Key order fixes the indexes that selectName returns: 0, 1 and 2 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next_date_recharge_scheduled",
      "recurrency", "offering_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nextDateRechargeScheduled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recurrency")

  @Volatile
  private var constructorRef: Constructor<AutoPayRechargeDateDetail>? = null

  /**
   * Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AutoPayRechargeDateDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoPayRechargeDateDetail {
    var nextDateRechargeScheduled: String? = null
    var recurrency: String? = null
    var offeringName: String? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for this required key fails at once; an absent key is caught only
        // after endObject.
        0 -> nextDateRechargeScheduled = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextDateRechargeScheduled",
                "next_date_recharge_scheduled", reader)
        1 -> {
          recurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          offeringName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 1 and 2 are cleared only when both optional keys were present, so no default is needed;
    // a JSON with only next_date_recharge_scheduled and recurrency leaves 0xfffffffd and goes to
    // the else branch.
    if (mask0 == 0xfffffff9.toInt()) {
      return AutoPayRechargeDateDetail(
        nextDateRechargeScheduled = nextDateRechargeScheduled ?:
            throw Util.missingProperty("nextDateRechargeScheduled",
            "next_date_recharge_scheduled", reader),
        recurrency = recurrency,
        offeringName = offeringName
      )
    } else {
      // The defaults constructor takes the mask, where a still-set bit makes that parameter use
      // its default, plus a marker argument passed as null; the lookup result is kept in the
      // volatile field so later calls skip reflection.
      val localConstructor: Constructor<AutoPayRechargeDateDetail> = this.constructorRef
          ?: AutoPayRechargeDateDetail::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(nextDateRechargeScheduled ?: throw Util.missingProperty(
          "nextDateRechargeScheduled", "next_date_recharge_scheduled", reader), recurrency,
          offeringName, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AutoPayRechargeDateDetail?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("next_date_recharge_scheduled")
    stringAdapter.toJson(writer, value_.nextDateRechargeScheduled)
    writer.name("recurrency")
    nullableStringAdapter.toJson(writer, value_.recurrency)
    writer.name("offering_name")
    nullableStringAdapter.toJson(writer, value_.offeringName)
    writer.endObject()
  }
}
