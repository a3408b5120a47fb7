/*
 * Converts CardData to and from a JSON object. fromJson matches each key against options and reads
 * both values through one shared String adapter. It builds the result only after the object
 * closes. toJson writes the two keys back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardData>() {
    /**
     * Index order here drives the when branches in fromJson: 0 is id, 1 is
     * card_verification_value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "card_verification_value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * Capacity 30 is the exact length of GeneratedJsonAdapter(CardData): 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CardData").append(')')
    }

    override fun fromJson(reader: JsonReader): CardData {
        var id_: String? = null
        var cvv: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> cvv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cvv",
                    "card_verification_value", reader)
                else -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and then its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key overwrites the earlier value. An explicit null throws unexpectedNull
        // above; an absent key throws missingProperty here.
        return CardData(id_ ?: throw Util.missingProperty("id", "id", reader), cvv ?: throw
        Util.missingProperty("cvv", "card_verification_value", reader))
    }

    override fun toJson(writer: JsonWriter, value: CardData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("card_verification_value")
        stringAdapter.toJson(writer, value.cvv)
        writer.endObject()
    }
}
