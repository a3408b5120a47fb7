/*
 * Converts HomeCatitOwner to and from JSON with the keys name, document, email and
 * payment_reference. fromJson collects each key into a local, skips unknown keys and builds the
 * owner once the object closes. name and document are required, while email and payment_reference
 * may be null or absent. toJson writes all four keys in that order.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeCatitOwnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCatitOwner>() {
    /**
     * Option indices 0 to 3 match the when branches in fromJson, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "document", "email", "payment_reference")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * This separate nullable adapter lets email and payment_reference accept JSON null without
     * throwing, unlike the fields read through stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): HomeCatitOwner {
        var name: String? = null
        var document: String? = null
        var email: String? = null
        var paymentReference: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name throws at once; an absent name throws only after endObject,
                // through missingProperty.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> document = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("document", "document", reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> paymentReference = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"name":"A","document":"1"} the result has email and paymentReference set to
        // null.
        return HomeCatitOwner(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            document = document ?: throw Util.missingProperty("document", "document", reader),
            email = email,
            paymentReference = paymentReference
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeCatitOwner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("document")
        stringAdapter.toJson(writer, value_.document)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("payment_reference")
        nullableStringAdapter.toJson(writer, value_.paymentReference)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HomeCatitOwner").append(')')
    }
}
