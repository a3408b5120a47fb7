/*
 * Converts MobileServiceApiModel to and from a JSON object with ten snake_case keys. fromJson
 * collects each key into a nullable local by its index in options and skips unknown keys. It
 * builds the model only after endObject, so key order in the input does not matter. submarket,
 * segment and plan may be absent or null, while every other key must be present and non-null.
 * toJson writes all ten keys in the order of options and reads the four account fields through the
 * properties the superclass exposes.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MobileServiceApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<MobileServiceApiModel>() {
    
    private val options = JsonReader.Options.of(
        "service_id",
        "alias",
        "avatar_id",
        "avatar",
        "market",
        "submarket",
        "segment",
        "plan",
        "plan_data_sharing",
        "subscriber_key"
    )

    /**
     * This one String adapter reads and writes all seven required string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "serviceId")
    /**
     * Uses the same String lookup as stringAdapter. The nullable Kotlin type lets submarket and
     * segment keep a null result instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subMarket")
    private val nullableBasicPlanAdapter: JsonAdapter<BasicPlan?> = moshi.adapter(BasicPlan::class.java, emptySet(), "plan")
    /**
     * The adapter type is non-null, so a null under plan_data_sharing is rejected in fromJson,
     * unlike a null under plan.
     */
    private val planDataSharingAdapter: JsonAdapter<PlanDataSharing> = moshi.adapter(PlanDataSharing::class.java, emptySet(), "planDataSharing")

    override fun fromJson(reader: JsonReader): MobileServiceApiModel {
        var serviceId: String? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        var market: String? = null
        var subMarket: String? = null
        var segment: String? = null
        var plan: BasicPlan? = null
        var planDataSharing: PlanDataSharing? = null
        var subscriberKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a JSON null fails here, before the rest of the object is
                // read. A duplicate key keeps the last value.
                0 -> serviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceId", "service_id", reader)
                1 -> alias = stringAdapter.fromJson(reader) ?: throw unexpectedNull("alias", "alias", reader)
                2 -> avatarId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("avatarId", "avatar_id", reader)
                3 -> avatar = stringAdapter.fromJson(reader) ?: throw unexpectedNull("avatar", "avatar", reader)
                4 -> market = stringAdapter.fromJson(reader) ?: throw unexpectedNull("market", "market", reader)
                // There is no null check, so an explicit null and an absent key both leave
                // subMarket null.
                5 -> subMarket = nullableStringAdapter.fromJson(reader)
                6 -> segment = nullableStringAdapter.fromJson(reader)
                7 -> plan = nullableBasicPlanAdapter.fromJson(reader)
                8 -> planDataSharing = planDataSharingAdapter.fromJson(reader) ?: throw unexpectedNull("planDataSharing", "plan_data_sharing", reader)
                9 -> subscriberKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subscriberKey", "subscriber_key", reader)
                else -> {
                    // selectName leaves an unknown key unconsumed, so the name and then its value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required values are checked in argument order. If service_id and alias are both absent,
        // for example, the error names serviceId. The three nullable fields pass through exactly
        // as read.
        return MobileServiceApiModel(
            serviceId = serviceId ?: throw missingProperty("serviceId", "service_id", reader),
            alias = alias ?: throw missingProperty("alias", "alias", reader),
            avatarId = avatarId ?: throw missingProperty("avatarId", "avatar_id", reader),
            avatar = avatar ?: throw missingProperty("avatar", "avatar", reader),
            market = market ?: throw missingProperty("market", "market", reader),
            subMarket = subMarket,
            segment = segment,
            plan = plan,
            planDataSharing = planDataSharing ?: throw missingProperty("planDataSharing", "plan_data_sharing", reader),
            subscriberKey = subscriberKey ?: throw missingProperty("subscriberKey", "subscriber_key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MobileServiceApiModel?) {
        // Only a non-null model can be written. A caller that may hold null must wrap this adapter
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_id").also { stringAdapter.toJson(writer, value.serviceId) }
        writer.name("alias").also { stringAdapter.toJson(writer, value.alias) }
        writer.name("avatar_id").also { stringAdapter.toJson(writer, value.avatarId) }
        writer.name("avatar").also { stringAdapter.toJson(writer, value.avatar) }
        writer.name("market").also { stringAdapter.toJson(writer, value.market) }
        // The three nullable fields go through nullable-typed adapters, so a null model value is
        // passed on rather than rejected.
        writer.name("submarket").also { nullableStringAdapter.toJson(writer, value.subMarket) }
        writer.name("segment").also { nullableStringAdapter.toJson(writer, value.segment) }
        writer.name("plan").also { nullableBasicPlanAdapter.toJson(writer, value.plan) }
        writer.name("plan_data_sharing").also { planDataSharingAdapter.toJson(writer, value.planDataSharing) }
        writer.name("subscriber_key").also { stringAdapter.toJson(writer, value.subscriberKey) }
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type, so it does not depend on any state.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"MobileServiceApiModel"})"
}
