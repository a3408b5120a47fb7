/*
 * Reads and writes PaymentCardData as a JSON object with snake_case keys, using one Moshi adapter
 * per value type. fromJson gathers fields in any order into nullable locals, while a bit mask
 * records whether "id" was seen, then checks the required fields after the object closes. When
 * "id" arrived, it calls the constructor directly. Otherwise it goes through a reflected
 * constructor that takes the mask and applies the default for "id". That constructor is looked up
 * once and kept in constructorRef for later calls.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentCardDataJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentCardData>() {

    /**
     * Order matters: each index returned by selectName picks a branch in fromJson, so the keys and
     * the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "security_code", "number", "expiration_date", "holder_name", "save_new_card"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "securityCode")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "saveNewCard")

    /**
     * Written after the first reflective lookup and volatile so other threads see it; a race
     * between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentCardData>? = null

    override fun fromJson(reader: JsonReader): PaymentCardData {
        var id: String? = null
        var securityCode: String? = null
        var number: String? = null
        var expirationDate: String? = null
        var holderName: String? = null
        var saveNewCard: Boolean? = null

        reader.beginObject()
        // Bit 0 stays set while "id" is absent, so the defaults constructor fills it in.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 (0xFFFFFFFE), so an explicit "id", even a
                    // JSON null, marks the field as supplied.
                    mask = mask and -0x2
                }
                // Required strings reject a JSON null here; a key that is absent altogether is
                // reported later by missingProperty.
                1 -> securityCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("securityCode", "security_code", reader)
                2 -> number = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("number", "number", reader)
                3 -> expirationDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expirationDate", "expiration_date", reader)
                4 -> holderName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("holderName", "holder_name", reader)
                5 -> saveNewCard = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("saveNewCard", "save_new_card", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only "id" has a default, so this mask value means every defaultable field was read and
        // the plain constructor is enough; required fields still throw if absent.
        if (mask == 0xFFFFFFFE.toInt()) {
            return PaymentCardData(
                id = id,
                securityCode = securityCode
                    ?: throw Util.missingProperty("securityCode", "security_code", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                expirationDate = expirationDate
                    ?: throw Util.missingProperty("expirationDate", "expiration_date", reader),
                holderName = holderName
                    ?: throw Util.missingProperty("holderName", "holder_name", reader),
                saveNewCard = saveNewCard
                    ?: throw Util.missingProperty("saveNewCard", "save_new_card", reader)
            )
        }

        // The extra Int carries the mask, and the last parameter takes the marker, passed as null;
        // Kotlin uses the set mask bits to substitute default values.
        val ctor = constructorRef ?: PaymentCardData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // With mask -1, bit 0 tells the constructor to ignore the null id argument and use its
        // default instead.
        return ctor.newInstance(
            id,
            securityCode ?: throw Util.missingProperty("securityCode", "security_code", reader),
            number ?: throw Util.missingProperty("number", "number", reader),
            expirationDate ?: throw Util.missingProperty("expirationDate", "expiration_date", reader),
            holderName ?: throw Util.missingProperty("holderName", "holder_name", reader),
            saveNewCard ?: throw Util.missingProperty("saveNewCard", "save_new_card", reader),
            mask,
            null
        )
    }

    /**
     * Writes all six keys, id included, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentCardData?) {
        val payload = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, payload.id)
        writer.name("security_code")
        stringAdapter.toJson(writer, payload.securityCode)
        writer.name("number")
        stringAdapter.toJson(writer, payload.number)
        writer.name("expiration_date")
        stringAdapter.toJson(writer, payload.expirationDate)
        writer.name("holder_name")
        stringAdapter.toJson(writer, payload.holderName)
        writer.name("save_new_card")
        booleanAdapter.toJson(writer, payload.saveNewCard)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentCardData)"
}
