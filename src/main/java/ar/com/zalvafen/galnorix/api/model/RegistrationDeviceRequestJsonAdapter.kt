/*
 * Converts RegistrationDeviceRequest to and from a JSON object with Moshi. fromJson walks the
 * object's names through the options table, hands each value to the adapter for its type, and
 * records in a bit mask which defaulted properties it saw. That mask then picks between the
 * primary constructor and a reflective constructor that fills in the missing defaults. toJson
 * writes every property under its JSON name. The reflective constructor is looked up once and
 * cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RegistrationDeviceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationDeviceRequest>() {

    /**
     * Cached lookup of the constructor that fills in defaults; if two threads make the first call
     * at once, each may look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<RegistrationDeviceRequest>? = null

    /**
     * The order of these names fixes the index selectName returns, so it must match the branches
     * in fromJson; "vuFaceLoginId" maps to the faceLoginGuid property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid", "vuId", "vuGuid", "vuFaceLoginId", "deviceId",
        "active", "deviceProfile"
    )
    /**
     * Shared by uid and deviceId; fromJson rejects a null from it with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "uid"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "vuId"
    )
    /**
     * Shared by vuGuid and vuFaceLoginId, both of which accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "vuGuid"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "active"
    )
    private val deviceProfileVerifyAdapter: JsonAdapter<DeviceProfileVerify> = moshi.adapter(
        DeviceProfileVerify::class.java,
        emptySet(), "deviceProfile"
    )

    override fun toString(): String = "GeneratedJsonAdapter(" + "RegistrationDeviceRequest" + ")"

    override fun fromJson(reader: JsonReader): RegistrationDeviceRequest {
        reader.beginObject()
        // Each property with a default value clears its bit in mask0 once it has been read.
        var mask0 = -1
        // uid and deviceId have no bit to clear; if either is absent, missingProperty is thrown
        // only after the loop.
        var uid: String? = null
        var vuId: Int? = null
        var vuGuid: String? = null
        var vuFaceLoginId: String? = null
        var deviceId: String? = null
        // Placeholder only: if "active" never arrives, bit 5 stays set and the constructor
        // supplies the default instead of this 0.
        var active: Int = 0
        var deviceProfile: DeviceProfileVerify? = null
        while (reader.hasNext()) {
            // A repeated name simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> uid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uid", "uid", reader)
                1 -> {
                    vuId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    vuGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    vuFaceLoginId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 ->
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceId", "deviceId",
                            reader
                        )
                5 -> {
                    active = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "active", "active",
                            reader
                        )
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    deviceProfile = deviceProfileVerifyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceProfile", "deviceProfile",
                            reader
                        )
                    mask0 = mask0 and (1 shl 6).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 1, 2, 3, 5 and 6 sum to 110, so -1 with all five cleared is -111, while bits 0 and
        // 4 never change. If deviceProfile was read, its null check already passed, which makes
        // the cast below hold.
        if (mask0 == -111) {
            // All properties with defaults were present, so the primary constructor is enough.
            return RegistrationDeviceRequest(
                    uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                    vuId = vuId,
                    vuGuid = vuGuid,
                    faceLoginGuid = vuFaceLoginId,
                    deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                    active = active,
                    deviceProfile = deviceProfile as DeviceProfileVerify
            )
        }
        // Some defaulted properties were absent; the synthetic constructor applies their defaults.
        val localConstructor: Constructor<RegistrationDeviceRequest> = this.constructorRef
            ?: RegistrationDeviceRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DeviceProfileVerify::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults; for example, a
        // missing "active" leaves bit 5 set, so its 0 is ignored. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
                uid ?: throw Util.missingProperty("uid", "uid", reader),
                vuId,
                vuGuid,
                vuFaceLoginId,
                deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                active,
                deviceProfile,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationDeviceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all seven names in a fixed order, each through the same adapter fromJson uses for
        // it.
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("vuId")
        nullableIntAdapter.toJson(writer, value_.vuId)
        writer.name("vuGuid")
        nullableStringAdapter.toJson(writer, value_.vuGuid)
        writer.name("vuFaceLoginId")
        nullableStringAdapter.toJson(writer, value_.faceLoginGuid)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("active")
        intAdapter.toJson(writer, value_.active)
        writer.name("deviceProfile")
        deviceProfileVerifyAdapter.toJson(writer, value_.deviceProfile)
        writer.endObject()
    }
}
