/*
 * Converts NewCardRequestModel to and from JSON by hand, using Moshi's streaming reader and
 * writer. fromJson walks the object once, matches each key against a fixed option list and hands
 * the value to a per-type adapter, then checks that all five required fields arrived before it
 * builds the model. toJson writes all six keys in a fixed order. The adapters are built once in
 * the constructor from the given Moshi instance and reused for every call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewCardRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewCardRequestModel>() {

    /**
     * selectName returns the index of a matching key in this list, so the order here fixes the
     * branch numbers used in fromJson; a key not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "type", "security_code", "expiration_date", "brand", "save")
    /**
     * One String adapter serves number, security_code and expiration_date.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")
    private val cardTypeAdapter: JsonAdapter<CardType> = moshi.adapter(CardType::class.java, emptySet(), "type")
    private val cardBrandAdapter: JsonAdapter<CardBrand> = moshi.adapter(CardBrand::class.java, emptySet(), "brand")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "save")

    override fun fromJson(reader: JsonReader): NewCardRequestModel {
        var isSave = true
        // -33 marks that "save" was present; otherwise its default applies
        var markerByteCode = -1
        // These slots stay null until their key is read, and a repeated key simply overwrites the
        // earlier value.
        var number: String? = null
        var type: CardType? = null
        var securityCode: String? = null
        var expirationDate: String? = null
        var brand: CardBrand? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    number = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a key that never appears is
                    // caught only after the whole object has been read.
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
                1 -> {
                    type = this.cardTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    securityCode = this.stringAdapter.fromJson(reader)
                    if (securityCode == null) {
                        throw Util.unexpectedNull("securityCode", "security_code", reader)
                    }
                }
                3 -> {
                    expirationDate = this.stringAdapter.fromJson(reader)
                    if (expirationDate == null) {
                        throw Util.unexpectedNull("expirationDate", "expiration_date", reader)
                    }
                }
                4 -> {
                    brand = this.cardBrandAdapter.fromJson(reader)
                    if (brand == null) {
                        throw Util.unexpectedNull("brand", "brand", reader)
                    }
                }
                5 -> {
                    isSave = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("save", "save", reader)
                    markerByteCode = -33
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required fields are checked in declaration order, so the error names the first
        // absent one; for example, an object lacking both type and brand reports type.
        if (number == null) {
            throw Util.missingProperty("number", "number", reader)
        } else if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        } else if (securityCode == null) {
            throw Util.missingProperty("securityCode", "security_code", reader)
        } else if (expirationDate == null) {
            throw Util.missingProperty("expirationDate", "expiration_date", reader)
        } else if (brand == null) {
            throw Util.missingProperty("brand", "brand", reader)
        }
        return NewCardRequestModel(
                number,
                type,
                securityCode,
                expirationDate,
                brand,
                if (markerByteCode == -33) isSave else true)
    }

    /**
     * Unlike reading, writing always emits save, even when it holds the default true; a null model
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NewCardRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        this.stringAdapter.toJson(writer, value_.number)
        writer.name("type")
        this.cardTypeAdapter.toJson(writer, value_.type)
        writer.name("security_code")
        this.stringAdapter.toJson(writer, value_.securityCode)
        writer.name("expiration_date")
        this.stringAdapter.toJson(writer, value_.expirationDate)
        writer.name("brand")
        this.cardBrandAdapter.toJson(writer, value_.brand)
        writer.name("save")
        this.booleanAdapter.toJson(writer, value_.save)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NewCardRequestModel)"
}
