/*
 * Converts between a JSON object with seven keys and ConnectedDeviceItem. Four keys are required
 * and three are optional, and there is no id key. device_type is read through a nullable
 * DeviceTypeItem adapter, so a missing or null type is accepted. fromJson gathers values in local
 * variables and builds the object after the closing brace, and toJson writes the keys in the same
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class ConnectedDeviceItemJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedDeviceItem>() {
    /**
     * The index of each key here is what selectName returns, so the when branches 0 to 6 in
     * fromJson rely on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("device_name", "mac_address", "network", "signal_level",
            "profile_name", "profile_avatar", "device_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val signalLevelAdapter: JsonAdapter<SignalLevel> =
        moshi.adapter(SignalLevel::class.java, emptySet(), "signalLevel")

    /**
     * Shared by profile_name and profile_avatar. A JSON null and an absent key both leave the
     * property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "profileName")

    /**
     * This adapter is nullable because the type key is optional here, so fromJson stores its
     * result without a null check.
     */
    private val nullableDeviceTypeItemAdapter: JsonAdapter<DeviceTypeItem?> =
        moshi.adapter(DeviceTypeItem::class.java, emptySet(), "type")

    /**
     * Only name, mac, network and signalLevel are checked. An explicit null throws during the loop
     * through Util.unexpectedNull, and a missing key throws after endObject through
     * Util.missingProperty. For example, an object holding only the four required keys yields
     * profileName, profileAvatar and type all null.
     */
    override fun fromJson(reader: JsonReader): ConnectedDeviceItem {
        var name: String? = null
        var mac: String? = null
        var network: String? = null
        var signalLevel: SignalLevel? = null
        var profileName: String? = null
        var profileAvatar: String? = null
        var type: DeviceTypeItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "device_name", reader)
                1 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac",
                    "mac_address", reader)
                2 -> network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
                    "network", reader)
                3 -> signalLevel = signalLevelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("signalLevel", "signal_level", reader)
                4 -> profileName = nullableStringAdapter.fromJson(reader)
                5 -> profileAvatar = nullableStringAdapter.fromJson(reader)
                6 -> type = nullableDeviceTypeItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectedDeviceItem(
            name = name ?: throw Util.missingProperty("name", "device_name", reader),
            mac = mac ?: throw Util.missingProperty("mac", "mac_address", reader),
            network = network ?: throw Util.missingProperty("network", "network", reader),
            signalLevel = signalLevel ?: throw Util.missingProperty("signalLevel",
                "signal_level", reader),
            profileName = profileName,
            profileAvatar = profileAvatar,
            type = type
        )
    }

    /**
     * Every key is written, including null optional ones, and the writer's serializeNulls setting
     * decides whether those nulls are emitted. A null value is refused.
     */
    override fun toJson(writer: JsonWriter, value: ConnectedDeviceItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("mac_address")
        stringAdapter.toJson(writer, value.mac)
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.name("signal_level")
        signalLevelAdapter.toJson(writer, value.signalLevel)
        writer.name("profile_name")
        nullableStringAdapter.toJson(writer, value.profileName)
        writer.name("profile_avatar")
        nullableStringAdapter.toJson(writer, value.profileAvatar)
        writer.name("device_type")
        nullableDeviceTypeItemAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 41 is 21 characters for "GeneratedJsonAdapter(", plus 19 for
     * "ConnectedDeviceItem", plus 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ConnectedDeviceItem").append(')')
    }
}
