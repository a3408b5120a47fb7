/*
 * Reads and writes Roaming as a JSON object with has_taxes_included, regions and countries, and
 * all three are required. A key whose value is JSON null fails while it is read. A key that never
 * appears fails only after the whole object has been consumed, when the constructor arguments are
 * resolved. Unknown keys are skipped, and toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoamingJsonAdapter(moshi: Moshi) : JsonAdapter<Roaming>() {
  private val options: JsonReader.Options = JsonReader.Options.of("has_taxes_included", "regions",
      "countries")

  /**
   * The adapter is typed as the boxed Boolean, so a JSON null reaches the elvis below instead of
   * being coerced to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "taxesIncluded")

  private val listOfRegionRoamingAdapter: JsonAdapter<List<RegionRoaming>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RegionRoaming::class.java),
      emptySet(), "regions")

  private val listOfCountryAdapter: JsonAdapter<List<Country>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Country::class.java), emptySet(),
      "countries")

  override fun fromJson(reader: JsonReader): Roaming {
    var taxesIncluded: Boolean? = null
    var regions: List<RegionRoaming>? = null
    var countries: List<Country>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the last value read wins, because each branch simply reassigns the
        // local.
        0 -> taxesIncluded = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("taxesIncluded", "has_taxes_included", reader)
        1 -> regions = listOfRegionRoamingAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("regions", "regions", reader)
        2 -> countries = listOfCountryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countries", "countries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared, which is reported as a missing
    // property.
    return Roaming(
        taxesIncluded = taxesIncluded ?: throw Util.missingProperty("taxesIncluded",
            "has_taxes_included", reader),
        regions = regions ?: throw Util.missingProperty("regions", "regions", reader),
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader)
    )
  }

  /**
   * As in the other adapters, a null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Roaming?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_taxes_included")
    booleanAdapter.toJson(writer, value.taxesIncluded)
    writer.name("regions")
    listOfRegionRoamingAdapter.toJson(writer, value.regions)
    writer.name("countries")
    listOfCountryAdapter.toJson(writer, value.countries)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Roaming").append(')') }
}
