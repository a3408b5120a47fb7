/*
 * Maps a JSON object holding a required "items" array to ModalContent and back. Moshi builds the
 * list adapter from a List-of-ModalItem type, so each element goes through whatever ModalItem
 * adapter that Moshi instance resolves.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A Moshi Json Adapter for ModalContent.
 *
 * @param moshi configured Moshi object.
 */
class ModalContentJsonAdapter(moshi: Moshi) : JsonAdapter<ModalContent>() {
    private val options = JsonReader.Options.of("items")
    /**
     * An empty array yields an empty list and is accepted; only a null or absent "items" is
     * rejected.
     */
    private val listOfModalItemAdapter: JsonAdapter<List<ModalItem>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, ModalItem::class.java), setOf(), "items"
    )

    /**
     * 34 = 21 prefix characters + 12 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ModalContent").append(')')
    }

    override fun fromJson(reader: JsonReader): ModalContent {
        reader.beginObject()
        var items: List<ModalItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = listOfModalItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModalContent(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModalContent?) {
        // A null top-level value is rejected rather than written; callers that need to write null
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfModalItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
