/*
 * Converts Metric to and from JSON objects with snake_case keys. fromJson matches each key against
 * the options list, reads it with one shared non-null String adapter, and clears that key's bit in
 * a mask. It then builds the object directly when all five keys were seen, or otherwise through a
 * cached reflective defaults constructor. toJson writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class MetricJsonAdapter(moshi: Moshi) : JsonAdapter<Metric>() {

  /**
   * Index order here must match the when branches: 0 operation_name through 4 offered_plan.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("operation_name", "operation_type",
      "operation_category", "flow", "offered_plan")

  /**
   * A JSON null makes this adapter return null, which each branch turns into an unexpectedNull
   * error instead of falling back to a default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "operationName")

  @Volatile
  private var constructorRef: Constructor<Metric>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Metric").append(')')
  }

  override fun fromJson(reader: JsonReader): Metric {
    var operationName: String? = null
    var operationType: String? = null
    var operationCategory: String? = null
    var flow: String? = null
    var offeredPlan: String? = null
    // Bit i stays set until key i is read: bit 0 is operation_name, 1 is operation_type, 2 is
    // operation_category, 3 is flow, 4 is offered_plan. Repeated keys clear the same bit again,
    // and the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          operationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationName",
              "operation_name", reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          operationType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operationType",
              "operation_type", reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          operationCategory = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("operationCategory", "operation_category", reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        3 -> {
          flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow",
              reader)
          mask0 = mask0 and (0xfffffff7).toInt()
        }
        4 -> {
          offeredPlan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offeredPlan",
              "offered_plan", reader)
          mask0 = mask0 and (0xffffffef).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 4 from -1 leaves 0xffffffe0, so every property is known to be non-null
    // here.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Metric(
          operationName = operationName!!,
          operationType = operationType!!,
          operationCategory = operationCategory!!,
          flow = flow!!,
          offeredPlan = offeredPlan!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Metric> = this.constructorRef ?:
          Metric::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // For example, if only operation_name and flow were read, mask0 is 0xfffffff6. Bits 1, 2 and
      // 4 stay set, so those three properties take their empty defaults.
      localConstructor.newInstance(
          operationName,
          operationType,
          operationCategory,
          flow,
          offeredPlan,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Metric?) {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("operation_name")
    stringAdapter.toJson(writer, value_.operationName)
    writer.name("operation_type")
    stringAdapter.toJson(writer, value_.operationType)
    writer.name("operation_category")
    stringAdapter.toJson(writer, value_.operationCategory)
    writer.name("flow")
    stringAdapter.toJson(writer, value_.flow)
    writer.name("offered_plan")
    stringAdapter.toJson(writer, value_.offeredPlan)
    writer.endObject()
  }
}
