/*
 * Reads and writes PlanDataSharing as a JSON object of three booleans, can_request_data,
 * can_transfer_data and is_data_sharer, through one Boolean adapter from Moshi. fromJson fills
 * nullable locals in whatever order keys arrive and skips unknown keys. It throws on an explicit
 * null or a missing key, since no field has a default. toJson writes the three keys back in a
 * fixed order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class, ExperimentalStdlibApi::class)
@Suppress("DEPRECATION")
public class PlanDataSharingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanDataSharing>() {
  /**
   * Branch indexes in fromJson follow this name order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("can_request_data",
      "can_transfer_data", "is_data_sharer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "canRequestData")

  override fun toString(): String {
    return buildString(37) {
      append("GeneratedJsonAdapter(").append("PlanDataSharing").append(')')
    }
  }

  /**
   * Each local stays null until its key is read, so null after the loop means the key never
   * appeared; a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): PlanDataSharing {
    var boolean: Boolean? = null
    var boolean1: Boolean? = null
    var boolean2: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> boolean = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canRequestData",
            "can_request_data", reader)
        1 -> boolean1 = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("canTransferData", "can_transfer_data", reader)
        2 -> boolean2 = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isDataShearer", "is_data_sharer", reader)
      }
    }
    reader.endObject()
    // Example: {"can_request_data":true,"can_transfer_data":false} reaches here with boolean2 null
    // and throws for is_data_sharer.
    return PlanDataSharing(
        canRequestData = boolean ?: throw Util.missingProperty("canRequestData",
            "can_request_data", reader),
        canTransferData = boolean1 ?: throw Util.missingProperty("canTransferData",
            "can_transfer_data", reader),
        isDataShearer = boolean2 ?: throw Util.missingProperty("isDataShearer", "is_data_sharer",
            reader)
    )
  }

  /**
   * Null input throws before anything is written, so callers that need null output must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PlanDataSharing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("can_request_data")
    booleanAdapter.toJson(writer, value_.canRequestData)
    writer.name("can_transfer_data")
    booleanAdapter.toJson(writer, value_.canTransferData)
    writer.name("is_data_sharer")
    booleanAdapter.toJson(writer, value_.isDataShearer)
    writer.endObject()
  }
}
