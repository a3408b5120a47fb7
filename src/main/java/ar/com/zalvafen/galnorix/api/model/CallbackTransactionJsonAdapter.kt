/*
 * Reads and writes CallbackTransaction as a JSON object with the keys uid, statusId, trxId and
 * deviceId, all required and non-null. fromJson collects values in any order, skips unknown keys
 * and constructs the object only after endObject. toJson writes the same four keys in a fixed
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallbackTransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallbackTransaction>() {
  /**
   * The branch indexes 0–3 in fromJson follow this key order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "statusId",
      "trxId", "deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uid")

  /**
   * statusId conversion is handed to whatever adapter Moshi supplies for OperationState.
   */
  private val operationStateAdapter: JsonAdapter<OperationState> =
      moshi.adapter(OperationState::class.java, emptySet(), "statusId")

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("CallbackTransaction").append(')')
  }

  override fun fromJson(reader: JsonReader): CallbackTransaction {
    var uid: String? = null
    var statusId: OperationState? = null
    var operationId: String? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        1 -> statusId = operationStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "statusId", "statusId", reader)

        // The JSON key trxId fills the property operationId, so the error names both.
        2 -> operationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "operationId", "trxId", reader)

        3 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after the whole object is read, in the order uid, statusId,
    // trxId, deviceId.
    return CallbackTransaction(
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        statusId = statusId ?: throw Util.missingProperty("statusId", "statusId", reader),
        operationId = operationId ?: throw Util.missingProperty("operationId", "trxId", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CallbackTransaction?) {
    if (value == null) {
      // A null value throws; nullable writes need the adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value.uid)
    writer.name("statusId")
    operationStateAdapter.toJson(writer, value.statusId)
    writer.name("trxId")
    stringAdapter.toJson(writer, value.operationId)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.endObject()
  }
}
