/*
 * Converts DigitalBillingResponse to and from a JSON object with five keys, passing each value to
 * an adapter that is obtained from Moshi once, at construction. fromJson accepts the keys in any
 * order and holds each value in a nullable local. It builds the object only after the closing
 * brace. subscribed, status and account_integration_id must be present and non-null, while email
 * and billing_address may be absent or null, with the same result in both cases. toJson emits all
 * five names in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Concrete Moshi JsonAdapter implementation generated for {@link DigitalBillingResponse}.
 */
class DigitalBillingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DigitalBillingResponse>() {
  /**
   * selectName returns the index of the matching name, from 0 to 4, and the when below switches on
   * that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "subscribed", "status", "email", "account_integration_id", "billing_address")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "subscribed")

  private val digitalBillingStatusAdapter: JsonAdapter<DigitalBillingStatus> =
      moshi.adapter(DigitalBillingStatus::class.java, emptySet(), "status")

  /**
   * This has the same String type as stringAdapter but is declared nullable; only fields that
   * accept JSON null read through it without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "accountIntegrationId")

  private val nullableBillingAddressAdapter: JsonAdapter<BillingAddress?> =
      moshi.adapter(BillingAddress::class.java, emptySet(), "billingAddress")

  override fun toString(): String = "GeneratedJsonAdapter(DigitalBillingResponse)"

  override fun fromJson(reader: JsonReader): DigitalBillingResponse {
    var subscribed: Boolean? = null
    var status: DigitalBillingStatus? = null
    var email: String? = null
    var accountIntegrationId: String? = null
    var billingAddress: BillingAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A present-but-null value throws unexpectedNull here, while an absent key throws
            // missingProperty after the loop.
            subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribed",
                "subscribed", reader)
        }

        1 -> {
            status = digitalBillingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                "status", reader)
        }

        2 -> {
          // An explicit null leaves email null, which is the same result as an absent key.
          email = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
            accountIntegrationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountIntegrationId",
                "account_integration_id", reader)
        }

        4 -> {
          billingAddress = nullableBillingAddressAdapter.fromJson(reader)
        }

        else -> {
          // An unknown key is dropped together with its whole value, including any nested object
          // or array.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key is repeated, the last value wins, because each case overwrites its local.
    return DigitalBillingResponse(
        subscribed = subscribed ?: throw Util.missingProperty("subscribed", "subscribed", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        email = email,
        accountIntegrationId = accountIntegrationId ?: throw Util.missingProperty("accountIntegrationId",
            "account_integration_id", reader),
        billingAddress = billingAddress
    )
  }

  override fun toJson(writer: JsonWriter, value_: DigitalBillingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribed")
    booleanAdapter.toJson(writer, value_.subscribed)
    writer.name("status")
    digitalBillingStatusAdapter.toJson(writer, value_.status)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("account_integration_id")
    stringAdapter.toJson(writer, value_.accountIntegrationId)
    writer.name("billing_address")
    nullableBillingAddressAdapter.toJson(writer, value_.billingAddress)
    writer.endObject()
  }
}
