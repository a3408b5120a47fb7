/*
 * Reads and writes the policy state as a JSON object with boolean "enabled" and "accepted" keys.
 * Reading records in a bitmask which keys appeared. When both are present it calls the normal
 * constructor. Otherwise it reflectively calls the Kotlin defaults constructor, so absent flags
 * take their declared defaults. That constructor is looked up once and cached in a shared volatile
 * field.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * [JsonAdapter] to handle [OffersPolicyState] parsing
 */
@SuppressWarnings("ReturnCount", "all", "MemberNameEqualsClassName")
internal class OffersPolicyStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OffersPolicyState>() {

    /**
     * The order fixes what selectName returns: 0 for "enabled", 1 for "accepted", and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "accepted")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enabled")

    /**
     * Volatile so a cached constructor is seen across threads; a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OffersPolicyState>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OffersPolicyState").append(')')
    }

    override fun fromJson(reader: JsonReader): OffersPolicyState {
        var enabled: Boolean? = false
        var accepted: Boolean? = false
        // All bits are set at first, and reading a key clears its bit. A repeated key clears the
        // same bit again and overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "enabled", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    accepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accepted", "accepted", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0 and 1 gives 0xfffffffc, which is reached only when
        // both keys were read.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            OffersPolicyState(enabled as Boolean, accepted as Boolean)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: OffersPolicyState::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits tell this constructor which parameters take their defaults. For example,
            // mask0 = -2 after reading only "enabled" leaves "accepted" at its default. The null
            // fills the marker parameter.
            localConstructor.newInstance(enabled, accepted, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OffersPolicyState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("accepted")
        booleanAdapter.toJson(writer, value_.accepted)
        writer.endObject()
    }
}
