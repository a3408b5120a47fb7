/*
 * Converts CensusMobileServices to and from a JSON object by delegating each field to an adapter
 * obtained from the Moshi instance, so parsing of the nested home, list and banner happens in
 * those adapters. home and mobile_services must be present and non-null. banner_mobile may be null
 * or missing, and either case leaves banner as null. Unknown keys are skipped, and key order does
 * not matter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated class code
 */
public class CensusMobileServicesJsonAdapter(moshi: Moshi) : JsonAdapter<CensusMobileServices>() {
  private val options: JsonReader.Options = JsonReader.Options.of("home", "mobile_services",
      "banner_mobile")

  private val censusHomeServiceApiModelAdapter: JsonAdapter<CensusHomeServiceApiModel> =
      moshi.adapter(CensusHomeServiceApiModel::class.java, emptySet(), "home")

  /**
   * Built from a parameterized List<CensusMobileService> type, so each element is parsed by
   * whatever adapter Moshi supplies for CensusMobileService. An empty JSON array passes as an
   * empty list.
   */
  private val listOfCensusMobileServiceAdapter:
      JsonAdapter<kotlin.collections.List<CensusMobileService>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CensusMobileService::class.java),
      emptySet(), "services")

  private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
      emptySet(), "banner")


  override fun fromJson(reader: JsonReader): CensusMobileServices {
    var home: CensusHomeServiceApiModel? = null
    var services: kotlin.collections.List<CensusMobileService>? = null
    var banner: Banner? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> home = censusHomeServiceApiModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("home", "home", reader)
        1 -> services = listOfCensusMobileServiceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("services", "mobile_services", reader)
        // There is no null check here, so an explicit null and an absent key give the same result.
        2 -> banner = nullableBannerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CensusMobileServices(
        home = home ?: throw Util.missingProperty("home", "home", reader),
        services = services ?: throw Util.missingProperty("services", "mobile_services", reader),
        banner = banner
    )
  }

  override fun toJson(writer: JsonWriter, value: CensusMobileServices?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("home")
    censusHomeServiceApiModelAdapter.toJson(writer, value.home)
    writer.name("mobile_services")
    listOfCensusMobileServiceAdapter.toJson(writer, value.services)
    writer.name("banner_mobile")
    // A null banner is passed to the nullable adapter rather than skipped, so how it appears
    // depends on the writer's null handling.
    nullableBannerAdapter.toJson(writer, value.banner)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CensusMobileServices").append(')')
    }
}
