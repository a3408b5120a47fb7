/*
 * Converts between a JSON object with nine snake_case keys and ConnectedDeviceDetail. fromJson
 * gathers each key into a local variable and skips unknown keys. It checks the required properties
 * only after the object closes, then builds the result once. The child adapters come from the
 * Moshi instance at construction and are reused by every read and write; reads and writes use the
 * same key names, and toJson emits them in the same order as the options list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class ConnectedDeviceDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedDeviceDetail>() {
    /**
     * Each key's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Reordering this list without renumbering those branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "device_name", "mac_address", "ip_address", "network",
            "signal_label", "signal_level", "profile", "device_type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    /**
     * Shared by the four required string properties. It can still return null for a JSON null,
     * which is why every use in fromJson is followed by an explicit null check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val signalLevelAdapter: JsonAdapter<SignalLevel> =
        moshi.adapter(SignalLevel::class.java, emptySet(), "signalLevel")

    private val deviceProfileAdapter: JsonAdapter<DeviceProfile> =
        moshi.adapter(DeviceProfile::class.java, emptySet(), "profile")

    private val deviceTypeDetailAdapter: JsonAdapter<DeviceTypeDetail> =
        moshi.adapter(DeviceTypeDetail::class.java, emptySet(), "type")

    /**
     * An explicit null for a required key throws at once through Util.unexpectedNull. A required
     * key that never appears throws after the loop through Util.missingProperty. If a key repeats,
     * the later value overwrites the earlier one. For id and signal_label, an absent key and a
     * null both give null; for example, "id": null with the other keys valid yields deviceId =
     * null.
     */
    override fun fromJson(reader: JsonReader): ConnectedDeviceDetail {
        var deviceId: String? = null
        var name: String? = null
        var mac: String? = null
        var ipAddress: String? = null
        var network: String? = null
        var signalLabel: String? = null
        var signalLevel: SignalLevel? = null
        var profile: DeviceProfile? = null
        var type: DeviceTypeDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = nullableStringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "device_name", reader)
                2 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac",
                    "mac_address", reader)
                3 -> ipAddress = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ipAddress", "ip_address", reader)
                4 -> network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
                    "network", reader)
                5 -> signalLabel = nullableStringAdapter.fromJson(reader)
                6 -> signalLevel = signalLevelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("signalLevel", "signal_level", reader)
                7 -> profile = deviceProfileAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("profile", "profile",
                    reader)
                8 -> type = deviceTypeDetailAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "device_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the next turn of the loop reads a name again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in parameter order, so if both name and mac are
        // absent, the error names name.
        return ConnectedDeviceDetail(
            deviceId = deviceId,
            name = name ?: throw Util.missingProperty("name", "device_name", reader),
            mac = mac ?: throw Util.missingProperty("mac", "mac_address", reader),
            ipAddress = ipAddress ?: throw Util.missingProperty("ipAddress", "ip_address",
                reader),
            network = network ?: throw Util.missingProperty("network", "network", reader),
            signalLabel = signalLabel,
            signalLevel = signalLevel ?: throw Util.missingProperty("signalLevel",
                "signal_level", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile",
                reader),
            type = type ?: throw Util.missingProperty("type", "device_type", reader)
        )
    }

    /**
     * id and signal_label are written even when null, and the writer's serializeNulls setting
     * decides whether those nulls appear in the output. A null value is refused rather than
     * written.
     */
    override fun toJson(writer: JsonWriter, value: ConnectedDeviceDetail?) {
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
        writer.name("ip_address")
        stringAdapter.toJson(writer, value.ipAddress)
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.name("signal_label")
        nullableStringAdapter.toJson(writer, value.signalLabel)
        writer.name("signal_level")
        signalLevelAdapter.toJson(writer, value.signalLevel)
        writer.name("profile")
        deviceProfileAdapter.toJson(writer, value.profile)
        writer.name("device_type")
        deviceTypeDetailAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for "ConnectedDeviceDetail" and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ConnectedDeviceDetail").append(')')
    }
}
