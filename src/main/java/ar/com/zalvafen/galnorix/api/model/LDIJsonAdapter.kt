/*
 * Converts LDI to and from a JSON object with the keys has_taxes_included, regions, countries and
 * title. fromJson reads the keys in any order. It hands the boolean and the two lists to adapters
 * obtained from Moshi in the constructor, while title is read straight from the reader as a
 * string. The boolean and both lists must be present and non-null, and a missing title becomes an
 * empty string. toJson writes the four keys back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class LDIJsonAdapter(moshi: Moshi) : JsonAdapter<LDI>() {
  /**
   * Positions in this list are the branch numbers in fromJson, so has_taxes_included is 0 and
   * title is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("has_taxes_included", "regions",
      "countries", "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "taxesIncluded")

  private val listOfRegionLDIAdapter: JsonAdapter<List<RegionLDI>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RegionLDI::class.java),
      emptySet(), "regions")

  private val listOfCountryAdapter: JsonAdapter<List<Country>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Country::class.java), emptySet(),
      "countries")

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("LDI").append(')') }

  public override fun fromJson(reader: JsonReader): LDI {
    // taxesIncluded is boxed so that null can mark a key not yet seen, and the check after the
    // loop then tells a missing key apart from a present one.
    var taxesIncluded: Boolean? = null
    var regions: List<RegionLDI>? = null
    var countries: List<Country>? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> taxesIncluded = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("taxesIncluded", "has_taxes_included", reader)

        1 -> regions = listOfRegionLDIAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("regions", "regions", reader)

        2 -> countries = listOfCountryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("countries", "countries", reader)

        // title goes through no adapter and is read directly as a string.
        3 -> title = reader.nextString()

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LDI(
        taxesIncluded = taxesIncluded ?: throw Util.missingProperty("taxesIncluded",
            "has_taxes_included", reader),
        regions = regions ?: throw Util.missingProperty("regions", "regions", reader),
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader),
        title = title ?: ""
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LDI?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_taxes_included")
    booleanAdapter.toJson(writer, value_.taxesIncluded)
    writer.name("regions")
    listOfRegionLDIAdapter.toJson(writer, value_.regions)
    writer.name("countries")
    listOfCountryAdapter.toJson(writer, value_.countries)
    writer.name("title")
    // title is written as a plain string value rather than through an adapter, which matches how
    // fromJson reads it.
    writer.value(value_.title)
    writer.endObject()
  }
}
