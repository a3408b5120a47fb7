/*
 * Converts AvailableDetailMobile to and from a JSON object with the keys internet, other, sms and
 * voice, delegating each nested object to the adapter Moshi supplies for its type. fromJson
 * collects each field into a nullable local as keys arrive in any order, then throws if any of the
 * four is missing. An explicit null throws as soon as it is read. toJson writes the keys in fixed
 * order and rejects a null root.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvailableDetailMobileJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableDetailMobile>() {
    /**
     * Positions 0 to 3 map to the when branches below; reordering this list without them would
     * assign fields to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("internet", "other", "sms", "voice")

    private val internetDetailAdapter: JsonAdapter<InternetDetail> = moshi.adapter(InternetDetail::class.java, emptySet(), "internet")
    private val otherAvailableAdapter: JsonAdapter<OtherAvailable> = moshi.adapter(OtherAvailable::class.java, emptySet(), "otherAvailable")
    /**
     * One Sms adapter serves both sms and voice, since both properties have type Sms.
     */
    private val smsAdapter: JsonAdapter<Sms> = moshi.adapter(Sms::class.java, emptySet(), "sms")


    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AvailableDetailMobile").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailableDetailMobile {
        var internet: InternetDetail? = null
        var otherAvailable: OtherAvailable? = null
        var sms: Sms? = null
        var voice: Sms? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    internet = internetDetailAdapter.fromJson(reader)
                    if (internet == null) {
                        // The first argument names the Kotlin property and the second the JSON
                        // key, so the error can show both.
                        throw Util.unexpectedNull("internet", "internet", reader)
                    }
                }
                1 -> {
                    otherAvailable = otherAvailableAdapter.fromJson(reader)
                    if (otherAvailable == null) {
                        // Here the two differ: the property otherAvailable is read from the JSON
                        // key other.
                        throw Util.unexpectedNull("otherAvailable", "other", reader)
                    }
                }
                2 -> {
                    sms = smsAdapter.fromJson(reader)
                    if (sms == null) {
                        throw Util.unexpectedNull("sms", "sms", reader)
                    }
                }
                3 -> {
                    voice = smsAdapter.fromJson(reader)
                    if (voice == null) {
                        throw Util.unexpectedNull("voice", "voice", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue discards an unrecognised key and its whole value,
                    // nested objects included, so extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing checks run in declaration order, so when several keys are absent the error names
        // the first of them, for example internet before sms.
        if (internet == null) {
            throw Util.missingProperty("internet", "internet", reader)
        }
        if (otherAvailable == null) {
            throw Util.missingProperty("otherAvailable", "other", reader)
        }
        if (sms == null) {
            throw Util.missingProperty("sms", "sms", reader)
        }
        if (voice == null) {
            throw Util.missingProperty("voice", "voice", reader)
        }
        return AvailableDetailMobile(
            internet = internet,
            otherAvailable = otherAvailable,
            sms = sms,
            voice = voice
        )
    }

    /**
     * Unlike in fromJson, a null argument here is treated as a programming error; the message
     * keeps the generic value_ name.
     */
    override fun toJson(writer: JsonWriter, mobile: AvailableDetailMobile?) {
        if (mobile == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internet")
        internetDetailAdapter.toJson(writer, mobile.internet)
        writer.name("other")
        otherAvailableAdapter.toJson(writer, mobile.otherAvailable)
        writer.name("sms")
        smsAdapter.toJson(writer, mobile.sms)
        writer.name("voice")
        // voice is written with the same Sms adapter, so its JSON shape matches that of sms.
        smsAdapter.toJson(writer, mobile.voice)
        writer.endObject()
    }

}
