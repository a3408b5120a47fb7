package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * Moshi adapter for PersonalPayPreferenceRequest; all four properties are required and none may be
 * JSON null.
 */
class PersonalPayPreferenceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalPayPreferenceRequest>() {
    /**
     * Indices 0 to 3 here must match the when branches in fromJson, so reordering one means
     * reordering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_reference",
        "service_reference", "amount", "debt")

    private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "paymentReference")

    /**
     * Shared by amount and debt; BigDecimal keeps decimal amounts without the rounding a Double
     * would add.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
		moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

    override fun toString(): String = buildString(50) {
		append("GeneratedJsonAdapter(").append("PersonalPayPreferenceRequest").append(')') }

    override fun fromJson(reader: JsonReader): PersonalPayPreferenceRequest {
        var paymentReference: String? = null
        var serviceReference: String? = null
        var amount: BigDecimal? = null
        var debt: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, a known key with JSON null throws, and a repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> paymentReference = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentReference", "payment_reference", reader)
                1 -> serviceReference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceReference",
                        "service_reference", reader)
                2 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                3 -> debt = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debt", "debt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after endObject, so absent keys throw missingProperty with both
        // the Kotlin and JSON names.
        reader.endObject()
        return PersonalPayPreferenceRequest(
			paymentReference = paymentReference ?: throw Util.missingProperty("paymentReference",
                "payment_reference", reader),
            serviceReference = serviceReference ?: throw Util.missingProperty("serviceReference", "service_reference",
                    reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            debt = debt ?: throw Util.missingProperty("debt", "debt", reader)
        )
    }

    /**
     * Writes all four keys in a fixed order; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PersonalPayPreferenceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_reference")
        stringAdapter.toJson(writer, value_.paymentReference)
        writer.name("service_reference")
        stringAdapter.toJson(writer, value_.serviceReference)
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.name("debt")
        bigDecimalAdapter.toJson(writer, value_.debt)
        writer.endObject()
    }
}
