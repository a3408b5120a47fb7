/*
 * Converts AccountServiceApiModel to and from a JSON object with snake_case keys. fromJson streams
 * the object's entries, matches each name against a fixed option list by index, and keeps each
 * value in a nullable local. Only after the closing brace does it check required values and pick a
 * constructor. If billing_address and plan were both seen, it calls the direct constructor.
 * Otherwise it uses a reflective defaults constructor, looked up once and cached in
 * constructorRef, which lets Kotlin defaults fill the missing ones. toJson writes every property
 * in a fixed order, and all delegate adapters come from the Moshi instance passed in.
 */
package com.zendalix.mobile.commons.api.model

import ar.com.zalvafen.galnorix.api.model.BasicPlan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up delegate adapters while fields initialize; no
 * reference to it is kept.
 */
class AccountServiceApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountServiceApiModel>() {
    /**
     * The position of each name here is the index that selectName returns and that fromJson
     * branches on. Billing_address at 14 and plan at 15 also match their constructor parameter
     * positions and mask bits, so reordering or inserting a name shifts every branch and both
     * bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data_source", "type",
            "account_integration_id", "context_product_acquisition_id", "responsys_register_id",
            "context_home_services", "context_account_id", "service_id", "description", "alias",
            "logged", "market", "segment", "submarket", "billing_address", "plan")

    /**
     * A null from this delegate is rejected in fromJson with unexpectedNull, not by the delegate.
     */
    private val dataSourceTypeAdapter: JsonAdapter<DataSourceType> =
            moshi.adapter<DataSourceType>(DataSourceType::class.java, emptySet(), "dataSource")

    private val serviceTypeAdapter: JsonAdapter<ServiceType> =
            moshi.adapter<ServiceType>(ServiceType::class.java, emptySet(), "type")

    /**
     * Shared by six nullable fields: accountIntegrationId, contextHomeServices, market, segment,
     * submarket and billingAddress. The last argument names only the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "accountIntegrationId")

    /**
     * Shared by the six required String fields; fromJson checks its result for null because a JSON
     * null can still come back through it.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "contextProductAcquisitionId")

    /**
     * Looked up with the primitive boolean class, yet fromJson still checks its result for null
     * after each read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "logged")

    /**
     * Nested plan objects are parsed wholly by this delegate; this adapter only routes the value
     * and tracks bit 15.
     */
    private val nullableBasicPlanAdapter: JsonAdapter<BasicPlan?> =
            moshi.adapter<BasicPlan?>(BasicPlan::class.java, emptySet(), "plan")

