/*
 * Converts Sms to and from a JSON object that holds two arrays of DetailAvailable under "limited"
 * and "unlimited". One list adapter, obtained from Moshi for List<DetailAvailable>, handles both
 * fields and reads each element through the DetailAvailable adapter that Moshi supplies. fromJson
 * requires both keys, each with a non-null array; an empty array is accepted. toJson writes
 * limited and then unlimited, and rejects a null Sms.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SmsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sms>() {
    private val options: JsonReader.Options = JsonReader.Options.of("limited", "unlimited")

    /**
     * Types.newParameterizedType keeps the element type, so the adapter Moshi returns reads each
     * entry as a DetailAvailable.
     */
    private val listOfDetailAvailableAdapter: JsonAdapter<List<DetailAvailable>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DetailAvailable::class.java),
        emptySet(), "limited")

    /**
     * The capacity is exact: 21 prefix characters, plus 3 for the name, plus one parenthesis,
     * makes 25.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sms").append(')')
    }

    override fun fromJson(reader: JsonReader): Sms {
        var limited: List<DetailAvailable>? = null
        var unlimited: List<DetailAvailable>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> limited = listOfDetailAvailableAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("limited", "limited", reader)
                1 -> unlimited = listOfDetailAvailableAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("unlimited", "unlimited", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object that lacks either key fails here; for example, {"limited":[]} reports
        // unlimited as missing.
        return Sms(limited ?: throw Util.missingProperty("limited", "limited", reader), unlimited ?:
                throw Util.missingProperty("unlimited", "unlimited", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Sms?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limited")
        listOfDetailAvailableAdapter.toJson(writer, value_.limited)
        writer.name("unlimited")
        listOfDetailAvailableAdapter.toJson(writer, value_.unlimited)
        writer.endObject()
    }
}
