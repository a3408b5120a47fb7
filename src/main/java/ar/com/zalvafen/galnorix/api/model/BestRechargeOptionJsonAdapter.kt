/*
 * Converts BestRechargeOption to and from a JSON object whose keys are mostly snake_case. The
 * delegate adapters are built once in the constructor and are reused for both reading and writing.
 * fromJson reads keys in any order into local nullable variables. It builds the object only after
 * the whole object is read, and rejects required fields that are null or missing. hasWhatsApp and
 * rechargeBenefit may be absent or null. toJson writes all eight keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class BestRechargeOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BestRechargeOption>() {
    /**
     * The order of keys sets the index that selectName returns, so each branch in fromJson must
     * match its position here; for example credit_amount is 2 and rechargeBenefit is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "credit_amount", 
        "credit_extra", "percentage_credit_extra", "duration", "hasWhatsApp", "rechargeBenefit")
  
    /**
     * The last argument is the property name Moshi uses in error messages; this one adapter reads
     * and writes both id and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, 
        emptySet(), "id")
  
    /**
     * Shared by credit_amount and credit_extra in both directions.
     */
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, 
        emptySet(), "creditAmount")
  
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, 
        emptySet(), "percentageCreditExtra")
  
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, 
        emptySet(), "duration")
  
    /**
     * The boxed Boolean type lets a JSON null come through as null instead of being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasWhatsApp")

    private val nullableRechargeBenefitAdapter: JsonAdapter<RechargeBenefit?> = moshi.adapter(RechargeBenefit::class.java,
        emptySet(), "rechargeBenefit")

    override fun fromJson(reader: JsonReader): BestRechargeOption {
        // Each local starts as null, so after the loop null means the key never appeared; a
        // repeated key overwrites the earlier value.
        var id: String? = null
        var title: String? = null
        var creditAmount: Money? = null
        var creditExtra: Money? = null
        var percentageCreditExtra: Int? = null
        var duration: Duration? = null
        var hasWhatsApp: Boolean? = null
        var rechargeBenefit: RechargeBenefit? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null right here, while an absent key is
                // caught only after endObject by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                2 -> creditAmount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "creditAmount", "credit_amount", reader)
                3 -> creditExtra = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "creditExtra", "credit_extra", reader)
                4 -> percentageCreditExtra = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("percentageCreditExtra",
                            "percentage_credit_extra", reader)
                5 -> duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "duration", "duration", reader)
                6 -> hasWhatsApp = nullableBooleanAdapter.fromJson(reader)
                7 -> rechargeBenefit = nullableRechargeBenefitAdapter.fromJson(reader)
          
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed as well as the name, so the next hasNext starts at the
                    // following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run only once every key has been seen, so the order of keys in
        // the input does not matter.
        return BestRechargeOption(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            creditAmount = creditAmount ?: throw Util.missingProperty("creditAmount",
                "credit_amount", reader),
            creditExtra = creditExtra ?: throw Util.missingProperty("creditExtra",
                "credit_extra", reader),
            percentageCreditExtra = percentageCreditExtra ?: throw Util.missingProperty(
                "percentageCreditExtra", "percentage_credit_extra", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration",
                reader),
            hasWhatsApp = hasWhatsApp,
            rechargeBenefit = rechargeBenefit)
    }

    /**
     * Writes the keys in the same order as options, using the same delegate adapters as fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: BestRechargeOption?) {
        if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("title")
      stringAdapter.toJson(writer, value_.title)
      writer.name("credit_amount")
      moneyAdapter.toJson(writer, value_.creditAmount)
      writer.name("credit_extra")
      moneyAdapter.toJson(writer, value_.creditExtra)
      writer.name("percentage_credit_extra")
      intAdapter.toJson(writer, value_.percentageCreditExtra)
      writer.name("duration")
      durationAdapter.toJson(writer, value_.duration)
      writer.name("hasWhatsApp")
      nullableBooleanAdapter.toJson(writer, value_.hasWhatsApp)
      writer.name("rechargeBenefit")
      nullableRechargeBenefitAdapter.toJson(writer, value_.rechargeBenefit)
      writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for
     * GeneratedJsonAdapter( plus 18 for BestRechargeOption plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BestRechargeOption").append(')')
    }
}
