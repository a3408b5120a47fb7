/*
 * Reads and writes AlsalorInfo as a JSON object with the keys campaign_id and campaign_type. A
 * single nullable String adapter serves both fields. Reading collects values into locals and calls
 * the constructor once the object closes, and writing always emits both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for AlsalorInfo; both fields are nullable with no defaults, so no mask or reflective
 * constructor is needed.
 */
class AlsalorInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorInfo>() {
    /**
     * Index 0 is campaign_id and 1 is campaign_type, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("campaign_id",
        "campaign_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "campaignId")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AlsalorInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AlsalorInfo {
        reader.beginObject()
        var campaignId_: String? = null
        var campaignType_: String? = null
        while (reader.hasNext()) {
            // A key not in options yields -1 and is skipped along with its value; if a known key
            // repeats, the last value read wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> campaignId_ = this.nullableStringAdapter.fromJson(reader)
                1 -> campaignType_ = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key absent from the JSON leaves its local null, so it reads the same as an explicit
        // null.
        return AlsalorInfo(campaignId = campaignId_, campaignType = campaignType_)
    }

    /**
     * Passing null throws; callers wanting null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AlsalorInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaign_id")
        nullableStringAdapter.toJson(writer, value_.campaignId)
        writer.name("campaign_type")
        nullableStringAdapter.toJson(writer, value_.campaignType)
        writer.endObject()
    }
}
