/*
 * Moshi adapter that converts ActionLinkDailyInternet to and from a JSON object with three string
 * fields. fromJson reads the keys in any order into local nullable slots and builds the object
 * only after endObject(). It throws if any key is missing or holds JSON null. toJson always writes
 * all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionLinkDailyInternetJsonAdapter(moshi: Moshi) :
        JsonAdapter<ActionLinkDailyInternet>() {

    /**
     * The index order here (type 0, label 1, redirect 2) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "redirect")

    /**
     * One String adapter serves all three fields because they share the same type and carry no
     * qualifiers.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    override fun toString(): String =
            buildString(45) { append("GeneratedJsonAdapter(").append("ActionLinkDailyInternet").append(')') }

    override fun fromJson(reader: JsonReader): ActionLinkDailyInternet = reader.run {
        beginObject()
        var type: String? = null
        var label: String? = null
        var redirect: String? = null
        while (hasNext()) {
            // selectName returns the index of a matched key or -1 for an unknown one. A repeated
            // key overwrites the earlier value, so the last one wins.
            when (selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                2 -> redirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redirect", "redirect", reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A key never seen leaves its slot null and throws here. For example,
        // {"type":"a","label":"b"} fails on redirect.
        ActionLinkDailyInternet(type ?: throw Util.missingProperty("type", "type", reader), label
        ?: throw Util.missingProperty("label", "label", reader), redirect
        ?: throw Util.missingProperty("redirect", "redirect", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ActionLinkDailyInternet?): Unit = writer.run {
        // Null input throws; nullable properties need a nullSafe() wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("type")
        stringAdapter.toJson(writer, value_.type)
        name("label")
        stringAdapter.toJson(writer, value_.label)
        name("redirect")
        stringAdapter.toJson(writer, value_.redirect)
        endObject()
    }
}
