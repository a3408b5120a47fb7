/*
 * Reads and writes ProductStatus as a JSON object with name, additional_information and status
 * keys. fromJson records in mask0 whether the defaulted additionalInfo was seen. If it was,
 * fromJson calls the constructor directly; otherwise it uses a reflected Kotlin default-argument
 * constructor, cached in constructorRef, and passes the mask so the default applies.
 */
package ar.com.zalvafen.galnorix.api.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ProductStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "additional_information",
      "status")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "additionalInfo")

  private val homeServiceStateAdapter: JsonAdapter<HomeServiceState> =
      moshi.adapter(HomeServiceState::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<ProductStatus>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProductStatus").append(')') }

  override fun fromJson(reader: JsonReader): ProductStatus {
    var name: String? = null
    var additionalInfo: String? = null
    var status: HomeServiceState? = null
    // Starts with every bit set; bit 1, value 2, stands for the second constructor parameter,
    // additionalInfo.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          // An explicit null is accepted and still counts as provided, so the direct constructor
          // receives null.
          additionalInfo = nullableStringAdapter.fromJson(reader)

          // $mask is inverted
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> status = homeServiceStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if additional_information appeared, -1 and 0xfffffffd gives 0xfffffffd and this
    // branch runs; if not, mask0 stays -1, and passing that mask below makes the default-argument
    // constructor use the declared default instead of the null argument.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProductStatus(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          additionalInfo = additionalInfo,
          status = status ?: throw Util.missingProperty("status", "status", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: ProductStatus::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, HomeServiceState::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          additionalInfo,
          status ?: throw Util.missingProperty("status", "status", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProductStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("additional_information")
    // A null additionalInfo is handed to the writer, whose serializeNulls setting decides whether
    // the key appears with null or is dropped.
    nullableStringAdapter.toJson(writer, value_.additionalInfo)
    writer.name("status")
    homeServiceStateAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
