/*
 * Converts BundleDataDetail to and from a JSON object with the keys benefits, duration and
 * payment_method. fromJson reads the keys in any order into local variables and records in a bit
 * mask whether benefits appeared. It then builds the object either by a direct constructor call or
 * through a cached reflective constructor that takes that mask. duration and payment_method must
 * be present and non-null, while benefits may be null or absent. toJson writes the three keys back
 * in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BundleDataDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BundleDataDetail>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is benefits, 1 is duration and 2
   * is payment_method.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("benefits", "duration",
      "payment_method")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "benefits")

  /**
   * This adapter serves both duration and payment_method, and the caller turns a JSON null from it
   * into an error.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "duration")

  /**
   * Holds the reflective constructor after its first lookup; it is volatile so a value set by one
   * thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BundleDataDetail>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BundleDataDetail").append(')') }

  override fun fromJson(reader: JsonReader): BundleDataDetail {
    // All bits start set, and bit 0 is cleared only when benefits is read, so a value of -1
    // afterwards means benefits was absent.
    var mask0 = -1
    var benefits: String? = null
    var duration: String? = null
    var paymentMethod: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          benefits = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        2 -> paymentMethod = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentMethod", "payment_method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with benefits gives mask0 = -1 and 0xfffffffe = 0xfffffffe, so the plain
    // constructor is used. Without benefits, mask0 stays -1 and the path below passes the mask,
    // where a set bit tells the Kotlin default-argument constructor to use that parameter's
    // default.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BundleDataDetail(
          benefits = benefits,
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
              "payment_method", reader)
      )
    }
    val localConstructor: Constructor<BundleDataDetail> = constructorRef ?:
        BundleDataDetail::class.java.getDeclaredConstructor(java.lang.String::class.java,
        java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        benefits,
        duration ?: throw Util.missingProperty("duration", "duration", reader),
        paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BundleDataDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("benefits")
    nullableStringAdapter.toJson(writer, value_.benefits)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }
}
