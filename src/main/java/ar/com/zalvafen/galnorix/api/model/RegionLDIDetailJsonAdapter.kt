/*
 * Converts RegionLDIDetail to and from a JSON object using Moshi streaming calls. fromJson gathers
 * each recognized key into a nullable local, and only after endObject does it demand the five
 * required values: id, the three Money prices and offer_code. Because of this, keys may arrive in
 * any order, and unknown keys are skipped. toJson emits all ten keys in declaration order. It
 * hands Money values and the required strings to adapters fetched once from the Moshi instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RegionLDIDetailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RegionLDIDetail>() {
    /**
     * selectName returns the position of a name in this list, for example 4 for offer_code, and
     * that number picks the when branch. The list and the branches must therefore stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "one_second",
            "thirty_seconds",
            "sms",
            "offer_code",
            "outcoming_calls_block",
            "outcoming_calls_block_unit",
            "incoming_calls",
            "outcoming_sms",
            "incoming_sms")

    /**
     * Requested for the primitive long type because regionDetailId is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "regionDetailId")

    private val moneyAdapter: JsonAdapter<Money> =
            moshi.adapter(Money::class.java, emptySet(), "oneSecondCall")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "offerCode")

    /**
     * Capacity 37 is exactly the length of the result: GeneratedJsonAdapter( is 21 characters,
     * RegionLDIDetail is 15, and the closing parenthesis is 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RegionLDIDetail").append(')')
    }


    override fun fromJson(reader: JsonReader): RegionLDIDetail {
        var regionDetailId: Long? = null
        var oneSecondCall: Money? = null
        var thirtySecondCall: Money? = null
        var sms: Money? = null
        var offerCode: String? = null
        var outcomingCallsBlock: String? = null
        var outcomingCallsBlockUnit: String? = null
        var incomingCalls: String? = null
        var outcomingSms: String? = null
        var incomingSms: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For each required value, a null result from the adapter becomes an
                // unexpectedNull error that names both the Kotlin property and the JSON key.
                0 -> regionDetailId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("regionDetailId","id",reader)

                1 -> oneSecondCall = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("oneSecondCall","one_second",reader)

                2 -> thirtySecondCall = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thirtySecondCall", "thirty_seconds", reader)

                3 -> sms = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sms", "sms", reader)

                4 -> offerCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offerCode", "offer_code", reader)

                // The optional strings have no elvis, so a null result is stored without error and
                // an absent key simply leaves the value null.
                5 -> outcomingCallsBlock = stringAdapter.fromJson(reader)
                6 -> outcomingCallsBlockUnit = stringAdapter.fromJson(reader)
                7 -> incomingCalls = stringAdapter.fromJson(reader)
                8 -> outcomingSms = stringAdapter.fromJson(reader)
                9 -> incomingSms = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten arguments are passed by position, so the constructor's null defaults are never
        // used. A required key that never appeared throws missingProperty.
        return RegionLDIDetail(regionDetailId ?: throw Util.missingProperty("regionDetailId", "id", reader),
            oneSecondCall ?: throw Util.missingProperty("oneSecondCall", "one_second", reader),
            thirtySecondCall ?: throw Util.missingProperty("thirtySecondCall", "thirty_seconds", reader),
            sms ?: throw Util.missingProperty("sms", "sms", reader),
            offerCode ?: throw Util.missingProperty("offerCode", "offer_code", reader),
            outcomingCallsBlock, outcomingCallsBlockUnit, incomingCalls, outcomingSms, incomingSms)
    }

    override fun toJson(writer: JsonWriter, value: RegionLDIDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.regionDetailId)

        writer.name("one_second")
        moneyAdapter.toJson(writer, value.oneSecondCall)

        writer.name("thirty_seconds")
        moneyAdapter.toJson(writer, value.thirtySecondCall)

        writer.name("sms")
        moneyAdapter.toJson(writer, value.sms)

        writer.name("offer_code")
        stringAdapter.toJson(writer, value.offerCode)
        // The optional strings are written with writer.value, which takes a nullable String
        // directly instead of going through stringAdapter.
        writer.name("outcoming_calls_block")
        writer.value(value.outcomingCallsBlock)
        writer.name("outcoming_calls_block_unit")
        writer.value(value.outcomingCallsBlockUnit)
        writer.name("incoming_calls")
        writer.value(value.incomingCalls)
        writer.name("outcoming_sms")
        writer.value(value.outcomingSms)
        writer.name("incoming_sms")
        writer.value(value.incomingSms)

        writer.endObject()
    }
}
