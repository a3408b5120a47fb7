/*
 * Converts Metrics to and from JSON objects whose keys match the property names. flow is required,
 * so it has no mask bit and is checked after the object ends. The two optional strings accept JSON
 * null and clear their mask bits. fromJson then picks the direct constructor or the cached
 * defaults constructor, and toJson writes all three keys, with nulls written as JSON null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class MetricsJsonAdapter(moshi: Moshi) : JsonAdapter<Metrics>() {

  private val options: JsonReader.Options = JsonReader.Options.of("flow", "creativeName",
      "offeredPlan")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "flow")

  /**
   * Unlike stringAdapter, this one returns null for a JSON null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "creativeName")

  @Volatile
  private var constructorRef: Constructor<Metrics>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Metrics").append(')')
  }

  override fun fromJson(reader: JsonReader): Metrics {
    var flow: String? = null
    var creativeName: String? = null
    var offeredPlan: String? = null
    // Only bit 1 (creativeName) and bit 2 (offeredPlan) are used. Bit 0 belongs to flow, which has
    // no default and so never needs clearing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null flow fails here, while an absent flow fails later with
          // missingProperty.
          flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow",
              reader)
        }
        1 -> {
          creativeName = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, passing null directly, which matches the
          // default value anyway.
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          offeredPlan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffb).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 and 2 from -1 gives 0xfffffff9. Bit 0 stays set because flow is not tracked.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Metrics(
          flow = flow ?: throw Util.missingProperty("flow", "flow", reader),
          creativeName = creativeName,
          offeredPlan = offeredPlan
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Metrics> = this.constructorRef ?:
          Metrics::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
          flow ?: throw Util.missingProperty("flow", "flow", reader),
          creativeName,
          offeredPlan,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Metrics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flow")
    stringAdapter.toJson(writer, value_.flow)
    writer.name("creativeName")
    nullableStringAdapter.toJson(writer, value_.creativeName)
    writer.name("offeredPlan")
    nullableStringAdapter.toJson(writer, value_.offeredPlan)
    writer.endObject()
  }
}
