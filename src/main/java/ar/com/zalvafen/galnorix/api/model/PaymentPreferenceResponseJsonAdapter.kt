/*
 * Maps PaymentPreferenceResponse to and from a JSON object whose keys differ from the Kotlin
 * names: payment_reference, service_reference, amount, debt and flow. Two adapters from the
 * constructor serve all five properties: a String adapter for three and a BigDecimal adapter for
 * two. fromJson collects values into nullable locals and builds the object only after endObject,
 * when every key must have appeared.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PaymentPreferenceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentPreferenceResponse>() {
  /**
   * selectName returns an index into this list, and the branches 0 to 4 in fromJson depend on it.
   * For example, "debt" gives 3 and fills originalDebt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payment_reference",
      "service_reference", "amount", "debt", "flow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountIntegrationId")

  /**
   * Moshi has no built-in BigDecimal adapter, so this lookup depends on the Moshi instance
   * supplying one.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amountToPay")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentPreferenceResponse)"

  override fun fromJson(reader: JsonReader): PaymentPreferenceResponse {
    reader.beginObject()
    var accountIntegrationId: String? = null
    var serviceId: String? = null
    var amountToPay: BigDecimal? = null
    var originalDebt: BigDecimal? = null
    var flow: String? = null
    while (reader.hasNext()) {
      // Unrecognised keys give -1 and are skipped along with their values, so extra fields in the
      // body do not fail parsing.
      when (reader.selectName(options)) {
        0 -> {
          accountIntegrationId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("accountIntegrationId", "payment_reference", reader)
        }
        1 -> {
          serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
              "service_reference", reader)
        }
        2 -> {
          amountToPay = bigDecimalAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("amountToPay", "amount", reader)
        }
        3 -> {
          originalDebt = bigDecimalAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("originalDebt", "debt", reader)
        }
        4 -> {
          flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key absent from the object throws here. For example, a body without "flow" fails only
    // after all other fields have parsed. A key that is present but null has already thrown inside
    // the loop.
    return PaymentPreferenceResponse(
        accountIntegrationId = accountIntegrationId ?: throw
        Util.missingProperty("accountIntegrationId", "payment_reference", reader),
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_reference",
            reader),
        amountToPay = amountToPay ?: throw Util.missingProperty("amountToPay", "amount", reader),
        originalDebt = originalDebt ?: throw Util.missingProperty("originalDebt", "debt", reader),
        flow = flow ?: throw Util.missingProperty("flow", "flow", reader)
    )
  }

  /**
   * Writes the five keys in a fixed order under their JSON names, not the property names.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentPreferenceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_reference")
    stringAdapter.toJson(writer, value_.accountIntegrationId)
    writer.name("service_reference")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amountToPay)
    writer.name("debt")
    bigDecimalAdapter.toJson(writer, value_.originalDebt)
    writer.name("flow")
    stringAdapter.toJson(writer, value_.flow)
    writer.endObject()
  }
}
