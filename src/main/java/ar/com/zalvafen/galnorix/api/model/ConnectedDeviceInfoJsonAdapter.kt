/*
 * Converts between a JSON object with the keys id, device_name, mac_address and device_type and
 * ConnectedDeviceInfo. fromJson stores each matched key in a local variable and builds the object
 * after the closing brace. toJson writes the same four keys in the same order. Only id may be null
 * or absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class ConnectedDeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedDeviceInfo>() {
    /**
     * selectName returns a key's position in this list, which matches the when branches 0 to 3 in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "device_name", "mac_address", "device_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val deviceTypeDetailAdapter: JsonAdapter<DeviceTypeDetail> =
        moshi.adapter(DeviceTypeDetail::class.java, emptySet(), "type")

    /**
     * For example, an object with device_name, mac_address, device_type and one unknown key takes
     * branches 1, 2, 3 and -1, leaves deviceId null and succeeds. If mac_address is null, it
     * throws during the loop; if mac_address is absent, it throws after endObject.
     */
    override fun fromJson(reader: JsonReader): ConnectedDeviceInfo {
        var deviceId: String? = null
        var name: String? = null
        var mac: String? = null
        var type: DeviceTypeDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = nullableStringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "device_name", reader)
                2 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac",
                    "mac_address", reader)
                3 -> type = deviceTypeDetailAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "device_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectedDeviceInfo(
            deviceId = deviceId,
            name = name ?: throw Util.missingProperty("name", "device_name", reader),
            mac = mac ?: throw Util.missingProperty("mac", "mac_address", reader),
            type = type ?: throw Util.missingProperty("type", "device_type", reader)
        )
    }

    /**
     * A null value is refused. A null deviceId is passed to the nullable adapter, and the writer's
     * serializeNulls setting decides whether it is emitted.
     */
    override fun toJson(writer: JsonWriter, value: ConnectedDeviceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.deviceId)
        writer.name("device_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("mac_address")
        stringAdapter.toJson(writer, value.mac)
        writer.name("device_type")
        deviceTypeDetailAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 41 is 21 characters for "GeneratedJsonAdapter(", plus 19 for
     * "ConnectedDeviceInfo", plus 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ConnectedDeviceInfo").append(')')
    }
}
