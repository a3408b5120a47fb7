/*
 * Converts DeviceProfile to and from JSON keyed by id, state, name and profile_avatar. fromJson
 * gathers the fields into locals and records in a bitmask which defaulted properties (id and
 * avatar) were present. It uses the primary constructor when both appeared, or otherwise a cached
 * defaults constructor found by reflection. toJson writes all four names in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class DeviceProfileJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceProfile>() {

    /**
     * Caches the defaults constructor after the first lookup; volatile publishes it to other
     * threads, and a race at most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceProfile>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "state", "name", "profile_avatar")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val deviceStateAdapter: JsonAdapter<DeviceState> =
        moshi.adapter(DeviceState::class.java, emptySet(), "state")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DeviceProfile").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceProfile? {
        var id: String? = null
        var state: DeviceState? = null
        var name: String? = null
        var avatar: String? = null
        // Bits 0 and 3 track id and avatar and are cleared when those keys are read; bits 1 and 2
        // belong to the required state and name and stay set.
        var localMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x0001.inv()
                }
                1 -> {
                    // state
                    state = deviceStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                2 -> {
                    // name
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    // avatar
                    avatar = stringAdapter.fromJson(reader)
                    // Unlike id, avatar is non-nullable, so an explicit JSON null is rejected
                    // instead of falling back to the default.
                    if (avatar == null) {
                        throw Util.unexpectedNull("avatar", "profile_avatar", reader)
                    }
                    // The bit is cleared only after the null check, so a cleared bit guarantees
                    // that avatar is non-null.
                    localMask = localMask and 0x0008.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used directly
        if (localMask == 0xfffffff6.toInt()) {
            @Suppress("UNCHECKED_CAST") return DeviceProfile(
                id = id,
                state = state ?: throw Util.missingProperty("state", "state", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                avatar = avatar as String
            )
        } else {
            // If profile_avatar is absent, bit 3 stays set (for example mask 0xfffffffe with id
            // present), so the defaults constructor substitutes avatar's declared default for the
            // null passed in; a missing state or name still throws first.
            @Suppress("UNCHECKED_CAST") val constructor = constructorRef ?: DeviceProfile::class.java.getDeclaredConstructor(
                String::class.java, DeviceState::class.java, String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return constructor.newInstance (
                id,  // id
                state ?: throw Util.missingProperty("state", "state", reader), // state
                name ?: throw Util.missingProperty("name", "name", reader), // name
                avatar,
                localMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceProfile?) {
        if (value == null) {
            throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("state")
        deviceStateAdapter.toJson(writer, value.state)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("profile_avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }
}
