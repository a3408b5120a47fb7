/*
 * Converts Store values to and from JSON objects with string fields "name" and "address" through
 * Moshi's streaming API. Reading collects the keys in any order into locals and builds the Store
 * only after the object closes.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "address")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Capacity 27 is the exact result length: 21 prefix characters, 5 for "Store" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Store").append(')')
    }

    override fun fromJson(reader: JsonReader): Store {
        var name: String? = null
        var address: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, while a repeated key just overwrites the
                    // earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move
                    // on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are reported as missing, which is a separate error from the
        // explicit-null one raised in the loop.
        return Store(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Store?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.endObject()
    }
}
