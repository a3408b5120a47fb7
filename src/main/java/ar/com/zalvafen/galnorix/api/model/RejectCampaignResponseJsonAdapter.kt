/*
 * Reads and writes RejectCampaignResponse as a JSON object with a single reject_campaign boolean.
 * fromJson scans every name, keeps the last reject_campaign value and skips the rest; toJson
 * writes that one field back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RejectCampaignResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RejectCampaignResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reject_campaign")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "rejectCampaign"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "RejectCampaignResponse" + ")"

    override fun fromJson(reader: JsonReader): RejectCampaignResponse {
        reader.beginObject()
        // Stays null until the field is read, so null after the loop means the field was absent
        // and missingProperty is thrown.
        var rejectCampaign: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here with unexpectedNull rather than treated
                // as absent.
                0 ->
                    rejectCampaign = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "rejectCampaign", "reject_campaign",
                            reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The skipped value may be any JSON type, including a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RejectCampaignResponse(
            rejectCampaign = rejectCampaign ?: throw Util.missingProperty(
                "rejectCampaign",
                "reject_campaign", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RejectCampaignResponse?) {
        // Null values must be handled by wrapping this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reject_campaign")
        booleanAdapter.toJson(writer, value_.rejectCampaign)
        writer.endObject()
    }
}
