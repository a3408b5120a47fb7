/*
 * Maps DebtInfoModal to a JSON object whose keys match its property names and uses one nullable
 * Money adapter for both fields, so JSON null is accepted for either. fromJson clears one mask bit
 * for each key it meets. When both keys appeared, it calls the constructor directly; otherwise it
 * passes the mask to a cached reflective constructor so that absent fields take their Kotlin
 * default. toJson always writes both keys and passes null fields to the Money adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

class DebtInfoModalJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<DebtInfoModal>() {

    private val options: JsonReader.Options = JsonReader.Options.of("remainingDebt", "netCreditToRecharge")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
        kotlin.collections.emptySet(), "remainingDebt")

    @Volatile
    private var constructorRef: Constructor<DebtInfoModal>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("DebtInfoModal").append(')')
        }

    override fun fromJson(reader: JsonReader): DebtInfoModal {
        var remainingDebt: Money? = null
        var netCreditToRecharge: Money? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    remainingDebt = nullableMoneyAdapter.fromJson(reader)
                    // Bit 0 tracks remainingDebt and bit 1 tracks netCreditToRecharge; a cleared
                    // bit means the value came from JSON, even if it was null.
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    netCreditToRecharge = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, so both keys were read. If only remainingDebt came,
        // mask0 is 0xfffffffd; bit 1 stays set, and the constructor below defaults
        // netCreditToRecharge.
        if (mask0 == 0xffff_fffc.toInt()) {
            return DebtInfoModal(
                remainingDebt = remainingDebt,
                netCreditToRecharge = netCreditToRecharge
            )
        }
        val localConstructor: Constructor<DebtInfoModal> = this.constructorRef ?:
                DebtInfoModal::class.java.getDeclaredConstructor(Money::class.java, Money::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(
            remainingDebt,
            netCreditToRecharge,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DebtInfoModal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remainingDebt")
        nullableMoneyAdapter.toJson(writer, value_.remainingDebt)
        writer.name("netCreditToRecharge")
        nullableMoneyAdapter.toJson(writer, value_.netCreditToRecharge)
        writer.endObject()
    }
}
