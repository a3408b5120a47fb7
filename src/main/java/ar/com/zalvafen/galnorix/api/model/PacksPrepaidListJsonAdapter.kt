/*
 * Moshi JSON adapter for PacksPrepaidList, covering the keys best_deal and types. fromJson clears
 * one mask bit per key it sees. When both keys are present it calls the primary constructor;
 * otherwise it calls the cached synthetic defaults constructor so absent properties keep their
 * declared defaults. toJson writes both keys every time.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PacksPrepaidListJsonAdapter(moshi: Moshi) : JsonAdapter<PacksPrepaidList>() {
  /**
   * Index 0 is best_deal and index 1 is types, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("best_deal", "types")

  private val nullableOfferAdapter: JsonAdapter<Offer?> = moshi.adapter(Offer::class.java,
      emptySet(), "bestDeal")

  private val listOfPackPrepaidAdapter: JsonAdapter<List<PackPrepaid>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PackPrepaid::class.java),
      emptySet(), "types")

  @Volatile
  private var constructorRef: Constructor<PacksPrepaidList>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PacksPrepaidList").append(')')
    }

  override fun fromJson(reader: JsonReader): PacksPrepaidList? {
    var bestDeal: Offer? = null
    var types: List<PackPrepaid>? = null
    // Each bit still set marks a property left to its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bestDeal = nullableOfferAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          // A JSON null for types throws, whereas a missing types key leaves the default
          // emptyList().
          types = listOfPackPrepaidAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("types_", "types", reader)
          mask = mask and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. If only types was present, mask
    // is -3 and the defaults constructor supplies the null best deal.
    if (mask == -4) {
      return PacksPrepaidList(
          bestDeal = bestDeal,
          types = types as List<PackPrepaid>
      )
    }
    // Some properties are missing: use the synthetic defaults constructor
    val localConstructor: Constructor<PacksPrepaidList> = this.constructorRef
        ?: PacksPrepaidList::class.java.getDeclaredConstructor(Offer::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // The mask tells the synthetic constructor which parameters to replace with defaults, and the
    // final null fills its marker parameter.
    return localConstructor.newInstance(
        bestDeal,
        types,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PacksPrepaidList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // best_deal is written even when null, so the output always carries both keys.
    writer.name("best_deal")
    nullableOfferAdapter.toJson(writer, value_.bestDeal)
    writer.name("types")
    listOfPackPrepaidAdapter.toJson(writer, value_.types)
    writer.endObject()
  }
}
