/*
 * Maps Promotion to and from a JSON object whose keys are the snake_case names in options, with
 * description required and the other six optional. fromJson reads keys in any order, records which
 * optional keys it saw by clearing bits in mask0, and after endObject checks the required
 * description before choosing a constructor. A complete object goes to the primary constructor.
 * Otherwise a bit-mask constructor, found once by reflection and cached in constructorRef, applies
 * Promotion's declared defaults to whatever was missing. toJson writes all seven keys in
 * declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class PromotionJsonAdapter(moshi: Moshi): JsonAdapter<Promotion>() {
    /**
     * The position of each key in this list is the value the when in fromJson matches, so the key
     * order here and the branch numbers there must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "date_applied", "period", "gift_info", "final_price",
        "method", "discount")

    /**
     * The nullable string fields share one adapter, so the "dateApplied" label on it only shows in
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dateApplied")
    /**
     * Each delegate adapter is obtained from moshi once, when this adapter is built, and reused on
     * every call.
     */
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "finalPrice")
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "discount")

    @Volatile
    private var constructorRef: Constructor<Promotion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Promotion)"

    override fun fromJson(reader: JsonReader): Promotion {
        var description: String? = null
        var dateApplied: String? = null
        var period: String? = null
        var giftInfo: String? = null
        var finalPrice: Money? = null
        var method: String? = null
        var discount: BigDecimal? = null
        // Bits 1 to 6 mark dateApplied, period, giftInfo, finalPrice, method and discount as absent until they are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for description throws at once; a missing description is only
                // reported after the object ends.
                0 -> description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                1 -> {
                    dateApplied = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    period = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    giftInfo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // Unlike the other optional keys, final_price rejects an explicit null: when
                    // absent it falls back to the default Money(BigDecimal.ZERO, "", "", ""), but
                    // when present it must decode to a non-null Money.
                    finalPrice = this.moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finalPrice",
                        "final_price", reader)
                    // Bit 4 is cleared only after a non-null Money is stored, which is what lets
                    // the fast path below cast finalPrice to Money.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    method = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    discount = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties present: call the primary constructor directly
        if (mask0 == 0xffffff81.toInt()) {
            return Promotion(description = description ?: throw Util.missingProperty("description", "description", reader),
            dateApplied = dateApplied,
                period = period, giftInfo = giftInfo, finalPrice = finalPrice as Money, method = method, discount = discount)
        } else {
            // The reflective signature is the seven parameter types followed by an Int for the
            // mask and the marker class; a property added to Promotion must also be added to this
            // list, to the newInstance arguments and to the mask values.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Promotion> = this.constructorRef ?:
            Promotion::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Money::class.java, String::class.java, BigDecimal::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A null finalPrice is passed when final_price was absent; because bit 4 is still set
            // in mask0, the constructor substitutes the default Money instead.
            return localConstructor.newInstance(
                    description ?: throw Util.missingProperty("description", "description", reader),
                dateApplied,
                    period, giftInfo, finalPrice, method, discount, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Promotion?) {
        // Null promotions are refused; write them through nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("date_applied")
        this.nullableStringAdapter.toJson(writer, value_.dateApplied)
        writer.name("period")
        this.nullableStringAdapter.toJson(writer, value_.period)
        writer.name("gift_info")
        this.nullableStringAdapter.toJson(writer, value_.giftInfo)
        writer.name("final_price")
        this.moneyAdapter.toJson(writer, value_.finalPrice)
        writer.name("method")
        this.nullableStringAdapter.toJson(writer, value_.method)
        writer.name("discount")
        this.nullableBigDecimalAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }
}
