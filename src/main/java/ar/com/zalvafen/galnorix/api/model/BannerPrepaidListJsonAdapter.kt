/*
 * Converts between JSON objects and BannerPrepaidList with Moshi's streaming reader and writer,
 * and hands the list itself to a Moshi-built list adapter. fromJson walks the object's keys, keeps
 * only "items" and skips every other key; toJson writes the single "items" key, writing an
 * explicit null when the list is null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BannerPrepaidListJsonAdapter(moshi: Moshi) : JsonAdapter<BannerPrepaidList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Built once from the passed Moshi instance; the nullable type means a JSON null under "items"
     * becomes a null list instead of an error.
     */
    private val nullableListOfBannerPrepaidItemAdapter: JsonAdapter<List<BannerPrepaidItem>?> =
        moshi.adapter<List<BannerPrepaidItem>?>(
            Types.newParameterizedType(List::class.java, BannerPrepaidItem::class.java), emptySet(), "items"
        )

    override fun toString() = "GeneratedJsonAdapter(BannerPrepaidList)"

    override fun fromJson(reader: JsonReader): BannerPrepaidList {
        var items: List<BannerPrepaidItem>? = null

        reader.beginObject()

        // If "items" appears twice, the later value overwrites the earlier one; an absent key
        // leaves items null.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfBannerPrepaidItemAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        return BannerPrepaidList(
            items = items)
    }

    override fun toJson(writer: JsonWriter, value_: BannerPrepaidList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("items")
        nullableListOfBannerPrepaidItemAdapter.toJson(writer, value_.items)

        writer.endObject()
    }
}
