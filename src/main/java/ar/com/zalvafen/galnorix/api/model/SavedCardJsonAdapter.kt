/*
 * Converts between SavedCard and a JSON object with seven snake_case keys, each mapped to one
 * constructor argument. fromJson reads keys in any order into local nullables and skips unknown
 * ones, then builds the card. Six fields must be present and non-null, while card_type may be null
 * or absent. A bit mask tracks whether card_type appeared and picks between the plain constructor
 * and a reflective default-values constructor cached in constructorRef. toJson writes all seven
 * keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Adapter for [SavedCard]
 */
class SavedCardJsonAdapter(moshi: Moshi) : JsonAdapter<SavedCard>() {

    /**
     * selectName returns the index in this list, so the order here fixes the case numbers 0 to 6
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "card_type", "is_expired", "saved_type", "can_be_removed", "number", "card_brand")
    /**
     * Shared by id and number; booleanAdapter below is likewise shared by is_expired and
     * can_be_removed.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableCardTypeAdapter: JsonAdapter<CardType?> =
            moshi.adapter(CardType::class.java, emptySet(), "cardType")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isExpired")
    private val listOfSavedTypeAdapter: JsonAdapter<List<SavedType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SavedType::class.java),
                    emptySet(), "savedType")
    private val cardBrandAdapter: JsonAdapter<CardBrand> =
            moshi.adapter(CardBrand::class.java, emptySet(), "brand")

    // Cached constructor that takes the default-values mask, used when card_type is absent.
    @Volatile
    private var constructorRef: Constructor<SavedCard>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SavedCard" + ")"
    }

    override fun fromJson(reader: JsonReader): SavedCard {
        var id: String? = null
        var cardType: CardType? = null
        var isExpired: Boolean? = null
        var savedType: List<SavedType>? = null
        var canRemoved: Boolean? = null
        var number: String? = null
        var brand: CardBrand? = null
        // All bits set at the start; clearing bit 1 (value 2) records that card_type, the second
        // constructor parameter, was read.
        var mask0 = -1

        reader.beginObject()
        
        @Suppress("LoopWithTooManyJumpStatements")
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // An explicit JSON null is kept as null, and the mask is still cleared below,
                    // so an explicit null does not fall back to the constructor default.
                    cardType = nullableCardTypeAdapter.fromJson(reader)
                    // card_type is present, so its default value is not needed.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 ->
                    isExpired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isExpired", "is_expired", reader)
                3 ->
                    savedType = listOfSavedTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "savedType", "saved_type", reader)
                4 ->
                    canRemoved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canRemoved", "can_be_removed", reader)
                5 ->
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "number", "number", reader)
                6 ->
                    brand = cardBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "brand", "card_brand", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with card_type present, -1 and 0xfffffffd gives 0xfffffffd (-3), so the plain
        // constructor is used; when card_type is absent the mask stays -1 and the else branch lets
        // SavedCard apply its own default for cardType.
        if (mask0 == 0xfffffffd.toInt()) {
            return SavedCard(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    cardType = cardType,
                    isExpired = isExpired ?: throw Util.missingProperty("isExpired", "is_expired", reader),
                    savedType = savedType ?: throw Util.missingProperty("savedType", "saved_type", reader),
                    canRemoved = canRemoved ?: throw Util.missingProperty(
                        "canRemoved", "can_be_removed", reader),
                    number = number ?: throw Util.missingProperty("number", "number", reader),
                    brand = brand ?: throw Util.missingProperty("brand", "card_brand", reader)
            )
        } else {
            // The lookup by exact parameter types, ending with the int mask and the constructor
            // marker, runs on the first call that lacks card_type and is stored for later calls;
            // if SavedCard's parameter list changes, this list must change with it.
            val localConstructor: Constructor<SavedCard> = this.constructorRef
                    ?: SavedCard::class.java.getDeclaredConstructor(
                            String::class.java,
                            CardType::class.java,
                            Boolean::class.javaPrimitiveType,
                            List::class.java,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            CardBrand::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // cardType is passed as null here, but bit 1 of mask0 is set, so the default-values
            // constructor uses the declared default instead. Missing required fields still throw
            // before any instance is built.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    cardType,
                    isExpired ?: throw Util.missingProperty("isExpired", "is_expired", reader),
                    savedType ?: throw Util.missingProperty("savedType", "saved_type", reader),
                    canRemoved ?: throw Util.missingProperty("canRemoved", "can_be_removed", reader),
                    number ?: throw Util.missingProperty("number", "number", reader),
                    brand ?: throw Util.missingProperty("brand", "card_brand", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SavedCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same names as in options, one per constructor field, so
        // fromJson can read back any output of this method.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("card_type")
        nullableCardTypeAdapter.toJson(writer, value.cardType)
        writer.name("is_expired")
        booleanAdapter.toJson(writer, value.isExpired)
        writer.name("saved_type")
        listOfSavedTypeAdapter.toJson(writer, value.savedType)
        writer.name("can_be_removed")
        booleanAdapter.toJson(writer, value.canRemoved)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("card_brand")
        cardBrandAdapter.toJson(writer, value.brand)
        writer.endObject()
    }
}
