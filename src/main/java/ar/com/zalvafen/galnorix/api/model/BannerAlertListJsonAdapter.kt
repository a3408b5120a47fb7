/*
 * Converts BannerAlertList to and from a JSON object whose only recognised member is items,
 * handing the list and each element to adapters Moshi supplies for List<BannerAlertItem>.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [ar.com.zalvafen.galnorix.api.model.BannerAlertList].
 */
public class BannerAlertListJsonAdapter(moshi: Moshi) : JsonAdapter<BannerAlertList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type makes Moshi return a list adapter that reads each element with the
     * BannerAlertItem adapter.
     */
    private val nullableListOfBannerAlertItemAdapter: JsonAdapter<List<BannerAlertItem>?> =
        moshi.adapter<List<BannerAlertItem>?>(Types.newParameterizedType(List::class.java,
            BannerAlertItem::class.java), emptySet(), "items")

    /**
     * 37 = 21 prefix characters + 15 for BannerAlertList + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("BannerAlertList").append(')')
        }


    override fun fromJson(reader: JsonReader): BannerAlertList? {
        var items: List<BannerAlertItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped along with their values.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = this.nullableListOfBannerAlertItemAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // No member is required, so construction cannot fail; an object without items, or with
        // items null, yields null rather than an empty list.
        return BannerAlertList(
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerAlertList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.nullableListOfBannerAlertItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
