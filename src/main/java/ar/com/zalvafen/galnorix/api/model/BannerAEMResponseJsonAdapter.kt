/*
 * Moshi adapter that reads and writes BannerAEMResponse's single bannerList key and hands the
 * nested value to Moshi's BannerNewList adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerAEMResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BannerAEMResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bannerList")

    private val nullableBannerNewListAdapter: JsonAdapter<BannerNewList?> =
        moshi.adapter(BannerNewList::class.java, emptySet(), "bannerList")

    override fun fromJson(reader: JsonReader): BannerAEMResponse {
        var bannerList: BannerNewList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and a missing key both leave bannerList null, and neither raises an
                // exception.
                0 -> bannerList = nullableBannerNewListAdapter.fromJson(reader)
                -1 -> {
                    // Other keys are skipped whole, including any nested objects under them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerAEMResponse(bannerList = bannerList)
    }

    /**
     * A null response throws. A response whose bannerList is null still goes through the nullable
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: BannerAEMResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerList")
        nullableBannerNewListAdapter.toJson(writer, value_.bannerList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerAEMResponse)"
}
