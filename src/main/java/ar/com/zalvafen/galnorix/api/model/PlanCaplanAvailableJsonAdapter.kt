/*
 * Converts PlanCaplanAvailable to and from a JSON object with snake_case keys, handing each value
 * to a sub-adapter taken from the Moshi instance at construction. fromJson accepts keys in any
 * order, collects them into nullable locals, skips keys it does not know, and only then builds the
 * object. It throws when a required key is absent or holds null. Only cost and cost_steps may be
 * absent or null. toJson writes all eleven keys in one fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PlanCaplanAvailableJsonAdapter(moshi: Moshi) : JsonAdapter<PlanCaplanAvailable>() {

    /**
     * Each position here is the index selectName returns, so it must match the when branches in
     * fromJson, where index 0 is id and index 10 is plan_code. Reordering the list without
     * changing those branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "product_price", "product_data_amount", "features", "cost",
        "cost_steps", "is_black", "is_best_deal", "is_current", "plan_code"
    )

    /**
     * The same String adapter serves id, title and plan_code. The last argument is only a name
     * that Moshi uses when reporting errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The JSON key product_price feeds the property price.
     */
    private val planProductPriceAdapter = moshi.adapter<PlanProductPrice>(PlanProductPrice::class.java, emptySet(), "price")

    /**
     * A single Feature is read from product_data_amount and stored as planData.
     */
    private val featureAdapter = moshi.adapter<Feature>(Feature::class.java, emptySet(), "planData")

    private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(), "features")

    /**
     * The nullable type means a JSON null here is stored as null instead of raising an error.
     */
    private val nullableCostItemAdapter: JsonAdapter<CostItem?> =
        moshi.adapter(CostItem::class.java, emptySet(), "cost")

    private val nullableListOfCostStepsAdapter: JsonAdapter<List<CostSteps>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CostSteps::class.java), emptySet(), "costSteps")

    /**
     * One adapter is shared by is_black, is_best_deal and is_current.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBlack")


    /**
     * A key that appears twice keeps its last value, because each branch simply overwrites its
     * local.
     */
    override fun fromJson(reader: JsonReader): PlanCaplanAvailable {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var productPrice: PlanProductPrice? = null
        var productDataAmount: Feature? = null
        var features: List<Feature>? = null
        var cost: CostItem? = null
        var costSteps: List<CostSteps>? = null
        var isBlack: Boolean? = null
        var isBestDeal: Boolean? = null
        var isCurrent: Boolean? = null
        var planCode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails at once through unexpectedNull.
                // The failure carries both the property name and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                2 -> productPrice = planProductPriceAdapter.fromJson(reader) ?: throw unexpectedNull("price", "product_price", reader)
                3 -> productDataAmount = featureAdapter.fromJson(reader) ?: throw unexpectedNull("planData", "product_data_amount", reader)
                4 -> features = listOfFeatureAdapter.fromJson(reader) ?: throw unexpectedNull("features", "features", reader)
                // No null check is done here, so a JSON null leaves cost null, just as an absent
                // key does.
                5 -> cost = nullableCostItemAdapter.fromJson(reader)
                6 -> costSteps = nullableListOfCostStepsAdapter.fromJson(reader)
                7 -> isBlack = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isBlack", "is_black", reader)
                8 -> isBestDeal = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isBestDeal", "is_best_deal", reader)
                9 -> isCurrent = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isCurrent", "is_current", reader)
                10 -> planCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("planCode", "plan_code", reader)
            }
        }
        reader.endObject()

        // A required key that never appeared fails here through missingProperty instead. For
        // example, a body with every key except is_current fails with missingProperty for
        // isCurrent, even if the other ten are valid.
        return PlanCaplanAvailable(
            id = id ?: throw missingProperty("id", "id", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            price = productPrice ?: throw missingProperty("price", "product_price", reader),
            planData = productDataAmount ?: throw missingProperty("planData", "product_data_amount", reader),
            features = features ?: throw missingProperty("features", "features", reader),
            cost = cost,
            costSteps = costSteps,
            isBlack = isBlack ?: throw missingProperty("isBlack", "is_black", reader),
            isBestDeal = isBestDeal ?: throw missingProperty("isBestDeal", "is_best_deal", reader),
            isCurrent = isCurrent ?: throw missingProperty("isCurrent", "is_current", reader),
            planCode = planCode ?: throw missingProperty("planCode", "plan_code", reader)
        )
    }

    /**
     * A null value cannot be written. Callers who need nullable values must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PlanCaplanAvailable?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("product_price")
        planProductPriceAdapter.toJson(writer, value.price)
        writer.name("product_data_amount")
        featureAdapter.toJson(writer, value.planData)
        writer.name("features")
        listOfFeatureAdapter.toJson(writer, value.features)
        writer.name("cost")
        // A null cost is passed to the nullable adapter as is, and is written as a JSON null.
        nullableCostItemAdapter.toJson(writer, value.cost)
        writer.name("cost_steps")
        nullableListOfCostStepsAdapter.toJson(writer, value.costSteps)
        writer.name("is_black")
        booleanAdapter.toJson(writer, value.isBlack)
        writer.name("is_best_deal")
        booleanAdapter.toJson(writer, value.isBestDeal)
        writer.name("is_current")
        booleanAdapter.toJson(writer, value.isCurrent)
        writer.name("plan_code")
        stringAdapter.toJson(writer, value.planCode)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 41 is the exact length of the text: 21 characters for the prefix, 19 for
        // the class name and 1 for the closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("PlanCaplanAvailable").append(')')
        }
    }
}
