/*
 * Converts a Customer to and from a JSON object whose eight keys map onto its properties, with two
 * renamed: document_type becomes documentType and birthdate becomes birthDate. fromJson walks the
 * object once and matches each key by its index in options. It holds the values in nullable locals
 * and builds the Customer only after the closing brace, so both a JSON null and an absent key end
 * in an exception. toJson writes all eight keys in a fixed order. One String adapter serves seven
 * properties, and a Date adapter serves the birth date.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class CustomerJsonAdapter(moshi: Moshi) : JsonAdapter<Customer>() {

    /**
     * The order of keys here is what fromJson's when branches depend on, because selectName
     * returns the position in this list; inserting or reordering a key shifts every index after
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "surname",
        "email",
        "address",
        "document_type",
        "document",
        "birthdate",
        "gender"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi passed to the constructor
     * must have one registered or this lookup throws when the adapter is created.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "birthDate")

    override fun toString(): String {
        // The capacity 30 equals the result's length: 21 characters for the prefix, 8 for Customer
        // and 1 for the closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Customer").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Customer {
        reader.beginObject()
        var name: String? = null
        var surname: String? = null
        var email: String? = null
        var address: String? = null
        var documentType: String? = null
        var document: String? = null
        var birthDate: Date? = null
        var gender: String? = null
        while (reader.hasNext()) {
            // A repeated key is just read again and overwrites the local, so its last value wins;
            // -1 stands for a key not listed in options.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> surname = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("surname", "surname", reader)
                2 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                3 -> address = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("address", "address", reader)
                4 -> documentType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("documentType", "document_type", reader)
                5 -> document = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("document", "document", reader)
                6 -> birthDate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("birthDate", "birthdate", reader)
                7 -> gender = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gender", "gender", reader)
                -1 -> {
                    // Both skips are needed: skipName consumes the unknown key and skipValue its
                    // whole value, including nested objects or arrays, which keeps the reader
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several keys are absent the exception names
        // the first of them, for example name before gender.
        return Customer(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            documentType = documentType
                ?: throw Util.missingProperty("documentType", "document_type", reader),
            document = document ?: throw Util.missingProperty("document", "document", reader),
            birthDate = birthDate
                ?: throw Util.missingProperty("birthDate", "birthdate", reader),
            gender = gender ?: throw Util.missingProperty("gender", "gender", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Customer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("surname")
        stringAdapter.toJson(writer, value.surname)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("document_type")
        stringAdapter.toJson(writer, value.documentType)
        writer.name("document")
        stringAdapter.toJson(writer, value.document)
        writer.name("birthdate")
        dateAdapter.toJson(writer, value.birthDate)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.endObject()
    }
}
