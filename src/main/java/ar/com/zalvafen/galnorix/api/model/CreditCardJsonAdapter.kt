/*
 * Converts CreditCard objects to and from JSON with Moshi, mapping each Kotlin property to its
 * snake_case key. fromJson reads each field into a local and rejects explicit nulls on required
 * fields. It then builds the object through the primary constructor when id was present, or
 * otherwise through a reflected default-argument constructor cached in constructorRef. toJson
 * writes the same seven keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CreditCardJsonAdapter(moshi: Moshi) : JsonAdapter<CreditCard>() {
  /**
   * Key order sets the indices that selectName returns: number is 0, card_verification_value is 1,
   * and so on up to id at 6. The when branches in fromJson must follow this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number",
      "card_verification_value", "brand", "expiration_date", "name_on_card", "save_method", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  private val cardBrandAdapter: JsonAdapter<CardBrand> = moshi.adapter(CardBrand::class.java,
      emptySet(), "brand")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "saveInfo")

  /**
   * This nullable adapter is used only for id, so an explicit JSON null for id is accepted and
   * stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<CreditCard>? = null

  override fun toString(): String = StringBuilder(32).apply {
      append("GeneratedJsonAdapter(").append("CreditCard").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): CreditCard {
    var number: String? = null
    var ccv: String? = null
    var brand: CardBrand? = null
    var expirationDate: String? = null
    var nameOnCard: String? = null
    var saveInfo: Boolean? = null
    var id: String? = null
    // Each set bit marks a parameter still left to its default; -1 sets all 32 bits, and only bit
    // 6 (id, value 64) is ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returned -1 for a key not in options, so the name and its whole value are
          // skipped and unknown keys don't fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for a required field throws here; a key that never appears is caught
          // later by missingProperty.
          number = stringAdapter.fromJson(reader) ?: throw throw unexpectedNull("number", "number",
              reader)
        }
        1 -> ccv = stringAdapter.fromJson(reader) ?: throw throw unexpectedNull("ccv",
            "card_verification_value", reader)
        2 -> brand = cardBrandAdapter.fromJson(reader)
            ?: throw throw unexpectedNull("brand", "brand", reader)
        3 -> expirationDate = stringAdapter.fromJson(reader) ?: throw throw unexpectedNull(
            "expirationDate", "expiration_date", reader)
        4 -> nameOnCard = stringAdapter.fromJson(reader) ?: throw throw unexpectedNull(
            "nameOnCard", "name_on_card", reader)
        5 -> {
          saveInfo = booleanAdapter.fromJson(reader) ?: throw throw unexpectedNull("saveInfo",
              "save_method", reader)
        }
        6 -> {
          id = nullableStringAdapter.fromJson(reader)
          // 0xffffffff without 64 is 0xffffffbf, which marks id as supplied even when its JSON
          // value was null.
          mask = 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when id appeared, so the ordinary constructor can run; required fields that
    // never appeared still throw.
    if (mask == 0xffffffbf.toInt()) {
      return CreditCard(
          number = number ?: throw throw missingProperty("number", "number", reader),
          ccv = ccv ?: throw throw missingProperty("ccv", "card_verification_value", reader),
          brand = brand ?: throw throw missingProperty("brand", "brand", reader),
          expirationDate = expirationDate ?: throw throw missingProperty("expirationDate",
              "expiration_date", reader),
          nameOnCard = nameOnCard ?: throw throw missingProperty("nameOnCard", "name_on_card",
              reader),
          saveInfo = saveInfo ?: throw throw missingProperty("saveInfo", "save_method", reader),
          id = id)
    } else {
      // The reflected constructor takes the seven properties, then the Int mask and a marker; with
      // bit 6 still set, CreditCard supplies its own value for id.
      val localConstructor: Constructor<CreditCard> = this.constructorRef ?: CreditCard::class.java.
          getDeclaredConstructor(String::class.java, String::class.java, CardBrand::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      return localConstructor.newInstance(
      number ?: throw throw missingProperty("number", "number", reader),
          ccv ?: throw throw missingProperty("ccv", "card_verification_value", reader),
          brand ?: throw throw missingProperty("brand", "brand", reader),
          expirationDate ?: throw throw missingProperty("expirationDate", "expiration_date",
              reader),
          nameOnCard ?: throw throw missingProperty("nameOnCard", "name_on_card", reader),
          saveInfo ?: throw throw missingProperty("saveInfo", "save_method", reader),
          id, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreditCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("card_verification_value")
    stringAdapter.toJson(writer, value_.ccv)
    writer.name("brand")
    cardBrandAdapter.toJson(writer, value_.brand)
    writer.name("expiration_date")
    stringAdapter.toJson(writer, value_.expirationDate)
    writer.name("name_on_card")
    stringAdapter.toJson(writer, value_.nameOnCard)
    writer.name("save_method")
    booleanAdapter.toJson(writer, value_.saveInfo)
    // With a null id, whether this key is emitted depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
