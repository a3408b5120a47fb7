/*
 * Reads and writes SIMInfoResponse JSON in which all five keys are optional and fall back to the
 * data class defaults. fromJson records in a bitmask which keys appeared. When all five are
 * present it calls the ordinary constructor; otherwise it calls Kotlin's synthetic defaults
 * constructor, found by reflection once and cached. toJson always writes all five keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SIMInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SIMInfoResponse>() {

    @Volatile
    private var constructorRef: Constructor<SIMInfoResponse>? = null

    /**
     * Indices 0 to 4 must match both the when branches and the bit positions cleared in mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "pin",
        "puk",
        "generation_date",
        "qr",
    )

    private val sIMInfoTypeAdapter: JsonAdapter<SIMInfoType> = moshi.adapter(
        SIMInfoType::class.java,
        emptySet(),
        "type",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "pin",
    )

    private val qRSIMInfoAdapter: JsonAdapter<QRSIMInfo> = moshi.adapter(
        QRSIMInfo::class.java,
        emptySet(),
        "eSIMQRInfo",
    )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SIMInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SIMInfoResponse {
        var type: SIMInfoType? = null
        var pin: String? = null
        var puk: String? = null
        var generationDate: String? = null
        var eSIMQRInfo: QRSIMInfo? = null
        // A set bit marks a constructor parameter left at its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = sIMInfoTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    // Bit n corresponds to option index n: type clears 1, pin 2, puk 4,
                    // generationDate 8 and eSIMQRInfo 0x10.
                    mask = mask and 1.inv()
                }

                1 -> {
                    pin = stringAdapter.fromJson(reader)
                    if (pin == null) {
                        throw Util.unexpectedNull("pin", "pin", reader)
                    }
                    mask = mask and 2.inv()
                }

                2 -> {
                    puk = stringAdapter.fromJson(reader)
                    if (puk == null) {
                        throw Util.unexpectedNull("puk", "puk", reader)
                    }
                    mask = mask and 4.inv()
                }

                3 -> {
                    generationDate = stringAdapter.fromJson(reader)
                    if (generationDate == null) {
                        throw Util.unexpectedNull(
                            "generationDate",
                            "generation_date",
                            reader,
                        )
                    }
                    mask = mask and 8.inv()
                }

                4 -> {
                    eSIMQRInfo = qRSIMInfoAdapter.fromJson(reader)
                    if (eSIMQRInfo == null) {
                        throw Util.unexpectedNull("eSIMQRInfo", "qr", reader)
                    }
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the five low bits of -1 gives -32, so this branch runs only when every key was
        // read, and the earlier null checks mean each cast succeeds.
        if (mask == -32) {
            return SIMInfoResponse(
                type = type as SIMInfoType,
                pin = pin as String,
                puk = puk as String,
                generationDate = generationDate as String,
                eSIMQRInfo = eSIMQRInfo as QRSIMInfo,
            )
        }
        // Example: JSON with only "type" and "pin" leaves mask = -1 and ~1 and ~2 = -4, so the
        // bits for puk, generationDate and eSIMQRInfo stay set and the constructor puts "", "" and
        // QRSIMInfo() in place of the nulls passed in.
        val localConstructor: Constructor<SIMInfoResponse> = this.constructorRef
            ?: SIMInfoResponse::class.java.getDeclaredConstructor(
                SIMInfoType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                QRSIMInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The final null fills the marker parameter, whose only role is to pick the synthetic
        // constructor over the public one.
        return localConstructor.newInstance(type, pin, puk, generationDate, eSIMQRInfo, mask, null)
    }

    /**
     * Every key is written even when its value equals the default, so the output never depends on
     * which keys the input carried.
     */
    override fun toJson(writer: JsonWriter, value_: SIMInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        sIMInfoTypeAdapter.toJson(writer, value_.type)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.name("puk")
        stringAdapter.toJson(writer, value_.puk)
        writer.name("generation_date")
        stringAdapter.toJson(writer, value_.generationDate)
        writer.name("qr")
        qRSIMInfoAdapter.toJson(writer, value_.eSIMQRInfo)
        writer.endObject()
    }
}
