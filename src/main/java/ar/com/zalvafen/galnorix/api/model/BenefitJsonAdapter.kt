/*
 * Maps Benefit to a JSON object in which the "includes" key holds includeLabel and the
 * "additional" key holds an optional AdditionalInfo, read and written through a nullable adapter
 * from Moshi. fromJson records whether "additional" appeared at all, apart from its value, so an
 * explicit null and a missing key lead to different constructor calls. toJson always writes both
 * keys and emits null when additionalInfo is null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenefitJsonAdapter(moshi: Moshi) : JsonAdapter<Benefit>() {
    private val options = JsonReader.Options.of("includes", "additional")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "includeLabel")
    private val nullableAdditionalInfoAdapter = moshi.adapter<AdditionalInfo?>(AdditionalInfo::class.java, emptySet(), "additionalInfo")

    override fun toString() = "GeneratedJsonAdapter(${"Benefit"})"

    override fun fromJson(reader: JsonReader): Benefit {
        reader.beginObject()
        var includeLabel: String? = null
        var additionalInfo: AdditionalInfo? = null
        // This flag is needed because additionalInfo alone cannot tell {"additional": null} from
        // an object without that key, since both leave it null.
        var additionalInfoSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> includeLabel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("includeLabel", "includes", reader)
                1 -> {
                    // Unlike "includes", a JSON null here is accepted and stored as null.
                    additionalInfo = nullableAdditionalInfoAdapter.fromJson(reader)
                    additionalInfoSet = true
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"includes":"x","additional":null} takes this branch and passes null
        // explicitly, whereas {"includes":"x"} falls through to the call below. In either case a
        // missing "includes" throws missingProperty.
        if (additionalInfoSet) {
            return Benefit(
                includeLabel = includeLabel ?: throw Util.missingProperty("includeLabel", "includes", reader),
                additionalInfo = additionalInfo
            )
        }
        // Absent "additional" keeps the constructor's default value
        return Benefit(
            includeLabel = includeLabel ?: throw Util.missingProperty("includeLabel", "includes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Benefit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("includes")
        stringAdapter.toJson(writer, value_.includeLabel)
        writer.name("additional")
        nullableAdditionalInfoAdapter.toJson(writer, value_.additionalInfo)
        writer.endObject()
    }
}
