/*
 * Converts a RoamingDetail to and from a JSON object with the keys title, status, status_type and
 * items. fromJson reads each known key into a local, fails at once on an explicit JSON null, and
 * records which keys were present by clearing bits in mask0. When all four were seen it calls the
 * constructor directly; otherwise it passes the values and the mask to a reflective constructor,
 * which is cached after the first lookup. toJson always writes all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoamingDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RoamingDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "status", "status_type",
      "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfItemDetailAdapter: JsonAdapter<List<ItemDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemDetail::class.java),
      emptySet(), "items")

  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RoamingDetail>? = null

  override fun fromJson(reader: JsonReader): RoamingDetail {
    var title: String? = null
    var status: String? = null
    var statusType: String? = null
    var items: List<ItemDetail>? = null
    // Every bit starts set, and each key clears its own bit: title bit 0, status bit 1,
    // status_type bit 2, items bit 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // A key present with a null value is rejected here rather than treated as absent.
          if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
              throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          statusType = stringAdapter.fromJson(reader)
          if (statusType == null) {
              throw Util.unexpectedNull("statusType", "status_type", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          items = listOfItemDetailAdapter.fromJson(reader)
          if (items == null) {
              throw Util.unexpectedNull("items", "items", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys read, only the low four bits are clear, giving 0xfffffff0. If items is
    // missing, bit 3 stays set (0xfffffff8), so the reflective branch is taken.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RoamingDetail(
          title = title!!,
          status = status!!,
          statusType = statusType!!,
          items = items!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RoamingDetail> = this.constructorRef ?:
          RoamingDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Keys that were absent are passed as null, the mask marks them, and the trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(
      title,
      status,
      statusType,
      items,
      mask0,
      null
      )
    }
  }

  /**
   * A null value is refused instead of written as JSON null; callers wrap the adapter with
   * nullSafe for that.
   */
  override fun toJson(writer: JsonWriter, value: RoamingDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("status_type")
    stringAdapter.toJson(writer, value.statusType)
    writer.name("items")
    listOfItemDetailAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RoamingDetail").append(')') }
}
