/*
 * Converts ConnectedDevicesStatusResponse to and from a JSON object with status and
 * connected_devices. Both properties are required and have no defaults, so fromJson needs no
 * bitmask or reflective constructor and calls the primary constructor directly. Nested values are
 * delegated to the ProcessingStatus adapter and to a List<ConnectedDeviceItem> adapter obtained
 * from Moshi.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class ConnectedDevicesStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectedDevicesStatusResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "connected_devices")

    private val processingStatusAdapter: JsonAdapter<ProcessingStatus> = moshi.adapter(
        ProcessingStatus::class.java,
        emptySet(),
        "status",
    )

    /**
     * The parameterized type lets Moshi supply a list adapter that decodes each element with the
     * ConnectedDeviceItem adapter.
     */
    private val listOfConnectedDeviceItemAdapter: JsonAdapter<List<ConnectedDeviceItem>> =
        moshi.adapter(
        Types.newParameterizedType(List::class.java, ConnectedDeviceItem::class.java),
        emptySet(),
        "devices",
    )

    /**
     * 52 is the exact length of the resulting text: 21 + 30 + 1.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ConnectedDevicesStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectedDevicesStatusResponse {
        var status: ProcessingStatus? = null
        var devices: List<ConnectedDeviceItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // status
                    status = processingStatusAdapter.fromJson(reader)
                    // An explicit null fails immediately here; a key that never appears fails
                    // below through missingProperty after the object is closed.
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    // devices
                    devices = listOfConnectedDeviceItemAdapter.fromJson(reader)
                    if (devices == null) {
                        throw Util.unexpectedNull("devices", "connected_devices", reader)
                    }
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty connected_devices array is accepted and yields an empty list.
        var result = ConnectedDevicesStatusResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader), devices =
            devices ?: throw Util.missingProperty("devices", "connected_devices", reader) )
        return result
    }

    /**
     * Null values throw instead of being written; wrap the adapter with nullSafe to allow them.
     */
    override fun toJson(writer: JsonWriter, value: ConnectedDevicesStatusResponse?) {
        if (value == null) {
            throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        }
        writer.beginObject()
        writer.name("status")
        processingStatusAdapter.toJson(writer, value.status)
        writer.name("connected_devices")
        listOfConnectedDeviceItemAdapter.toJson(writer, value.devices)
        writer.endObject()
    }
}
