/*
 * Reads and writes CurrencyAvailableRequest JSON with Moshi. fromJson records in mask which
 * optional card fields appeared. When both appeared, it calls the primary constructor; otherwise
 * it uses the reflected default-argument constructor so the class's own defaults fill the absent
 * fields. amount is required on both paths, and toJson always names all three keys.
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

class CurrencyAvailableRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CurrencyAvailableRequest>() {
  /**
   * card_number maps to index 0, card_id to 1 and amount to 2, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_number", "card_id", "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "amountToPay")

  @Volatile
  private var constructorRef: Constructor<CurrencyAvailableRequest>? = null

  override fun toString(): String = StringBuilder(46).apply {
      append("GeneratedJsonAdapter(").append("CurrencyAvailableRequest").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): CurrencyAvailableRequest {
    var cardNumber: String? = null
    var cardId: String? = null
    var amountToPay: String? = null
    // Bit 0 stands for cardNumber and bit 1 for cardId; a set bit means that parameter's default
    // is still wanted.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cardNumber = nullableStringAdapter.fromJson(reader)
          // -1 and 0xfffffffe clears bit 0; a JSON null still counts as present and stores null.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          cardId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          amountToPay = stringAdapter.fromJson(reader)
              ?: throw throw unexpectedNull("amountToPay", "amount", reader)
        }
      }
    }
    reader.endObject()
    // When both optional keys are seen, -1 without bits 0 and 1 is 0xfffffffc. If only card_number
    // came, mask is 0xfffffffe, and the else branch lets cardId take its default.
    if (mask == 0xfffffffc.toInt()) {
      return CurrencyAvailableRequest(
          cardNumber = cardNumber,
          cardId = cardId,
          amountToPay = amountToPay ?: throw throw missingProperty("amountToPay", "amount",
              reader)
      )
    } else {
      // This is cached in constructorRef after the first lookup; its arguments are the three
      // properties, the mask and a null marker.
      val localConstructor: Constructor<CurrencyAvailableRequest> = this.constructorRef ?:
          CurrencyAvailableRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          cardNumber,
          cardId,
          amountToPay ?: throw throw missingProperty("amountToPay", "amount", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CurrencyAvailableRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_number")
    nullableStringAdapter.toJson(writer, value_.cardNumber)
    writer.name("card_id")
    nullableStringAdapter.toJson(writer, value_.cardId)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amountToPay)
    writer.endObject()
  }
}
