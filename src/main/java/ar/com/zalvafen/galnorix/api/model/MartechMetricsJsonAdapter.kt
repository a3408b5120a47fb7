/*
 * Converts MartechMetrics to and from JSON objects keyed "flow" and "type". fromJson reads each
 * known key, records which ones were present in a bit mask, and then builds the object either
 * directly or through a cached defaults constructor, so absent keys keep their empty-string
 * defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class MartechMetricsJsonAdapter(moshi: Moshi) : JsonAdapter<MartechMetrics>() {

  /**
   * Positions here fix what selectName returns: 0 for flow and 1 for type, which the when branches
   * rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flow", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "flow")

  @Volatile
  private var constructorRef: Constructor<MartechMetrics>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MartechMetrics").append(')')
  }

  override fun fromJson(reader: JsonReader): MartechMetrics {
    var flow: String? = null
    var type: String? = null
    // Starts with every bit set, and each key read clears its bit (bit 0 for flow, bit 1 for
    // type), so bits left set mark parameters that take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow",
              reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 1 from -1 gives 0xfffffffc, so here both values were read non-null and
    // the !! cannot fail.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MartechMetrics(
          flow = flow!!,
          type = type!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MartechMetrics> = this.constructorRef ?:
          MartechMetrics::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // If only flow was read, mask0 is 0xfffffffe; bit 1 stays set, so type gets its empty
      // default. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          flow,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MartechMetrics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flow")
    stringAdapter.toJson(writer, value_.flow)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
