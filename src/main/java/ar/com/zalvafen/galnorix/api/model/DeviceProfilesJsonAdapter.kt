/*
 * Converts DeviceProfiles to and from JSON with Moshi, reading an object whose only recognized key
 * is "profiles". The list elements are handled by an adapter for List<DeviceProfile> taken from
 * the given Moshi instance. fromJson scans the keys, keeps the "profiles" value, skips unknown
 * keys, and throws if the list is null or absent. toJson writes that single key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceProfilesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceProfiles>() {
    /**
     * selectName returns an index into this list, so 0 means "profiles" and -1 means any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profiles")

    private val listOfDeviceProfileAdapter: JsonAdapter<List<DeviceProfile>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeviceProfile::class.java,
            ),
            emptySet(),
            "profiles",
        )

    override fun toString(): String = buildString(capacity = 36) { append("GeneratedJsonAdapter(").append("DeviceProfiles").append(')') }

    override fun fromJson(reader: JsonReader): DeviceProfiles {
        // Stays null until the key is read; a repeated "profiles" key overwrites the earlier list.
        var profiles: List<DeviceProfile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profiles =
                        listOfDeviceProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "profiles",
                            "profiles",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue drop both the name and its value, so the loop resumes
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws here, after endObject, while an explicit JSON null has already
        // thrown inside the loop.
        return DeviceProfiles(
            profiles = profiles ?: throw Util.missingProperty("profiles", "profiles", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceProfiles?,
    ) {
        // A null value is rejected, so writing a null needs the nullSafe wrapper the message
        // names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profiles")
        listOfDeviceProfileAdapter.toJson(writer, value_.profiles)
        writer.endObject()
    }
}
