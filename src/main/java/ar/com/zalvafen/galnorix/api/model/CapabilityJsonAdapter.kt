/*
 * Maps Capability to and from a JSON object with four required boolean keys in snake_case. One
 * boolean adapter serves all four fields; the reader loop matches each key by its index in
 * options, stores it in a nullable local, and after endObject every local must be set or
 * construction throws. toJson writes all four keys in the same fixed order whatever order the
 * input had.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CapabilityJsonAdapter(moshi: Moshi) : JsonAdapter<Capability>() {

    /**
     * Index order here must match the when branches in fromJson: 0 wifi_optimizer, 1
     * connected_devices, 2 band_steering, 3 easy_mesh.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "wifi_optimizer", "connected_devices", "band_steering",
        "easy_mesh"
    )

    /**
     * Shared by all four properties even though it is created with the "wifiOptimizer" name; error
     * messages in fromJson pass their own names.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "wifiOptimizer"
    )

    override fun toString() = "GeneratedJsonAdapter(Capability)"

    override fun fromJson(reader: JsonReader): Capability {
        var wifiOptimizer: Boolean? = null
        var connectedDevices: Boolean? = null
        var bandSteering: Boolean? = null
        var easyMesh: Boolean? = null

        reader.beginObject()

        // Example: {"easy_mesh": true, "wifi_optimizer": false, "band_steering": true,
        // "connected_devices": false} fills all four locals in any key order; dropping easy_mesh
        // makes Util.missingProperty throw at construction.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wifiOptimizer = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "wifiOptimizer", "wifi_optimizer", reader
                    )
                1 -> connectedDevices = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "connectedDevices", "connected_devices", reader
                    )
                2 -> bandSteering = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "bandSteering", "band_steering", reader
                    )
                3 -> easyMesh = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("easyMesh", "easy_mesh", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        return Capability(
            wifiOptimizer = wifiOptimizer ?: throw Util.missingProperty(
                "wifiOptimizer", "wifi_optimizer", reader
            ),
            connectedDevices = connectedDevices
                ?: throw Util.missingProperty(
                    "connectedDevices", "connected_devices", reader
                ),
            bandSteering = bandSteering
                ?: throw Util.missingProperty(
                    "bandSteering", "band_steering", reader
                ),
            easyMesh = easyMesh ?: throw Util.missingProperty("easyMesh", "easy_mesh", reader))
    }

    /**
     * Throws rather than writing null; callers that need null output wrap the adapter with Moshi's
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Capability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("wifi_optimizer")
        booleanAdapter.toJson(writer, value_.wifiOptimizer)

        writer.name("connected_devices")
        booleanAdapter.toJson(writer, value_.connectedDevices)

        writer.name("band_steering")
        booleanAdapter.toJson(writer, value_.bandSteering)

        writer.name("easy_mesh")
        booleanAdapter.toJson(writer, value_.easyMesh)

        writer.endObject()
    }
}
