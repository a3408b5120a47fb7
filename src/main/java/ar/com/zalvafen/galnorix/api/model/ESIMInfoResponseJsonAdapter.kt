/*
 * Converts ESIMInfoResponse to and from a JSON object using Moshi. fromJson matches keys by index
 * and records each key it reads in a bit mask. When all four keys are present it calls the normal
 * constructor. Otherwise it calls Kotlin's synthetic default-argument constructor, found by
 * reflection and cached, so that absent fields take their declared defaults. toJson always writes
 * all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress(
    "DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport"
)
public class ESIMInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ESIMInfoResponse>() {
    /**
     * Indices 0–3 here are the branches in fromJson's when, so the order of these names must match
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pin", "puk", "generation_date",
            "qr")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "pin")

    /**
     * Nested qr objects are read and written by whatever adapter Moshi resolves for QRESIMInfo.
     */
    private val qRESIMInfoAdapter: JsonAdapter<QRESIMInfo> = moshi.adapter(QRESIMInfo::class.java,
            emptySet(), "eSIMQRInfo")

    /**
     * Caches the reflective constructor lookup. It is volatile so a lookup made on one thread is
     * seen by others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ESIMInfoResponse>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ESIMInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ESIMInfoResponse {
        var localConstructorMarker: DefaultConstructorMarker? = null
        // Starts with every bit set. Each key read clears its bit (pin 1, puk 2, generation_date
        // 4, qr 8), so any bit still set marks a property that should take its default.
        var mask0 = -1
        var pin: String? = null
        var puk: String? = null
        var generationDate: String? = null
        var eSIMQRInfo: QRESIMInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws instead of falling back to the default; only an absent
                // key gets the default.
                0 -> {
                    // pin
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin",
                            "pin", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // puk
                    puk = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("puk", "puk",
                            reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // generationDate
                    generationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "generationDate", "generation_date", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // eSIMQRInfo
                    eSIMQRInfo = qRESIMInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "eSIMQRInfo", "qr", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four properties were present
        if (mask0 == -16) {
            // -1 with its low four bits cleared is -16, meaning every key arrived, so none of the
            // !! below can fail.
            return ESIMInfoResponse(
                pin = pin!!,
                puk = puk!!,
                generationDate = generationDate!!,
                eSIMQRInfo = eSIMQRInfo!!
            )
        } else {
            // A missing key leaves its bit set, and this constructor substitutes defaults for
            // those positions. For example, if puk is absent, mask0 becomes -1 with bits 1, 4 and
            // 8 cleared, which is -14; bit 2 stays set, so puk becomes "".
            val localConstructor: Constructor<ESIMInfoResponse> = this.constructorRef ?:
                    ESIMInfoResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    QRESIMInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent properties are passed as null and ignored because their mask bits are set;
            // the marker argument is always null.
            return localConstructor.newInstance(
                pin,
                puk,
                generationDate,
                eSIMQRInfo,
                mask0,
                localConstructorMarker)
        }
    }

    override fun toJson(writer: JsonWriter, value: ESIMInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written like any other value, so an object built without JSON still emits
        // all four keys.
        writer.beginObject()
        writer.name("pin")
        stringAdapter.toJson(writer, value.pin)
        writer.name("puk")
        stringAdapter.toJson(writer, value.puk)
        writer.name("generation_date")
        stringAdapter.toJson(writer, value.generationDate)
        writer.name("qr")
        qRESIMInfoAdapter.toJson(writer, value.eSIMQRInfo)
        writer.endObject()
    }
}
