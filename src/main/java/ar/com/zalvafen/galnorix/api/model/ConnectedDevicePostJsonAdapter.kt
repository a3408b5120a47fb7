/*
 * Converts ConnectedDevicePost to and from a JSON object keyed by id, mac_address, profile_id and
 * type_id. fromJson collects the fields into locals and records in a bitmask which defaulted
 * properties appeared. It then builds the object through the primary constructor or, when defaults
 * are needed, through a defaults constructor found by reflection and cached across calls.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ConnectedDevicePostJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedDevicePost>() {

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race at worst repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConnectedDevicePost>? = null

    /**
     * The order must match the 0 to 3 branches in fromJson, since selectName returns the index of
     * the matched name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "mac_address", "profile_id", "type_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mac",
    )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ConnectedDevicePost").append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectedDevicePost? {
        var id: String? = null
        var mac: String? = null
        var profileId: String? = null
        var typeId: String? = null
        // Bits 0, 2 and 3 are cleared when id, profile_id and type_id are read; bit 1, for the
        // required mac, is never touched.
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
                    // mac
                    mac = stringAdapter.fromJson(reader)
                    // An explicit null fails here, while an absent key fails only at construction.
                    if (mac == null) {
                        throw Util.unexpectedNull("mac", "mac_address", reader)
                    }
                }
                2 -> {
                    // profileId
                    profileId = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x0004.inv()
                }
                3 -> {
                    // typeId
                    typeId = nullableStringAdapter.fromJson(reader)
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
        if (localMask == 0xfffffff2.toInt()) {
            @Suppress("UNCHECKED_CAST") return ConnectedDevicePost(
                id = id,
                mac = mac ?: throw Util.missingProperty("mac", "mac_address", reader),
                profileId = profileId,
                selectedId = typeId
            )
        } else {
            // Each set mask bit makes that parameter take its declared default, so with only id
            // and mac_address present the mask 0xfffffffe yields null profileId and selectedId.
            @Suppress("UNCHECKED_CAST") val constructor = constructorRef ?: ConnectedDevicePost::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return constructor.newInstance (
                id,  // id
                mac ?: throw Util.missingProperty("mac", "mac_address", reader), // mac
                profileId,
                typeId,
                localMask, null
            )
        }
    }

    /**
     * Null values throw instead of being written; wrap the adapter with nullSafe to allow them.
     */
    override fun toJson(writer: JsonWriter, value: ConnectedDevicePost?) {
        if (value == null) {
            throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("mac_address")
        stringAdapter.toJson(writer, value.mac)
        writer.name("profile_id")
        nullableStringAdapter.toJson(writer, value.profileId)
        writer.name("type_id")
        nullableStringAdapter.toJson(writer, value.selectedId)
        writer.endObject()
    }
}
