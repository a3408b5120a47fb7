/*
 * Converts PlanDataSharing to and from a JSON object with three boolean keys. Reading stores each
 * key in a nullable local and builds the object only after the closing brace, so key order in the
 * input does not matter. Writing emits all three keys in a fixed order. Both directions share one
 * Boolean adapter taken from the Moshi instance at construction.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlanDataSharingJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDataSharing>() {
  /**
   * Positions in this list are the indices selectName returns, so the when branches in fromJson
   * must keep the same order: can_request_data is 0, can_transfer_data is 1, is_data_sharer is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("can_request_data",
      "can_transfer_data", "is_data_sharer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "canRequestData")

  override fun toString(): String = "GeneratedJsonAdapter(${"PlanDataSharing"})"

  override fun fromJson(reader: JsonReader): PlanDataSharing {
    var canRequestData: Boolean? = null
    var canTransferData: Boolean? = null
    var isDataShearer: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null fails at once
      // instead of being treated as absent.
      when (reader.selectName(options)) {
        0 -> {
          canRequestData = booleanAdapter.fromJson(reader)
          if (canRequestData == null) {
            throw Util.unexpectedNull("canRequestData", "can_request_data", reader)
          }
        }
        1 -> {
          canTransferData = booleanAdapter.fromJson(reader)
          if (canTransferData == null) {
            throw Util.unexpectedNull("canTransferData", "can_transfer_data", reader)
          }
        }
        2 -> {
          isDataShearer = booleanAdapter.fromJson(reader)
          if (isDataShearer == null) {
            throw Util.unexpectedNull("isDataShearer", "is_data_sharer", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared is reported here. For example, an object holding only
    // can_request_data fails on can_transfer_data, the first missing one.
    return PlanDataSharing(
        canRequestData = canRequestData ?: throw Util.missingProperty("canRequestData",
            "can_request_data", reader),
        canTransferData = canTransferData ?: throw Util.missingProperty("canTransferData",
            "can_transfer_data", reader),
        isDataShearer = isDataShearer ?: throw Util.missingProperty("isDataShearer",
            "is_data_sharer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PlanDataSharing?) {
    // Null is refused before anything reaches the writer, so a failed call leaves no partial
    // object behind.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("can_request_data")
    booleanAdapter.toJson(writer, value.canRequestData)
    writer.name("can_transfer_data")
    booleanAdapter.toJson(writer, value.canTransferData)
    writer.name("is_data_sharer")
    booleanAdapter.toJson(writer, value.isDataShearer)
    writer.endObject()
  }
}
