/*
 * Converts Customer objects to and from JSON objects with Moshi, mapping snake_case keys to
 * constructor parameters. fromJson reads keys in any order into locals and rejects JSON null for
 * every field except the two segments and email. It also records in a bit mask which of the
 * thirteen keys appeared. When all thirteen are present it calls the Customer constructor
 * directly. Otherwise it passes the mask to Customer's default-arguments constructor, which it
 * looks up once by reflection and caches. toJson writes every property back under the same keys,
 * in a fixed order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerJsonAdapter(moshi: Moshi) : JsonAdapter<Customer>() {

    /**
     * Key order here fixes the indexes that selectName returns in fromJson: index i is the
     * constructor parameter at position i and also bit i of the mask. Inserting or moving a key
     * therefore means renumbering the when branches, the mask constants and the reflective
     * parameter list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("document",
            "document_type", "gender", "name", "surname", "marketing_cloud",
            "marketing_cloud_hashed", "country", "convergent", "segment_level_1",
            "segment_level_2", "email", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "document")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "convergent")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "segmentLevel1")

    private val clientTypeAdapter: JsonAdapter<ClientType> = moshi.adapter(ClientType::class.java, emptySet(), "type")

    /**
     * Caches the default-arguments constructor across calls. Volatile makes a stored value visible
     * to other threads. Two threads that race may both do the lookup, and each stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Customer>? = null

    override fun toString(): String {
        // Capacity 30 is the exact length of GeneratedJsonAdapter(Customer): 21 characters of
        // prefix, 8 for the class name and 1 for the closing parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Customer").append(')') }
    }

    override fun fromJson(reader: JsonReader): Customer {
        var document: String? = null
        var documentType: String? = null
        var gender: String? = null
        var name: String? = null
        var surname: String? = null
        var marketingCloudClientId: String? = null
        var marketingCloudHashed: String? = null
        var country: String? = null
        // Starts as false rather than null so that, when convergent is absent, the reflective call
        // has a non-null value to unbox for the primitive boolean parameter. The still-set mask
        // bit makes the constructor ignore it.
        var convergent: Boolean? = false
        var segmentLevel1: String? = null
        var segmentLevel2: String? = null
        var email: String? = null
        var type: ClientType? = null

        // All 32 bits start set, and reading a key clears the bit equal to its options index. For
        // example, document clears bit 0 via 0xFFFFFFFE and type clears bit 12 via 0xFFFFEFFF. A
        // repeated key clears the same bit again, and its later value replaces the earlier one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options. The name and its whole value, nested or not,
            // are skipped, so unknown keys do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    document = stringAdapter.fromJson(reader)
                    if (document == null) {
                        // Required strings reject an explicit JSON null here, and the error names
                        // both the Kotlin property and the JSON key.
                        throw Util.unexpectedNull("document", "document", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    documentType = stringAdapter.fromJson(reader)
                    if (documentType == null) {
                        throw Util.unexpectedNull("documentType", "document_type", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    gender = stringAdapter.fromJson(reader)
                    if (gender == null) {
                        throw Util.unexpectedNull("gender", "gender", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    surname = stringAdapter.fromJson(reader)
                    if (surname == null) {
                        throw Util.unexpectedNull("surname", "surname", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    marketingCloudClientId = stringAdapter.fromJson(reader)
                    if (marketingCloudClientId == null) {
                        throw Util.unexpectedNull("marketingCloudClientId",
                                "marketing_cloud", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    marketingCloudHashed = stringAdapter.fromJson(reader)
                    if (marketingCloudHashed == null) {
                        throw Util.unexpectedNull("marketingCloudHashed",
                                "marketing_cloud_hashed", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    convergent = booleanAdapter.fromJson(reader)
                    if (convergent == null) {
                        throw Util.unexpectedNull("convergent", "convergent", reader)
                    }
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    // The segment and email keys accept JSON null. Reading one still clears its
                    // bit, so an explicit null reaches the constructor as null instead of being
                    // replaced by the parameter's default.
                    segmentLevel1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    segmentLevel2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    type = clientTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFE000 is -1 with bits 0 through 12 cleared, which happens only when all thirteen
        // keys were read; the null checks above then guarantee every !! below. Example: a body
        // without email leaves bit 11 set, giving 0xFFFFE800, so the reflective branch runs.
        return if (mask0 == 0xFFFFE000.toInt()) {
            // All parameters with defaults are provided.
            Customer(
                    document = document!!,
                    documentType = documentType!!,
                    gender = gender!!,
                    name = name!!,
                    surname = surname!!,
                    marketingCloudClientId = marketingCloudClientId!!,
                    marketingCloudHashed = marketingCloudHashed!!,
                    country = country!!,
                    convergent = convergent!!,
                    segmentLevel1 = segmentLevel1,
                    segmentLevel2 = segmentLevel2,
                    email = email,
                    type = type!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Customer>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list mirrors the thirteen constructor types in order, followed by
                // the Int mask and the marker type that select the default-arguments constructor.
                // Any change to Customer's parameters must be matched here and in the newInstance
                // arguments.
                localConstructor = Customer::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, ClientType::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Missing keys are passed as null, or false for convergent, with their mask bits still
            // set, so the constructor substitutes its declared default for each one.
            localConstructor.newInstance(
                    document,
                    documentType,
                    gender,
                    name,
                    surname,
                    marketingCloudClientId,
                    marketingCloudHashed,
                    country,
                    convergent,
                    segmentLevel1,
                    segmentLevel2,
                    email,
                    type,
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Customer?) {
        // Null values are rejected rather than written; a caller that needs JSON null must wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written with the same names that options reads, so this adapter's output parses
        // back through fromJson.
        writer.beginObject()
        writer.name("document")
        stringAdapter.toJson(writer, value.document)

        writer.name("document_type")
        stringAdapter.toJson(writer, value.documentType)

        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("surname")
        stringAdapter.toJson(writer, value.surname)

        writer.name("marketing_cloud")
        stringAdapter.toJson(writer, value.marketingCloudClientId)

        writer.name("marketing_cloud_hashed")
        stringAdapter.toJson(writer, value.marketingCloudHashed)

        writer.name("country")
        stringAdapter.toJson(writer, value.country)

        writer.name("convergent")
        booleanAdapter.toJson(writer, value.convergent)

        writer.name("segment_level_1")
        nullableStringAdapter.toJson(writer, value.segmentLevel1)

        writer.name("segment_level_2")
        nullableStringAdapter.toJson(writer, value.segmentLevel2)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("type")
        clientTypeAdapter.toJson(writer, value.type)

        writer.endObject()
    }
}
