/*
 * Reads and writes HomeStatusApiModel as a JSON object with the keys families and status_banner.
 * fromJson loops over the object's keys and sends each matched value to a list or banner adapter
 * taken from Moshi in the constructor. Any other key is skipped along with its value. families
 * must be present and non-null, while status_banner may be missing or null and then leaves banner
 * null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class HomeStatusApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeStatusApiModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("families", "status_banner")

  private val listOfServiceStatusDetailsAdapter: JsonAdapter<List<ServiceStatusDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceStatusDetails::class.java),
      emptySet(), "families")

  private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
      emptySet(), "banner")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HomeStatusApiModel").append(')') }

  public override fun fromJson(reader: JsonReader): HomeStatusApiModel {
    var families: List<ServiceStatusDetails>? = null
    var banner: Banner? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> families = listOfServiceStatusDetailsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("families", "families", reader)

        // There is no null check here, so a JSON null banner and an absent banner both end up as
        // null.
        1 -> banner = nullableBannerAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeStatusApiModel(
        families = families ?: throw Util.missingProperty("families", "families", reader),
        banner = banner
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HomeStatusApiModel?) {
    // A null input is rejected outright, so callers that need null output must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("families")
    listOfServiceStatusDetailsAdapter.toJson(writer, value_.families)
    writer.name("status_banner")
    nullableBannerAdapter.toJson(writer, value_.banner)
    writer.endObject()
  }
}
