/*
 * Converts PacksAndAdditional to and from JSON with Moshi. The adapters for the nested Offer and
 * List<PackOptions> values are fetched once from the Moshi instance when this adapter is built.
 * fromJson reads the object key by key and builds the data class only at the end, while toJson
 * writes both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PacksAndAdditionalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PacksAndAdditional>() {
  /**
   * The positions of these names are the indices that selectName returns in fromJson, so
   * reordering them changes which branch handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "best_deal",
    "types"
  )

  private val nullableOfferAdapter: JsonAdapter<Offer?> = moshi.adapter<Offer?>(Offer::class.java,
      emptySet(), "bestDeal")

  private val listOfPackOptionsAdapter: JsonAdapter<List<PackOptions>> =
      moshi.adapter<List<PackOptions>>(Types.newParameterizedType(List::class.java,
      PackOptions::class.java), emptySet(), "types")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PacksAndAdditional").append(')') }

  override fun fromJson(reader: JsonReader): PacksAndAdditional {
    var bestDeal: Offer? = null
    var types: List<PackOptions>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bestDeal = nullableOfferAdapter.fromJson(reader)
        // An explicit JSON null for types fails with a JsonDataException, but an absent key
        // becomes an empty list below. For example, {"best_deal":null} yields no deal and no
        // types.
        1 -> types = listOfPackOptionsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("types_", "types", reader)
        else -> {
          // Unknown keys are skipped along with their values, so extra fields in the input do not
          // stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PacksAndAdditional(
        bestDeal = bestDeal,
        types = types ?: emptyList()
    )
  }

  override fun toJson(writer: JsonWriter, value_: PacksAndAdditional?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("best_deal")
    nullableOfferAdapter.toJson(writer, value_.bestDeal)
    writer.name("types")
    listOfPackOptionsAdapter.toJson(writer, value_.types)
    writer.endObject()
  }
}
