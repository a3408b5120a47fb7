/*
 * Reads and writes AddAutoDebitRequest as a JSON object with one required key, subscription_data,
 * whose value goes through the Moshi adapter for SubscriptionData. fromJson ignores any other key
 * and throws if subscription_data is null or never appears. toJson always writes that one key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddAutoDebitRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddAutoDebitRequest>() {
  /**
   * The only name recognised; index 0 is the single branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscription_data")

  private val subscriptionDataAdapter: JsonAdapter<SubscriptionData> =
      moshi.adapter(SubscriptionData::class.java, emptySet(), "subscriptionData")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AddAutoDebitRequest").append(')') }

  override fun fromJson(reader: JsonReader): AddAutoDebitRequest {
      // Stays null if the key never shows up, which makes the constructor call below throw
      // missingProperty.
      var subscriptionData: SubscriptionData? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            subscriptionData = subscriptionDataAdapter.fromJson(reader)
            // An explicit JSON null is rejected here with unexpectedNull, before the rest of the
            // object is read.
            if (subscriptionData == null) {
              throw Util.unexpectedNull("subscriptionData", "subscription_data", reader)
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
      // The elvis operator turns a missing key into an exception, so the request is never built
      // without subscription data.
      return AddAutoDebitRequest(
          subscriptionData = subscriptionData ?: throw Util.missingProperty("subscriptionData",
              "subscription_data", reader)
      )
  }

  /**
   * Writes exactly one key; a null request throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AddAutoDebitRequest?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("subscription_data")
      subscriptionDataAdapter.toJson(writer, value_.subscriptionData)
      writer.endObject()
  }
}
