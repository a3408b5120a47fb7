/*
 * Converts between JSON and SmartHomeProducts with Moshi, reading "subproducts" into subProducts.
 * fromJson accepts the keys in any order and skips unknown ones. name and subproducts must be
 * present and non-null on both construction paths. The mask tracks only the status key, since
 * status is the one parameter with a default. When status is present the normal constructor runs;
 * otherwise a default-arguments constructor, found by reflection and cached, supplies status.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartHomeProductsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartHomeProducts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "subproducts", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val listOfProductsDetailsAdapter: JsonAdapter<List<ProductsDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductsDetails::class.java),
      emptySet(), "subProducts")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * Holds the synthetic constructor with the extra int mask and marker parameters. It is volatile,
   * so a value stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<SmartHomeProducts>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SmartHomeProducts").append(')') }

  override fun fromJson(reader: JsonReader): SmartHomeProducts = reader.run {
    // Only bit 2 matters here, and it is cleared whenever the status key is read, even if its
    // value is null.
    var mask0 = -1
    var name: String? = null
    var subProducts: List<ProductsDetails>? = null
    var status: String? = null
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> subProducts = listOfProductsDetailsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subProducts", "subproducts", reader)
        2 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    endObject()
    // Example: {"name":"a","subproducts":[]} leaves the mask at -1, so the else branch runs and
    // the set bit 2 gives status its default of null. Adding "status":null gives 0xfffffffb and
    // takes the direct call.
    if (mask0 == 0xfffffffb.toInt()) {
      SmartHomeProducts(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        subProducts = subProducts ?: throw Util.missingProperty("subProducts", "subproducts", reader),
        status = status
      )
    } else {
      val constructorRef = this@SmartHomeProductsJsonAdapter.constructorRef ?:
          SmartHomeProducts::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@SmartHomeProductsJsonAdapter.constructorRef =
          it }
      constructorRef.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          subProducts ?: throw Util.missingProperty("subProducts", "subproducts", reader),
          status,
          mask0,
          null)
    }
  }

  /**
   * Always emits all three keys in order; a null status is dropped or written as null according to
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SmartHomeProducts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("subproducts")
    listOfProductsDetailsAdapter.toJson(writer, value_.subProducts)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
