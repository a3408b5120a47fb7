/*
 * Reads and writes Parameter as a JSON object with Moshi's streaming API and keeps both amounts as
 * BigDecimal. fromJson collects each key into a nullable local and constructs Parameter after
 * endObject only when both keys were present. toJson emits min_recharge and then top_recharge.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.math.BigDecimal

/**
 * ```
 * class Parameter (
 *   var minRecharge: java.math.BigDecimal,
 *   var topRecharge: java.math.BigDecimal
 * )
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
class ParameterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Parameter>() {
  /**
   * selectName yields 0 for min_recharge and 1 for top_recharge, which matches the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("min_recharge",
      "top_recharge")

  /**
   * One adapter serves both fields. How a BigDecimal looks in JSON depends on whatever adapter
   * this Moshi instance supplies for that type.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "minRecharge")

  /**
   * 31 is the length of GeneratedJsonAdapter(Parameter).
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Parameter").append(')') }

  public override fun fromJson(reader: JsonReader): Parameter {
    var minRecharge: BigDecimal? = null
    var topRecharge: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either amount throws rather than leaving the field unset.
        0 -> minRecharge = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("minRecharge", "min_recharge", reader)
        1 -> topRecharge = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("topRecharge", "top_recharge", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their values, so extra fields do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"min_recharge":1}, topRecharge is still null here, so missingProperty throws.
    return Parameter(
        minRecharge = minRecharge ?: throw Util.missingProperty("minRecharge", "min_recharge",
            reader),
        topRecharge = topRecharge ?: throw Util.missingProperty("topRecharge", "top_recharge",
            reader)
    )
  }

  /**
   * A null Parameter is rejected. Callers that need nulls wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Parameter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_recharge")
    bigDecimalAdapter.toJson(writer, value_.minRecharge)
    writer.name("top_recharge")
    bigDecimalAdapter.toJson(writer, value_.topRecharge)
    writer.endObject()
  }
}
