/*
 * Converts Money to and from a JSON object with the keys value, currency, symbol, formatted and
 * formatted_extended. Each field is handled by an adapter obtained once from the Moshi instance at
 * construction. fromJson matches keys by their position in options, so the indexes in its when
 * must follow the order of names there. The first four keys must be present and non-null, while
 * formatted_extended may be missing or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.FormattedExtended
import java.math.BigDecimal

class MoneyJsonAdapter(moshi: Moshi) : JsonAdapter<Money>() {
   /**
    * selectName returns the index of a key in this list, 0 for value through 4 for
    * formatted_extended, and -1 for any key not listed.
    */
   private val options: JsonReader.Options =
       JsonReader.Options.of("value", "currency", "symbol", "formatted", "formatted_extended")

   private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
       moshi.adapter(BigDecimal::class.java, kotlin.collections.emptySet(), "value")

   /**
    * This single String adapter serves currency, symbol and formatted alike.
    */
   private val stringAdapter: JsonAdapter<String> =
       moshi.adapter(String::class.java, kotlin.collections.emptySet(), "currency")

   private val nullableFormattedExtendedAdapter: JsonAdapter<FormattedExtended?> =
       moshi.adapter(FormattedExtended::class.java, kotlin.collections.emptySet(), "formattedExtended")

   override fun toString(): String =
       (
               StringBuilder(27)
                   .append("GeneratedJsonAdapter(")
                   .append("Money")
                   .append(')')
               ).toString()

   /**
    * Each local starts as null, so a null after the loop means the key never appeared and
    * missingProperty reports it. An explicit JSON null for a required key fails earlier, inside
    * the loop, through unexpectedNull.
    */
   override fun fromJson(reader: JsonReader): Money {
      var value: BigDecimal? = null
      var currency: String? = null
      var symbol: String? = null
      var formatted: String? = null
      var formattedExtended: FormattedExtended? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> value = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)

            2 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)

            3 -> formatted = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formatted", "formatted", reader)

            // A JSON null here is kept as null instead of throwing, like a missing
            // formatted_extended key.
            4 -> formattedExtended = nullableFormattedExtendedAdapter.fromJson(reader)

            -1 -> {
               // Unknown keys are consumed together with their values, so extra fields in the
               // input do not stop parsing.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // If a key repeats in the input, the later value has overwritten the earlier one, so the
      // last occurrence wins.
      return Money(
          value ?: throw Util.missingProperty("value__", "value", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          formatted ?: throw Util.missingProperty("formatted", "formatted", reader),
          formattedExtended
      )
   }

   /**
    * Writes all five keys on every call, in a fixed order, and hands a null formattedExtended to
    * the nullable adapter to write.
    */
   override fun toJson(writer: JsonWriter, value_: Money?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("value")
      bigDecimalAdapter.toJson(writer, value_.value)
      writer.name("currency")
      stringAdapter.toJson(writer, value_.currency)
      writer.name("symbol")
      stringAdapter.toJson(writer, value_.symbol)
      writer.name("formatted")
      stringAdapter.toJson(writer, value_.formatted)
      writer.name("formatted_extended")
      nullableFormattedExtendedAdapter.toJson(writer, value_.formattedExtended)
      writer.endObject()
   }
}
