/*
 * Converts PlanAvailableDetail to and from JSON with Moshi, mapping the snake_case keys to the
 * Kotlin properties. fromJson walks the object once: it routes each key through the options table
 * to a typed sub-adapter and keeps each value in a nullable local. After the loop it builds the
 * object and fails if a required key was absent. toJson writes every property under its JSON key
 * in a fixed order. The sub-adapters are looked up from the Moshi instance once, at construction,
 * and reused on every call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlanAvailableDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlanAvailableDetail>() {
    /**
     * The position of each name is the index selectName returns, so this list must stay in step
     * with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "plan_code", "title", "product_price", "product_data_amount", "features",
            "is_black", "is_best_deal", "identity_validation", "identity_validation_otp", "gift_gigs",
            "pill", "deal_text", "origin", "promotion_type", "promotion_code" )
    /**
     * The third argument is a property name Moshi can use in error messages; this one string
     * adapter serves id, planCode and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val planProductPriceAdapter: JsonAdapter<PlanProductPrice> =
            moshi.adapter(PlanProductPrice::class.java, emptySet(), "price")
    private val featureAdapter: JsonAdapter<Feature> = moshi.adapter(Feature::class.java,
            emptySet(), "planData")
    private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java),
            emptySet(), "features")
    /**
     * One adapter reads all four flags; its fromJson result is nullable, so each boolean branch
     * still checks for null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isBlack")
    /**
     * Unlike stringAdapter, this one lets a JSON null through, so the six optional text fields
     * never throw on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "giftInfo")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PlanAvailableDetail").append(')')
    }

    /**
     * Each local stays null until its key is seen; if a key repeats, the later value overwrites
     * the earlier one.
     */
    override fun fromJson(reader: JsonReader): PlanAvailableDetail {
        var id: String? = null
        var planCode: String? = null
        var title: String? = null
        var price: PlanProductPrice? = null
        var planData: Feature? = null
        var features: List<Feature>? = null
        var isBlack: Boolean? = null
        var isBestDeal: Boolean? = null
        var requireValidation: Boolean? = null
        var requireValidationOtp: Boolean? = null
        var giftInfo: String? = null
        var pill: String? = null
        var dealText: String? = null
        var origin: String? = null
        var promotionType: String? = null
        var promotionCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                // Required keys reject an explicit null at once: {"id": null} throws
                // unexpectedNull naming property id and JSON key id.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> planCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planCode",
                        "plan_code", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                3 -> price = planProductPriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "product_price", reader)
                4 -> planData = featureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planData",
                        "product_data_amount", reader)
                5 -> features = listOfFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "features", "features", reader)
                6 -> isBlack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBlack",
                        "is_black", reader)
                7 -> isBestDeal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isBestDeal", "is_best_deal", reader)
                8 -> requireValidation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requireValidation", "identity_validation", reader)
                9 -> requireValidationOtp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requireValidationOtp", "identity_validation_otp", reader)
                // Optional keys accept null, and an absent key also leaves the local null, so the
                // two cases end up the same.
                10 -> giftInfo = nullableStringAdapter.fromJson(reader)
                11 -> pill = nullableStringAdapter.fromJson(reader)
                12 -> dealText = nullableStringAdapter.fromJson(reader)
                13 -> origin = nullableStringAdapter.fromJson(reader)
                14 -> promotionType = nullableStringAdapter.fromJson(reader)
                15 -> promotionCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop can go on. For
                    // {"id":"a","extra":1}, extra lands here and is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked only after the object is closed. Continuing that example,
        // planCode is still null, so missingProperty reports planCode and plan_code.
        return PlanAvailableDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                planCode = planCode ?: throw Util.missingProperty("planCode", "plan_code", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                price = price ?: throw Util.missingProperty("price", "product_price", reader),
                planData = planData ?: throw Util.missingProperty("planData", "product_data_amount", reader),
                features = features ?: throw Util.missingProperty("features", "features", reader),
                isBlack = isBlack ?: throw Util.missingProperty("isBlack", "is_black", reader),
                isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
                requireValidation = requireValidation ?: throw Util.missingProperty("requireValidation",
                        "identity_validation", reader),
                requireValidationOtp = requireValidationOtp ?: throw Util.missingProperty("requireValidationOtp",
                        "identity_validation_otp", reader),
                giftInfo = giftInfo,
                pill = pill,
                dealText = dealText,
                origin = origin,
                promotionType = promotionType,
                promotionCode = promotionCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlanAvailableDetail?) {
        // This adapter does not accept a null top-level value; callers that need to write null
        // wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen keys are written. Whether a null optional appears as key:null or is left out
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("plan_code")
        stringAdapter.toJson(writer, value_.planCode)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("product_price")
        planProductPriceAdapter.toJson(writer, value_.price)
        writer.name("product_data_amount")
        featureAdapter.toJson(writer, value_.planData)
        writer.name("features")
        listOfFeatureAdapter.toJson(writer, value_.features)
        writer.name("is_black")
        booleanAdapter.toJson(writer, value_.isBlack)
        writer.name("is_best_deal")
        booleanAdapter.toJson(writer, value_.isBestDeal)
        writer.name("identity_validation")
        booleanAdapter.toJson(writer, value_.requireValidation)
        writer.name("identity_validation_otp")
        booleanAdapter.toJson(writer, value_.requireValidationOtp)
        writer.name("gift_gigs")
        nullableStringAdapter.toJson(writer, value_.giftInfo)
        writer.name("pill")
        nullableStringAdapter.toJson(writer, value_.pill)
        writer.name("deal_text")
        nullableStringAdapter.toJson(writer, value_.dealText)
        writer.name("origin")
        nullableStringAdapter.toJson(writer, value_.origin)
        writer.name("promotion_type")
        nullableStringAdapter.toJson(writer, value_.promotionType)
        writer.name("promotion_code")
        nullableStringAdapter.toJson(writer, value_.promotionCode)
        writer.endObject()
    }
}
