/*
 * Converts BenefitPack objects to and from JSON objects with Moshi, using the keys id, name,
 * duration and data. fromJson walks the object key by key and matches each name against a fixed
 * options table. String values go to a shared String adapter and BenefitInfo values to a shared
 * BenefitInfo adapter, while unrecognized keys are skipped. Every key is required and none may be
 * null, so a missing or null value ends parsing with an exception. toJson writes the same four
 * keys in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @see BenefitPack */
class BenefitPackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenefitPack>() {

    /**
     * The selection indexes follow this order: id is 0, name 1, duration 2 and data 3. Reordering
     * these names breaks the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "duration",
        "data"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One BenefitInfo adapter serves both the duration and the data keys.
     */
    private val benefitInfoAdapter: JsonAdapter<BenefitInfo> =
        moshi.adapter(BenefitInfo::class.java, emptySet(), "duration")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BenefitPack)"
    }

    override fun fromJson(reader: JsonReader): BenefitPack {

        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var duration: BenefitInfo? = null
        var data: BenefitInfo? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. Both that name and its value are
            // skipped, so extra keys don't fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    duration = benefitInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                }
                3 -> {
                    data = benefitInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
            }
        }

        reader.endObject()

        // A key absent from the JSON leaves its local variable null, which becomes a
        // missing-property error here. A repeated key just overwrites the earlier value.
        return BenefitPack(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BenefitPack?
    ) {

        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("duration")
        benefitInfoAdapter.toJson(writer, value_.duration)
        writer.name("data")
        benefitInfoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
