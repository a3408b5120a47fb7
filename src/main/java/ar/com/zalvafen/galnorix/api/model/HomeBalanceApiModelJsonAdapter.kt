/*
 * Reads and writes HomeBalanceApiModel as a JSON object whose telephone, tv and internet keys map
 * to phone, tv and internet. One ServiceDetails adapter, fetched from the Moshi instance at
 * construction, handles all three values in both directions. Reading passes absent or null values
 * through as null. Writing always emits all three keys in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeBalanceApiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeBalanceApiModel>() {
  /**
   * selectName returns a key's index in this list, so this order must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("telephone", "tv", "internet")
  private val serviceDetailsAdapter: JsonAdapter<ServiceDetails?> =
      moshi.adapter(ServiceDetails::class.java, emptySet(), "phone")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HomeBalanceApiModel").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeBalanceApiModel {
    var phone: ServiceDetails? = null
    var tv: ServiceDetails? = null
    var internet: ServiceDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      // There is no null check here, so a JSON null leaves the property null, just as a missing
      // key does.
      0 -> phone = serviceDetailsAdapter.fromJson(reader) 
      1 -> tv = serviceDetailsAdapter.fromJson(reader) 
      2 -> internet = serviceDetailsAdapter.fromJson(reader) 
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeBalanceApiModel(
        phone,
        tv,
        internet
        )
  }

  override fun toJson(writer: JsonWriter, value: HomeBalanceApiModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("telephone")
    serviceDetailsAdapter.toJson(writer, value.phone)
    writer.name("tv")
    serviceDetailsAdapter.toJson(writer, value.tv)
    writer.name("internet")
    serviceDetailsAdapter.toJson(writer, value.internet)
    writer.endObject()
  }
}
