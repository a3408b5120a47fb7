/*
 * Maps the paged consumption response between JSON and ConsumptionDetails. It reads "content"
 * through a parameterized List<ConsumptionDetail> adapter and "pagination_data" through the Paging
 * adapter. fromJson collects both into locals while scanning keys and builds the result
 * afterwards, so both keys are required and neither may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConsumptionDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsumptionDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "pagination_data")

  /**
   * The list type is built at runtime because List<ConsumptionDetail> cannot be named as a plain
   * class, and each element is decoded by whatever adapter Moshi resolves for ConsumptionDetail.
   */
  private val listOfConsumptionDetailAdapter: JsonAdapter<List<ConsumptionDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConsumptionDetail::class.java),
          emptySet(), "details")

  private val pagingAdapter: JsonAdapter<Paging> = moshi.adapter(Paging::class.java,
      emptySet(), "paging")

  override fun toString(): String = "GeneratedJsonAdapter(ConsumptionDetails)"

  override fun fromJson(reader: JsonReader): ConsumptionDetails {
    var details: List<ConsumptionDetail>? = null
    var paging: Paging? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          details = listOfConsumptionDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "details", "content", reader)
        1 ->
          paging = pagingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging",
              "pagination_data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys, such as extra response metadata, are skipped along with their values, so
          // the rest of the object is still read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty "content" array yields an empty list and is accepted; only a missing key or an
    // explicit null fails.
    return ConsumptionDetails(
        details = details ?: throw Util.missingProperty("details", "content", reader),
        paging = paging ?: throw Util.missingProperty("paging", "pagination_data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConsumptionDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfConsumptionDetailAdapter.toJson(writer, value_.details)
    writer.name("pagination_data")
    pagingAdapter.toJson(writer, value_.paging)
    writer.endObject()
  }
}
