/*
 * Reads and writes BalanceDetailContent, where name is required and detail has a default. fromJson
 * records in a bit mask whether detail appeared. It then builds the object through the public
 * constructor, or through a reflectively found synthetic constructor that takes the mask when a
 * default must be applied. toJson writes both keys every time.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BalanceDetailContentJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceDetailContent>() {
  /**
   * The constructor is cached after the first lookup. It is volatile so other threads see the
   * stored value; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BalanceDetailContent>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("name", "detail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BalanceDetailContent").append(')') }

  override fun fromJson(reader: JsonReader): BalanceDetailContent {
    var name: String? = null
    var detail: String? = null
    // All bits start set. Clearing bit 1 marks detail, the second parameter, as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          detail = nullableStringAdapter.fromJson(reader)
          // 0xfffffffd clears only bit 1, the bit for detail. An explicit JSON null still counts
          // as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"a","detail":"b"} leaves mask0 at 0xfffffffd and takes this branch.
    // {"name":"a"} leaves it at -1 and goes to the synthetic constructor, so detail gets its
    // default.
    return if (mask0 == 0xfffffffd.toInt()) {
      BalanceDetailContent(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          detail = detail
      )
    } else {
      // Defaults are applied through the synthetic constructor, looked up once and cached.
      val localConstructor: Constructor<BalanceDetailContent> = this.constructorRef
          ?: BalanceDetailContent::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The arguments are name, detail, the mask and a null marker, in the order of the parameter
      // types looked up above.
      localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader),
          detail, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BalanceDetailContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
