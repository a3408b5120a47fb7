/*
 * Converts CreditCardData to and from a JSON object with snake_case keys. fromJson reads the
 * object once, matches each key against options, skips unknown keys and records in a bit mask
 * which optional fields appeared. It then builds the object either through the primary constructor
 * or through the Kotlin default-arguments constructor, which is found by reflection and cached in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreditCardDataJsonAdapter(moshi: Moshi): JsonAdapter<CreditCardData>() {

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "securityCode")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "saveNewCard")

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that index, so reordering the list changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "number", "type",
            "brand_name", "security_code", "expiration_date", "save_new_card")

    override fun toString(): String = "GeneratedJsonAdapter(CreditCardData)"

    override fun fromJson(reader: JsonReader): CreditCardData? {
        // The mask starts with every bit set, and reading each optional field clears that field's
        // bit: id 0x1, number 0x2, type 0x4, brand_name 0x8, expiration_date 0x20, save_new_card
        // 0x40. Bit 0x10 belongs to securityCode, which is required, so it is never cleared.
        var mutableConstructorMask = -1

        var id: String? = null
        var number: String? = null
        var type: String? = null
        var brandName: String? = null
        var securityCode: String? = null
        var expirationDate: String? = null
        var saveNewCard: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mutableConstructorMask = mutableConstructorMask and 0x1.inv()
                }

                1 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mutableConstructorMask = mutableConstructorMask and 0x2.inv()
                }

                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mutableConstructorMask = mutableConstructorMask and 0x4.inv()
                }

                3 -> {
                    brandName = nullableStringAdapter.fromJson(reader)
                    mutableConstructorMask = mutableConstructorMask and 0x8.inv()
                }

                4 -> {
                    // An explicit JSON null for this key fails at once, while a missing key is
                    // reported later by missingProperty. No mask bit is cleared because this
                    // parameter has no default.
                    securityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityCode",
                            "security_code", reader)
                }

                5 -> {
                    expirationDate = nullableStringAdapter.fromJson(reader)
                    mutableConstructorMask = mutableConstructorMask and 0x20.inv()
                }

                6 -> {
                    saveNewCard = nullableBooleanAdapter.fromJson(reader)
                    mutableConstructorMask = mutableConstructorMask and 0x40.inv()
                }
            }
        }

        reader.endObject()

        // All optional properties were present, so the primary constructor can be used directly
        return if (mutableConstructorMask == 0xffffff90.toInt()) {
            CreditCardData(
                    id = id,
                    number = number,
                    type = type,
                    brandName = brandName,
                    securityCode = securityCode ?: throw Util.missingProperty("securityCode",
                            "security_code", reader),
                    expirationDate = expirationDate,
                    saveNewCard = saveNewCard
            )
        } else {
            // This synthetic constructor takes the seven values, the mask and a marker argument,
            // and the set bits tell it which parameters to replace with their defaults. It is
            // looked up on first use and stored in constructorRef for later calls.
            val localConstructor: Constructor<CreditCardData> = this.constructorRef ?:
            CreditCardData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).let {
                this.constructorRef = it
                it
            }

            localConstructor.newInstance(
                    id,
                    number,
                    type,
                    brandName,
                    securityCode ?: throw Util.missingProperty("securityCode", "security_code", reader),
                    expirationDate,
                    saveNewCard,
                    mutableConstructorMask,
                    null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<CreditCardData>? = null

    override fun toJson(writer: JsonWriter, value: CreditCardData?) {
        // A null value throws here instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")

        writer.apply {
            beginObject()
            // Each of the seven names is written in the same order as options, and nullable fields
            // go through the nullable adapters.
            name("id")
            nullableStringAdapter.toJson(writer, value.id)
            name("number")
            nullableStringAdapter.toJson(writer, value.number)
            name("type")
            nullableStringAdapter.toJson(writer, value.type)
            name("brand_name")
            nullableStringAdapter.toJson(writer, value.brandName)
            name("security_code")
            stringAdapter.toJson(writer, value.securityCode)
            name("expiration_date")
            nullableStringAdapter.toJson(writer, value.expirationDate)
            name("save_new_card")
            nullableBooleanAdapter.toJson(writer, value.saveNewCard)
            endObject()
        }
    }
}
