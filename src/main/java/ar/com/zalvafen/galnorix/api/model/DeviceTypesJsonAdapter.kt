/*
 * Converts DeviceTypes to and from a JSON object whose only recognized key is device_types, while
 * the Kotlin property is types. Each element goes through an adapter for List<DeviceTypeDetail>
 * from the given Moshi, so each element follows the DeviceTypeDetail rules. Error messages name
 * the property types_ and the JSON key device_types.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceTypesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceTypes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device_types")

    private val listOfDeviceTypeDetailAdapter: JsonAdapter<List<DeviceTypeDetail>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeviceTypeDetail::class.java,
            ),
            emptySet(),
            "types",
        )

    override fun toString(): String = buildString(capacity = 33) { append("GeneratedJsonAdapter(").append("DeviceTypes").append(')') }

    override fun fromJson(reader: JsonReader): DeviceTypes {
        // Holds the list until the object ends; a repeated key replaces the earlier list.
        var types_: List<DeviceTypeDetail>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null list throws, while an empty array is accepted and gives an
                    // empty list.
                    types_ =
                        listOfDeviceTypeDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "types_",
                            "device_types",
                            reader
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
        return DeviceTypes(
            types = types_ ?: throw Util.missingProperty("types_", "device_types", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceTypes?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_types")
        // Written under the JSON name device_types, not the property name types, so the output can
        // be read back by fromJson.
        listOfDeviceTypeDetailAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
