/*
 * Reads and writes a BannerNewList as a JSON object with one items key. The list itself goes
 * through a Moshi adapter for List of BannerNewItem, which resolves the item adapter from the same
 * Moshi.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [BannerNewList].
 */
class BannerNewListJsonAdapter(moshi: Moshi) : JsonAdapter<BannerNewList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    private val nullableListOfBannerNewItemAdapter: JsonAdapter<List<BannerNewItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BannerNewItem::class.java),
            emptySet(), "items")

    override fun fromJson(reader: JsonReader): BannerNewList {
        var items: List<BannerNewItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing or null items key leaves items null; no error is raised for it.
                0 -> items = nullableListOfBannerNewItemAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject needs every entry of the object consumed, which the loop ensures by skipping
        // unknown keys.
        reader.endObject()

        return BannerNewList(items = items)
    }

    override fun toJson(writer: JsonWriter, value_: BannerNewList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        nullableListOfBannerNewItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerNewList)"
}
