/*
 * Converts ExtraFixedPrice to and from a JSON object with type, title and elements. type and title
 * are optional and accept null, but a JSON null for elements throws. Only elements changes the
 * mask, so it alone decides whether the constructor is called directly or through the reflectively
 * found defaults constructor, which is cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ExtraFixedPriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraFixedPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "elements")

  private val nullableExtraFixedPriceTypeAdapter: JsonAdapter<ExtraFixedPriceType?> =
      moshi.adapter(ExtraFixedPriceType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfExtraFixedPriceElementAdapter: JsonAdapter<List<ExtraFixedPriceElement>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExtraFixedPriceElement::class.java),
      emptySet(), "elements")

  @Volatile
  private var constructorRef: Constructor<ExtraFixedPrice>? = null

  /**
   * 37 is the exact result length: 21 characters before the name, 15 for ExtraFixedPrice and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ExtraFixedPrice").append(')') }

  override fun fromJson(reader: JsonReader): ExtraFixedPrice {
    var type: ExtraFixedPriceType? = null
    var title: String? = null
    var elements: List<ExtraFixedPriceElement>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // type and title leave the mask untouched, so an absent one stays null and has no effect
          // on which constructor is chosen.
          type = nullableExtraFixedPriceTypeAdapter.fromJson(reader)
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // An absent elements key leaves the variable null with bit 2 set, while an explicit JSON
          // null throws with the key and reader path.
          elements = listOfExtraFixedPriceElementAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("elements", "elements", reader)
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
    // Only bit 2 is ever cleared, so 0xfffffffb means elements was read; without it the mask stays
    // -1 and the reflective call below is used.
    return if (mask0 == 0xfffffffb.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly.
      ExtraFixedPrice(
          type = type,
          title = title,
          elements = elements!!
      )
    }
    else {
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          ExtraFixedPrice::class.java.getDeclaredConstructor(ExtraFixedPriceType::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor, and mask0 tells
      // it which arguments to replace.
      val instance = localConstructor.newInstance(type, title, elements, mask0, null)
      instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtraFixedPrice?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    nullableExtraFixedPriceTypeAdapter.toJson(writer, value_.type)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("elements")
    listOfExtraFixedPriceElementAdapter.toJson(writer, value_.elements)

    writer.endObject()
  }
}
