/*
 * Converts Network to and from JSON, mapping the Kotlin properties isEnabled, showSwitch and
 * securityMode to the keys enable, show_switch and security_mode. fromJson fills seven nullable
 * locals by matching keys against options and skips any key it does not know. It then requires all
 * seven values before it calls the Network constructor. toJson writes the same seven keys in
 * constructor order. The Parcelable code in Network is separate and is not used here.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkJsonAdapter(moshi: Moshi) : JsonAdapter<Network>() {
    /**
     * selectName returns a key's index in this list, from 0 for "id" to 6 for "security_mode", and
     * fromJson switches on that index, so any change here must be mirrored in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "band",
            "name",
            "password",
            "enable",
            "show_switch",
            "security_mode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")
    /**
     * One Boolean adapter handles both enable and show_switch, even though it is looked up under
     * "isEnabled".
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isEnabled")

    override fun toString(): String {
        // The capacity 29 is 21 characters for the prefix, 7 for "Network" and 1 for ")".
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("Network").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Network {
        var id: String? = null
        var band: String? = null
        var name: String? = null
        var password: String? = null
        var isEnabled: Boolean? = null
        var showSwitch: Boolean? = null
        var securityMode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> band = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("band", "band", reader)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                // Error calls pass the Kotlin property name first and the JSON key second, so a
                // null under "enable" is reported as isEnabled/enable.
                4 -> isEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isEnabled", "enable", reader)
                5 -> showSwitch = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showSwitch", "show_switch", reader)
                6 -> securityMode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("securityMode", "security_mode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key, so unknown keys of any shape, including nested objects, are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws; for example, an object without "show_switch" fails here with
        // showSwitch/show_switch, even when every other key is valid.
        return Network(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                band = band ?: throw Util.missingProperty("band", "band", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "enable", reader),
                showSwitch = showSwitch ?: throw Util.missingProperty("showSwitch", "show_switch",
                        reader),
                securityMode = securityMode ?: throw Util.missingProperty("securityMode",
                        "security_mode", reader)
        )
    }

    /**
     * A null Network is rejected, so nullable values need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: Network?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("band")
        stringAdapter.toJson(writer, value_.band)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        // The property is isEnabled, but the key written is "enable", which matches the key that
        // fromJson reads.
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.isEnabled)
        writer.name("show_switch")
        booleanAdapter.toJson(writer, value_.showSwitch)
        writer.name("security_mode")
        stringAdapter.toJson(writer, value_.securityMode)
        writer.endObject()
    }
}
