/*
 * Reads and writes DeviceTypeDetail JSON objects with the keys id, state, icon and label, passing
 * each value to an adapter from the given Moshi. id and icon share one nullable String adapter and
 * may be null or absent, while state and label must be present and non-null. fromJson gathers
 * values into local nullable variables as keys arrive in any order, then builds the object after
 * the closing brace. toJson writes all four keys in a fixed order and hands null id or icon values
 * to the nullable adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTypeDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceTypeDetail>() {

    /**
     * Index order 0 to 3 matches the when branches in fromJson, so reordering one without the
     * other mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "icon", "label")

    /**
     * Reused for both id and icon, so both accept JSON null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val deviceStateAdapter: JsonAdapter<DeviceState> =
        moshi.adapter(DeviceState::class.java, emptySet(), "state")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    override fun toString(): String = buildString(capacity = 38) { append("GeneratedJsonAdapter(").append("DeviceTypeDetail").append(')') }

    override fun fromJson(reader: JsonReader): DeviceTypeDetail {
        // id and icon stay null when their keys are absent, which the constructor accepts; state
        // and label are checked only after the loop.
        var id: String? = null
        var state: DeviceState? = null
        var icon: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    // An explicit null state throws at once, naming both the property and the JSON
                    // key.
                    state = deviceStateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                }

                2 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "label", "label", reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"state":"ASSIGNED","label":"Hub"} gives id=null, icon=null; leaving out
        // "label" throws missingProperty here.
        return DeviceTypeDetail(
            id = id,
            state = state ?: throw Util.missingProperty("state", "state", reader),
            icon = icon,
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceTypeDetail?) {
        // Non-null input is required; callers that need null output must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("state")
        deviceStateAdapter.toJson(writer, value_.state)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
