/*
 * Converts BannerData to and from a JSON object whose one recognised member, items, is a list
 * handled by the adapter Moshi supplies for List<BannerItem>.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ar.com.zalvafen.galnorix.api.model.BannerData].
 */
public class BannerDataJsonAdapter(moshi: Moshi) : JsonAdapter<BannerData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type lets Moshi return a list adapter that delegates each element to the
     * BannerItem adapter.
     */
    private val nullableListOfBannerItemAdapter: JsonAdapter<List<BannerItem>?> =
        moshi.adapter<List<BannerItem>?>(Types.newParameterizedType(List::class.java,
            BannerItem::class.java), emptySet(), "items")

    /**
     * 32 = 21 prefix characters + 10 for BannerData + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("BannerData").append(')')
        }


    override fun fromJson(reader: JsonReader): BannerData? {
        var items: List<BannerItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed to pass over an unmatched name and its full value.
                    reader.skipValue()
                }
                0 -> {
                    items = this.nullableListOfBannerItemAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Nothing is required, so an empty object {} yields BannerData with items null.
        return BannerData(
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.nullableListOfBannerItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
