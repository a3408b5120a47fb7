/*
 * Converts AvailableCreditMobile to and from JSON with Moshi, mapping snake_case keys to the class
 * properties. Reading walks the object once and keeps the last value seen for each known key. It
 * skips unknown keys and builds the instance only after endObject, throwing if wallet is absent or
 * null. Writing emits all four keys in a fixed order, null values included.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.util.Date

class AvailableCreditMobileJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableCreditMobile>() {

    /**
     * Option indexes follow this key order, and the branches in fromJson depend on it; for
     * example, "pill_text" selects 2 and "tooltip_text" selects 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wallet", "expiration_date", "pill_text", "tooltip_text")

    private val walletCreditAdapter: JsonAdapter<WalletCredit> = moshi.adapter(WalletCredit::class.java, emptySet(), "wallet")
    private val nullableDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "expirationDate")
    /**
     * This one string adapter serves both pill_text and tooltip_text.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pillText")

    override fun fromJson(reader: JsonReader): AvailableCreditMobile {
        reader.beginObject()
        var wallet: WalletCredit? = null
        var expirationDate: Date? = null
        var pillText: String? = null
        var tooltipText: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is consumed together with its value, so extra fields in
                    // the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for wallet is rejected here, while a missing wallet key is
                // caught only after the loop when the object is built.
                0 -> wallet = walletCreditAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wallet", "wallet", reader)
                1 -> expirationDate = nullableDateAdapter.fromJson(reader)
                2 -> pillText = nullableStringAdapter.fromJson(reader)
                3 -> tooltipText = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AvailableCreditMobile(
          wallet = wallet ?: throw Util.missingProperty("wallet", "wallet", reader),
          expirationDate = expirationDate,
          pillText = pillText,
          tooltipText = tooltipText
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailableCreditMobile?) {
        if (value_ == null) {
            // A null root value is refused; callers that need to write null must wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }


        writer.beginObject()
        writer.name("wallet")
        walletCreditAdapter.toJson(writer, value_.wallet)

        writer.name("expiration_date")
        nullableDateAdapter.toJson(writer, value_.expirationDate)

        writer.name("pill_text")
        nullableStringAdapter.toJson(writer, value_.pillText)

        writer.name("tooltip_text")
        nullableStringAdapter.toJson(writer, value_.tooltipText)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"AvailableCreditMobile"})"
}
