/*
 * Converts MobileServiceApiModel to and from a JSON object with Moshi, handling the seven shared
 * account keys plus six mobile keys. fromJson loops over the object's keys, maps each key to a
 * branch by its index in the options table, and decodes the value with an adapter obtained from
 * Moshi at construction. Ten properties are required and throw on JSON null or absence. submarket,
 * segment and plan accept null and default to null when missing. toJson writes all thirteen keys
 * in table order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import types.DataSource

class MobileServiceApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileServiceApiModel>() {
    /**
     * selectName returns a key's position in this list, 0 to 12, or -1 for any other key; the when
     * branches in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("service_id", "context_account_id",
          "alias", "avatar_id", "avatar", "data_source", "responsys_register_id",
          "market", "submarket", "segment", "plan", "plan_data_sharing", "subscriber_key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "serviceId")

    private val dataSourceAdapter: JsonAdapter<DataSource> =
        moshi.adapter(DataSource::class.java, emptySet(), "dataSource")

    /**
     * This uses the same lookup as stringAdapter but is typed as nullable, so submarket and
     * segment can hold a JSON null without throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
        "subMarket")

    /**
     * The adapter is typed as nullable because plan may be null, and its result is stored without
     * a null check.
     */
    private val basicPlanAdapter: JsonAdapter<BasicPlan?> = moshi.adapter(BasicPlan::class.java,
        emptySet(), "plan")

    private val planDataSharingAdapter: JsonAdapter<PlanDataSharing> =
        moshi.adapter(PlanDataSharing::class.java, emptySet(),
        "planDataSharing")

    override fun toString(): String = "GeneratedJsonAdapter(" + "MobileServiceApiModel" + ")"

    override fun fromJson(reader: JsonReader): MobileServiceApiModel {
        var serviceId: String? = null
        var contextAccountId: String? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        var dataSource: DataSource? = null
        var responsysRegisterId: String? = null
        var market: String? = null
        // These three nullable slots start as null like the required ones, but for them null is
        // also a valid final value, so a missing key and an explicit JSON null end up the same.
        var subMarket: String? = null
        var segment: String? = null
        var plan: BasicPlan? = null
        var planDataSharing: PlanDataSharing? = null
        var subscriberKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required branches reject a JSON null at the key itself, naming both the Kotlin
                // property and the JSON key, before the rest of the object is read.
                0 -> serviceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("serviceId", "service_id", reader)
                1 -> contextAccountId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contextAccountId", "context_account_id", reader)
                2 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "alias",
                    "alias", reader)
                3 -> avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "avatarId", "avatar_id", reader)
                4 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                    "avatar", reader)
                5 -> dataSource = dataSourceAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dataSource", "data_source", reader)
                6 -> responsysRegisterId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("responsysRegisterId", "responsys_register_id",
                            reader)
                7 -> market = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market",
                    "market", reader)
                // There is no null check here: {"submarket": null} stores null, and a later
                // submarket key would overwrite it.
                8 -> subMarket = nullableStringAdapter.fromJson(reader)
                9 -> segment = nullableStringAdapter.fromJson(reader)
                10 -> plan = basicPlanAdapter.fromJson(reader)
                11 -> planDataSharing = planDataSharingAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("planDataSharing", "plan_data_sharing", reader)
                12 -> subscriberKey = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subscriberKey", "subscriber_key", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value, nested or not, is consumed here so that the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so if both market and subscriber_key are
        // missing, the error names market; the three nullable values pass through unchanged.
        return MobileServiceApiModel(
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id", reader),
            contextAccountId =
                contextAccountId ?: throw Util.missingProperty("contextAccountId",
                    "context_account_id", reader),
            alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
            avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
            avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
            dataSource = dataSource ?: throw Util.missingProperty("dataSource", "data_source",
                reader),
            responsysRegisterId = responsysRegisterId ?:
                    throw Util.missingProperty("responsysRegisterId", "responsys_register_id",
                        reader),
            market = market ?: throw Util.missingProperty("market", "market", reader),
            subMarket = subMarket,
            segment = segment,
            plan = plan,
            planDataSharing = planDataSharing ?:
                    throw Util.missingProperty("planDataSharing", "plan_data_sharing", reader),
            subscriberKey = subscriberKey ?:
                    throw Util.missingProperty("subscriberKey", "subscriber_key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MobileServiceApiModel?) {
        if (value == null) {
            // Only a non-null model is accepted; nullSafe() on this adapter gives one that writes
            // JSON null for a null model.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_id")
        stringAdapter.toJson(writer, value.serviceId)
        writer.name("context_account_id")
        stringAdapter.toJson(writer, value.contextAccountId)
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("avatar_id")
        stringAdapter.toJson(writer, value.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("data_source")
        dataSourceAdapter.toJson(writer, value.dataSource)
        writer.name("responsys_register_id")
        stringAdapter.toJson(writer, value.responsysRegisterId)
        writer.name("market")
        stringAdapter.toJson(writer, value.market)
        // The nullable values are passed as they are; when one is null, whether its key appears in
        // the output follows the writer's serializeNulls setting.
        writer.name("submarket")
        nullableStringAdapter.toJson(writer, value.subMarket)
        writer.name("segment")
        nullableStringAdapter.toJson(writer, value.segment)
        writer.name("plan")
        basicPlanAdapter.toJson(writer, value.plan)
        writer.name("plan_data_sharing")
        planDataSharingAdapter.toJson(writer, value.planDataSharing)
        writer.name("subscriber_key")
        stringAdapter.toJson(writer, value.subscriberKey)
        writer.endObject()
    }
}
