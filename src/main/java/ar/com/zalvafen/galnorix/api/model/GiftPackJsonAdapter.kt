/*
 * Converts GiftPack to and from a JSON object with the keys "duration" and "quantity", and passes
 * each value to a nested adapter taken from the Moshi instance at construction. fromJson walks the
 * object's keys with a prebuilt name table and keeps the last value seen for each key. It builds
 * the GiftPack only after the object is closed, so the keys may come in any order. Both keys are
 * required and non-null on read, and toJson always writes both in the same fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GiftPackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftPack>() {
    /**
     * The index order here is the order matched in fromJson: 0 is duration and 1 is quantity.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "quantity")

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(Duration::class.java,
            emptySet(), "duration")

    private val gigaBenefitDataAdapter: JsonAdapter<GigaBenefitData> =
            moshi.adapter<GigaBenefitData>(GigaBenefitData::class.java, emptySet(), "quantity")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("GiftPack").append(')')
        }

    override fun fromJson(reader: JsonReader): GiftPack {
        var duration: Duration? = null
        var quantity: GigaBenefitData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
                                reader)
                    }
                    1 -> {
                        quantity = gigaBenefitDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "quantity", "quantity", reader)
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // An empty object fails on duration first, because the named arguments are evaluated in
        // the order they are written.
        return GiftPack(
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
	    )
    }

    override fun toJson(writer: JsonWriter, value: GiftPack?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("quantity")
        gigaBenefitDataAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }
}
