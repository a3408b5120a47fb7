/*
 * Maps CardPaymentMethodDetail to JSON, reading card_brand through the CardDetail adapter and
 * number as a String. Only number has a default, so mask0 tracks only bit 1. card_brand is
 * required on both construction paths, and its absence throws missingProperty.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardPaymentMethodDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardPaymentMethodDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("card_brand", "number")

    /**
     * Nested objects are delegated to the adapter Moshi resolves for CardDetail, so its own
     * default handling applies inside card_brand.
     */
    private val cardDetailAdapter: JsonAdapter<CardDetail> = moshi.adapter<CardDetail>(CardDetail::class.java,
            emptySet(), "cardData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "number")

    @Volatile
    private var constructorRef: Constructor<CardPaymentMethodDetail>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CardPaymentMethodDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): CardPaymentMethodDetail {
        var cardData: CardDetail? = null
        var number: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No mask bit is cleared here because cardData has no default; bit 0 stays set
                    // throughout.
                    cardData = cardDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardData",
                        "card_brand", reader)
                }
                1 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to 0xfffffffd only when number was read. Example: {"card_brand":{"name":"x"}}
        // leaves mask0 at -1, so the reflective constructor runs and number falls back to the
        // empty string.
        if (mask0 == 0xfffffffd.toInt()) {
            return CardPaymentMethodDetail(
                cardData = cardData ?: throw Util.missingProperty("cardData", "card_brand", reader),
                number = number as String
            )
        } else {
            // Looked up once and cached in the volatile constructorRef; the extra Int and marker
            // parameters belong to Kotlin's synthetic defaults constructor.
            val localConstructor: Constructor<CardPaymentMethodDetail> =
                    this.constructorRef ?:
                    CardPaymentMethodDetail::class.java.getDeclaredConstructor(CardDetail::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // number is null on this path and is replaced by its default because bit 1 of mask0 is
            // still set.
            return localConstructor.newInstance(
                cardData ?: throw Util.missingProperty("cardData", "card_brand", reader),
                    number,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CardPaymentMethodDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("card_brand")
        cardDetailAdapter.toJson(writer, value.cardData)
        writer.name("number")
        // number is not declared as a property in this class, so value.number is read from the
        // superclass the constructor passed it to.
        stringAdapter.toJson(writer, value.number)
        writer.endObject()
    }
}
