/*
 * Converts Fiber to and from a JSON object with a single required "modems" array, delegating each
 * element to the Modem adapter that Moshi supplies. The JSON key is plural while the Kotlin
 * property is modem, so error messages carry both names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class FiberJsonAdapter(moshi: Moshi) : JsonAdapter<Fiber>() {

    /**
     * With only one key, selectName returns 0 for "modems" and -1 for any other key.
     */
    private val options = JsonReader.Options.of("modems")

    private val listOfModemAdapter =
        moshi.adapter<List<Modem>>(
            Types.newParameterizedType(List::class.java, Modem::class.java),
            emptySet(),
            "modem",
        )

    override fun toString(): String = "GeneratedJsonAdapter(Fiber)"

    @Suppress("unused")
    override fun fromJson(reader: JsonReader): Fiber {
        var modem: List<Modem>? = null

        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A JSON null array fails at once with unexpectedNull, while an absent key is
                    // caught after the loop.
                    0 -> modem =
                        listOfModemAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "modem",
                            "modems",
                            this,
                        )
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }

        // For example, {} or {"other":1} reaches here with modem still null and throws
        // missingProperty naming modem and modems.
        return Fiber(
            modem = modem
                ?: throw Util.missingProperty("modem", "modems", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Fiber?) {
        value_
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )

        writer.run {
            beginObject()
            // Written under "modems", the same key that fromJson reads, so the output round-trips.
            name("modems")
            listOfModemAdapter.toJson(this, value_.modem)
            endObject()
        }
    }
}
