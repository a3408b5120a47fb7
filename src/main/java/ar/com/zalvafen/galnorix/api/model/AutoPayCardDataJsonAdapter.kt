/*
 * Reads and writes AutoPayCardData as a JSON object with keys id, number, expiration and
 * security_code, all through one shared nullable String adapter. fromJson records in a bit mask
 * which keys appeared. It then builds the object with the plain constructor, or through a
 * reflectively found Kotlin defaults constructor so that absent keys take their declared defaults.
 * toJson writes all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutoPayCardDataJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayCardData>() {

    /**
     * selectName returns the position in this list, so this order must match the when branches in
     * fromJson; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "expiration",
            "security_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<AutoPayCardData>? = null

    /**
     * Capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AutoPayCardData").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPayCardData = reader.run {
        beginObject()
        var id: String? = null
        var number: String? = null
        var expiration: String? = null
        var securityCode: String? = null
        // Each bit starts set and is cleared when its key is read, from bit 0 for id through bit 3
        // for security_code; an explicit JSON null still clears the bit, so it replaces the
        // default.
        var mask0 = 0xffffffff.toInt()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    number = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    expiration = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    securityCode = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // When all four keys are seen, the mask is 0xfffffff0. If only id and number are read, it
        // is 0xfffffffc, and set bits 2 and 3 send expiration and securityCode to their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
             return@run AutoPayCardData(
                id = id,
                number = number,
                expiration = expiration,
                securityCode = securityCode
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = AutoPayCardData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this@AutoPayCardDataJsonAdapter.constructorRef = localConstructor
            }
            return@run localConstructor.newInstance(
                id,
                number,
                expiration,
                securityCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutoPayCardData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)

        writer.name("expiration")
        nullableStringAdapter.toJson(writer, value_.expiration)

        writer.name("security_code")
        nullableStringAdapter.toJson(writer, value_.securityCode)

        writer.endObject()
    }
}
