/*
 * Reads and writes PlanDetail as a JSON object, delegating roaming, ldi, the section list and cost
 * to adapters built from the Moshi instance. fromJson rejects a missing or null roaming, ldi or
 * details, but treats name and cost as optional. A missing name becomes "", the same as the
 * constructor default, and cost stays null. toJson always writes all five keys, including cost
 * when it is null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlanDetailJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("roaming", "ldi", "details", "name", "cost")

    private val roamingDetailAdapter: JsonAdapter<RoamingDetail> =
        moshi.adapter(RoamingDetail::class.java, emptySet(), "roamingDetail")

    private val ldiDetailAdapter: JsonAdapter<LdiDetail> =
        moshi.adapter(LdiDetail::class.java, emptySet(), "ldiDetail")

    private val listOfPlanDetailBySectionAdapter: JsonAdapter<List<PlanDetailBySection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlanDetailBySection::class.java),
            emptySet(), "details")

    /**
     * Typed as Money? because cost is optional, so a null result here is kept rather than
     * rejected.
     */
    private val moneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(), "cost")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PlanDetail" + ')'
    }

    override fun fromJson(reader: JsonReader): PlanDetail {
        var roamingDetail: RoamingDetail? = null
        var ldiDetail: LdiDetail? = null
        var details: List<PlanDetailBySection>? = null
        var name: String? = null
        var cost: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> roamingDetail = roamingDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roamingDetail", "roaming", reader)
                1 -> ldiDetail = ldiDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ldiDetail", "ldi", reader)
                2 -> details = listOfPlanDetailBySectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                // name is read straight from the reader instead of through an adapter. A JSON null
                // here makes nextString throw rather than fall back to "".
                3 -> name = reader.nextString()
                // With no null check, an explicit null cost ends up the same as an absent one.
                4 -> cost = moneyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"roaming":…,"ldi":…,"details":[]} only, this builds a PlanDetail with name "" and
        // cost null.
        return PlanDetail(roamingDetail=roamingDetail ?: throw Util.missingProperty("roamingDetail",
            "roaming", reader), ldiDetail=ldiDetail ?: throw Util.missingProperty("ldiDetail", "ldi",
                reader), details=details ?: throw Util.missingProperty("details", "details", reader),
            name = name ?: "", cost = cost)
    }

    override fun toJson(writer: JsonWriter, value_: PlanDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roaming")
        roamingDetailAdapter.toJson(writer, value_.roamingDetail)
        writer.name("ldi")
        ldiDetailAdapter.toJson(writer, value_.ldiDetail)
        writer.name("details")
        listOfPlanDetailBySectionAdapter.toJson(writer, value_.details)
        writer.name("name")
        // The name is written directly as a string value, and is never null since the property is
        // non-null.
        writer.value(value_.name)
        writer.name("cost")
        // cost is passed as is, possibly null, to the Money adapter.
        moneyAdapter.toJson(writer, value_.cost)
        writer.endObject()
    }
}
