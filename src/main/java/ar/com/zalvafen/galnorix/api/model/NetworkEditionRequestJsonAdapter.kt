/*
 * Converts NetworkEditionRequest to and from a JSON object with the keys id, name, password and
 * enable. fromJson collects each known key into a nullable local and skips unknown keys. It then
 * checks that all four keys were present before it calls the constructor. toJson writes the four
 * keys back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkEditionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkEditionRequest>() {
    /**
     * Each key's position in this list is the index that selectName returns, and that index picks
     * the branch in fromJson, so the list order and the when cases must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "password",
            "enable")
    /**
     * This single String adapter serves id, name and password, even though it is looked up under
     * the name "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enable")

    override fun toString(): String {
        // The capacity 43 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 21 for the class name and 1 for ")".
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("NetworkEditionRequest").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): NetworkEditionRequest {
        var id: String? = null
        var name: String? = null
        var password: String? = null
        var enable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value, and an explicit JSON
            // null fails at once through unexpectedNull instead of being stored.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                3 -> enable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enable", "enable", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key missing from the object throws a missingProperty error here, after the whole
        // object has been consumed.
        return NetworkEditionRequest(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                enable = enable ?: throw Util.missingProperty("enable", "enable", reader)
        )
    }

    /**
     * A null value is rejected outright, so callers that may pass null must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkEditionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.endObject()
    }
}