    /**
     * A capacity of 44 is the exact result length: 21 for the prefix, 22 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AccountServiceApiModel").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<AccountServiceApiModel>? = null

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. A JSON null for
     * a required key fails at once with unexpectedNull. A required key that never appears fails
     * only after the whole object is read, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): AccountServiceApiModel {
        // Every local starts null so absence can be detected after the loop; nullable fields that
        // stay null are passed on as null.
        var dataSource: DataSourceType? = null
        var type: ServiceType? = null
        var accountIntegrationId: String? = null
        var contextProductAcquisitionId: String? = null
        var responsysRegisterId: String? = null
        var contextHomeServices: String? = null
        var contextAccountId: String? = null
        var serviceId: String? = null
        var description: String? = null
        var alias: String? = null
        var logged: Boolean? = null
        var market: String? = null
        var segment: String? = null
        var submarket: String? = null
        var billingAddress: String? = null
        var plan: BasicPlan? = null
        // Must come before the loop; a token other than an object start makes beginObject throw.
        reader.beginObject()
        // Each set bit marks a parameter whose Kotlin default should apply. Only bits 14
        // (billingAddress) and 15 (plan) are ever cleared, so starting at -1 assumes every default
        // is needed.
        var mask = -1
        // Each branch must consume exactly one value, so that the next hasNext and selectName see
        // the next name.
        while (reader.hasNext()) {
            // Returns the index into options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    dataSource = dataSourceTypeAdapter.fromJson(reader)
                    // The error names both the Kotlin property and its JSON key, so either can be
                    // searched for.
                    if (dataSource == null) {
                        throw Util.unexpectedNull("dataSource", "data_source", reader)
                    }
                }

                1 -> {
                    type = serviceTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                // Nullable fields accept a JSON null without error and leave the mask untouched.
                2 -> {
                    accountIntegrationId = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    contextProductAcquisitionId = stringAdapter.fromJson(reader)
                    if (contextProductAcquisitionId == null) {
                        throw Util.unexpectedNull("contextProductAcquisitionId",
                                "context_product_acquisition_id", reader)
                    }
                }

                4 -> {
                    responsysRegisterId = stringAdapter.fromJson(reader)
                    if (responsysRegisterId == null) {
                        throw Util.unexpectedNull("responsysRegisterId", "responsys_register_id",
                                reader)
                    }
                }

                5 -> {
                    contextHomeServices = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    contextAccountId = stringAdapter.fromJson(reader)
                    if (contextAccountId == null) {
                        throw Util.unexpectedNull("contextAccountId", "context_account_id", reader)
                    }
                }

                7 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        throw Util.unexpectedNull("serviceId", "service_id", reader)
                    }
                }

                8 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                9 -> {
                    alias = stringAdapter.fromJson(reader)
                    if (alias == null) {
                        throw Util.unexpectedNull("alias", "alias", reader)
                    }
                }

                // logged is read and null-checked the same way as the required strings; a
                // non-boolean token makes the delegate throw.
                10 -> {
                    logged = booleanAdapter.fromJson(reader)
                    if (logged == null) {
                        throw Util.unexpectedNull("logged", "logged", reader)
                    }
                }

                11 -> {
                    market = nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    segment = nullableStringAdapter.fromJson(reader)
                }

                13 -> {
                    submarket = nullableStringAdapter.fromJson(reader)
                }

                14 -> {
                    billingAddress = nullableStringAdapter.fromJson(reader)
                    // Clear bit 14: billingAddress was present, so its default is not used
                    mask = mask and (1 shl 14).inv()
                }

                // An absent plan and an explicit null both end as null, but only a present key
                // clears bit 15.
                15 -> {
                    plan = nullableBasicPlanAdapter.fromJson(reader)
                    // Clear bit 15: plan was present, so its default is not used
                    mask = mask and (1 shl 15).inv()
                }

                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName must run first, or
                    // skipValue would consume the name instead of its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the branch chosen below depends only on which of
        // billing_address and plan appeared.
        reader.endObject()
        // With bits 14 and 15 cleared, every parameter was supplied and the plain constructor can
        // be called.
        return if (mask == ((1 shl 14) or (1 shl 15)).inv()) {
            // Example: with both keys present, mask is -1 with 0xC000 cleared, which is -49153,
            // and matches the test. With only billing_address present it is -16385, and the else
            // branch runs. These checks also make the required locals non-null for the call below.
            if (dataSource == null) {
                throw Util.missingProperty("dataSource", "data_source", reader)
            }

            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }

            if (contextProductAcquisitionId == null) {
                throw Util.missingProperty("contextProductAcquisitionId",
                        "context_product_acquisition_id", reader)
            }

            if (responsysRegisterId == null) {
                throw Util.missingProperty("responsysRegisterId", "responsys_register_id", reader)
            }

            if (contextAccountId == null) {
                throw Util.missingProperty("contextAccountId", "context_account_id", reader)
            }

            if (serviceId == null) {
                throw Util.missingProperty("serviceId", "service_id", reader)
            }

            if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            }

            if (alias == null) {
                throw Util.missingProperty("alias", "alias", reader)
            }

            if (logged == null) {
                throw Util.missingProperty("logged", "logged", reader)
            }

            // Nullable keys without defaults, such as market, are passed as null when absent,
            // because only required values are checked above.
            AccountServiceApiModel(
                dataSource = dataSource,
                type = type,
                accountIntegrationId = accountIntegrationId,
                contextProductAcquisitionId = contextProductAcquisitionId,
                responsysRegisterId = responsysRegisterId,
                contextHomeServices = contextHomeServices,
                contextAccountId = contextAccountId,
                serviceId = serviceId,
                description = description,
                alias = alias,
                logged = logged,
                market = market,
                segment = segment,
                submarket = submarket,
                billingAddress = billingAddress,
                plan = plan
            )
        } else {
            // The parameter list is the sixteen property types in declaration order, then the Int
            // mask and the marker class. If it differs from the constructor,
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<AccountServiceApiModel> = this.constructorRef
                    ?: AccountServiceApiModel::class.java.getDeclaredConstructor(
                    DataSourceType::class.java, ServiceType::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, BasicPlan::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Same required checks as the direct branch; the lookup above runs first, so the
            // constructor is cached even when a check then throws.
            if (dataSource == null) {
                throw Util.missingProperty("dataSource", "data_source", reader)
            }

            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }

            if (contextProductAcquisitionId == null) {
                throw Util.missingProperty("contextProductAcquisitionId",
                        "context_product_acquisition_id", reader)
            }

            if (responsysRegisterId == null) {
                throw Util.missingProperty("responsysRegisterId", "responsys_register_id", reader)
            }

            if (contextAccountId == null) {
                throw Util.missingProperty("contextAccountId", "context_account_id", reader)
            }

            if (serviceId == null) {
                throw Util.missingProperty("serviceId", "service_id", reader)
            }

            if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            }

            if (alias == null) {
                throw Util.missingProperty("alias", "alias", reader)
            }

            if (logged == null) {
                throw Util.missingProperty("logged", "logged", reader)
            }

            // The trailing null fills the marker parameter. Passing mask with bit 14 or 15 still set
            // makes billingAddress or plan fall back to its default.
            localConstructor.newInstance(
                    dataSource,
                    type,
                    accountIntegrationId,
                    contextProductAcquisitionId,
                    responsysRegisterId,
                    contextHomeServices,
                    contextAccountId,
                    serviceId,
                    description,
                    alias,
                    logged,
                    market,
                    segment,
                    submarket,
                    billingAddress,
                    plan,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes all sixteen keys on every call, nullable ones included. Whether a null value appears
     * as JSON null or is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AccountServiceApiModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Key names mirror options in fromJson, so output read back by this adapter maps to the
        // same properties.
        writer.name("data_source")
        dataSourceTypeAdapter.toJson(writer, value_.dataSource)
        writer.name("type")
        serviceTypeAdapter.toJson(writer, value_.type)
        writer.name("account_integration_id")
        nullableStringAdapter.toJson(writer, value_.accountIntegrationId)
        writer.name("context_product_acquisition_id")
        stringAdapter.toJson(writer, value_.contextProductAcquisitionId)
        writer.name("responsys_register_id")
        stringAdapter.toJson(writer, value_.responsysRegisterId)
        writer.name("context_home_services")
        nullableStringAdapter.toJson(writer, value_.contextHomeServices)
        writer.name("context_account_id")
        stringAdapter.toJson(writer, value_.contextAccountId)
        writer.name("service_id")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("logged")
        booleanAdapter.toJson(writer, value_.logged)
        writer.name("market")
        nullableStringAdapter.toJson(writer, value_.market)
        writer.name("segment")
        nullableStringAdapter.toJson(writer, value_.segment)
        writer.name("submarket")
        nullableStringAdapter.toJson(writer, value_.submarket)
        writer.name("billing_address")
        nullableStringAdapter.toJson(writer, value_.billingAddress)
        writer.name("plan")
        nullableBasicPlanAdapter.toJson(writer, value_.plan)
        // Closes the object opened above; the write order is fixed and follows the options order.
        writer.endObject()
    }
}
