/*
 * Converts JSON objects with optional pill and icon keys to and from AlsalorPlanPill using Moshi,
 * through one shared nullable String adapter. fromJson records in a bit mask which keys appeared.
 * When both appeared it calls the two-argument constructor directly. Otherwise it looks up
 * Kotlin's default-arguments constructor, caches it in a volatile field and invokes it by
 * reflection, so absent properties take their declared defaults. toJson passes both values to the
 * writer under their names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] from Moshi which transforms the associated [AlsalorPlanPill] class to represent
 * a generated [JsonAdapter] to serialize and deserialize.
 *
 * @param moshi The moshi instance to get the adapters.
 */
class AlsalorPlanPillJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorPlanPill>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pill", "icon")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
            "pill")

    @Volatile
    private var constructorRef: Constructor<AlsalorPlanPill>? = null

    override fun toString(): String = StringBuilder(39).apply {
            append("GeneratedJsonAdapter(")
            append("AlsalorPlanPill")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): AlsalorPlanPill {
        var pill: String? = null
        var icon: String? = null
        // Starts as -1 with all bits set; bit 0 stands for pill and bit 1 for icon, and each bit
        // is cleared when its key is read, even if its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // pill
                    pill = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // icon
                    icon = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // With both keys read, -1 and ~1 and ~2 gives -4 (binary ...11111100); for {"icon":"x"}
        // mask0 ends at -3 with bit 0 still set, so the reflective path is taken.
        if (mask0 == -4) {
            return AlsalorPlanPill(pill, icon)
        }

        var localConstructor: Constructor<AlsalorPlanPill>? = this.constructorRef
        if (localConstructor == null) {
            // This constructor takes the two Strings, an int mask and a marker; a set bit in the
            // mask makes that position use its declared default.
            localConstructor = AlsalorPlanPill::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        val maskConstructor: Array<Any?> = arrayOfNulls(4)
        maskConstructor[0] = pill
        maskConstructor[1] = icon
        maskConstructor[2] = mask0
        // The marker slot only selects this constructor's signature and is passed as null.
        maskConstructor[3] = null
        return localConstructor.newInstance(*maskConstructor)
    }

    override fun toJson(writer: JsonWriter, value_: AlsalorPlanPill?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pill")
        this.nullableStringAdapter.toJson(writer, value_.pill)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
