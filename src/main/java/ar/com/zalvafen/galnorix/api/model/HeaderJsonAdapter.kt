/*
 * Converts Header to and from a JSON object with "title", "message" and "pack". Both strings share
 * one String adapter, while pack goes through the BenefitPack adapter taken from Moshi. fromJson
 * collects each value into a local nullable and skips unknown keys, then requires all three once
 * the object is closed. toJson writes the three keys in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Header>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "pack")

    /**
     * Reused for both title and message, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val benefitPackAdapter: JsonAdapter<BenefitPack> = moshi.adapter<BenefitPack>(BenefitPack::class.java,
            emptySet(), "pack")

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Header").append(')')
        }

    override fun fromJson(reader: JsonReader): Header {
        var title: String? = null
        var message: String? = null
        var pack: BenefitPack? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options (0 for title, 1 for message, 2 for
            // pack), or -1 for any other name, which is then skipped along with its value.
            when (reader.selectName(options)) {
                    0 -> {
                        title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    }
                    1 -> {
                        message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                                "message", reader)
                    }
                    2 -> {
                        pack = benefitPackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pack", "pack",
                                reader)
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // A duplicate key keeps its last value. An explicit JSON null fails inside the loop, while
        // a missing key fails here, checked in the order title, message, pack.
        return Header(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            pack = pack ?: throw Util.missingProperty("pack", "pack", reader)
	    )
    }

    override fun toJson(writer: JsonWriter, value: Header?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("pack")
        benefitPackAdapter.toJson(writer, value.pack)
        writer.endObject()
    }
}
