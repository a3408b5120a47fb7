/*
 * Converts PlanAvailable objects to and from JSON objects with Moshi, mapping snake_case keys such
 * as product_price and gift_gigs onto the model's properties. The constructor asks the given Moshi
 * for one child adapter per value type, and both directions pass every value through those
 * adapters. fromJson matches each incoming key against a fixed options table and stores its value
 * in a local. It skips unknown keys and builds the object only after the closing brace, so
 * required keys may arrive in any order. toJson writes all twenty keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PlanAvailableJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlanAvailable>() {
  /**
   * The position of each name here is the index selectName returns, so branch 0 in fromJson is id
   * and branch 19 is promotion_code; inserting or reordering a name shifts every later branch,
   * e.g. plan_code is index 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "product_price",
      "product_data_amount", "features", "cost", "cost_steps", "is_black", "is_best_deal",
      "is_current", "plan_code", "identity_validation", "identity_validation_otp", "gift_gigs",
      "is_last_plan", "pill", "deal_text", "origin", "promotion_type", "promotion_code")

  /**
   * Shared by id, title and plan_code, all of which must be non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val planProductPriceAdapter: JsonAdapter<PlanProductPrice> =
      moshi.adapter(PlanProductPrice::class.java, emptySet(), "price")

  /**
   * Reads the single product_data_amount object, while listOfFeatureAdapter below reads the
   * features array of the same element type.
   */
  private val featureAdapter: JsonAdapter<Feature> = moshi.adapter(Feature::class.java, emptySet(),
      "planData")

  private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(),
      "features")

  /**
   * Nullable adapters like this one let cost and cost_steps be absent or JSON null, and either
   * case leaves the property null.
   */
  private val nullableCostItemAdapter: JsonAdapter<CostItem?> =
      moshi.adapter(CostItem::class.java, emptySet(), "cost")

  private val nullableListOfCostStepsAdapter: JsonAdapter<List<CostSteps>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CostSteps::class.java), emptySet(),
      "costSteps")

  /**
   * Built from Kotlin's primitive Boolean class and used only for the five flags that must be
   * present and non-null: is_black, is_best_deal, is_current, identity_validation and
   * identity_validation_otp.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBlack")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "giftInfo")

  /**
   * javaObjectType gives the boxed Boolean, so is_last_plan may be null, unlike the primitive
   * flags above.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLastPlan")

  /**
   * The capacity 35 is the exact length of the result: 21 characters of prefix, 13 for
   * PlanAvailable and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PlanAvailable").append(')') }

  override fun fromJson(reader: JsonReader): PlanAvailable {
    var id: String? = null
    var title: String? = null
    var price: PlanProductPrice? = null
    var planData: Feature? = null
    var features: List<Feature>? = null
    var cost: CostItem? = null
    var costSteps: List<CostSteps>? = null
    var isBlack: Boolean? = null
    var isBestDeal: Boolean? = null
    var isCurrent: Boolean? = null
    var planCode: String? = null
    var requireValidation: Boolean? = null
    var requireValidationOtp: Boolean? = null
    var giftInfo: String? = null
    var isLastPlan: Boolean? = null
    var pill: String? = null
    var dealText: String? = null
    var origin: String? = null
    var promotionType: String? = null
    var promotionCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null for a required key fails at once with unexpectedNull, before the
            // rest of the object is read.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        2 -> price = planProductPriceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("price", "product_price", reader)
        3 -> planData = featureAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("planData", "product_data_amount", reader)
        4 -> {
            features = listOfFeatureAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("features", "features", reader)
        }
        5 -> cost = nullableCostItemAdapter.fromJson(reader)
        6 -> costSteps = nullableListOfCostStepsAdapter.fromJson(reader)
        7 -> {
            isBlack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBlack",
                "is_black", reader)
        }
        8 -> {
            isBestDeal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBestDeal",
                "is_best_deal", reader)
        }
        9 -> {
            isCurrent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCurrent",
                "is_current", reader)
        }
        10 -> {
            planCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planCode",
                "plan_code", reader)
        }
        11 -> requireValidation = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requireValidation", "identity_validation", reader)
        12 -> requireValidationOtp = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requireValidationOtp", "identity_validation_otp", reader)
        // The JSON key gift_gigs maps to giftInfo, so the names differ between the wire and the
        // model.
        13 -> giftInfo = nullableStringAdapter.fromJson(reader)
        14 -> isLastPlan = nullableBooleanAdapter.fromJson(reader)
        15 -> pill = nullableStringAdapter.fromJson(reader)
        16 -> dealText = nullableStringAdapter.fromJson(reader)
        17 -> origin = nullableStringAdapter.fromJson(reader)
        18 -> promotionType = nullableStringAdapter.fromJson(reader)
        19 -> promotionCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is past this object before any required-property
    // check runs.
    reader.endObject()
    // Required keys still null here never appeared and raise missingProperty; e.g. an object
    // without plan_code fails on planCode even if every other key is valid, while absent optional
    // keys simply pass null.
    return PlanAvailable(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        price = price ?: throw Util.missingProperty("price", "product_price", reader),
        planData = planData ?: throw Util.missingProperty("planData", "product_data_amount",
            reader),
        features = features ?: throw Util.missingProperty("features", "features", reader),
        cost = cost,
        costSteps = costSteps,
        isBlack = isBlack ?: throw Util.missingProperty("isBlack", "is_black", reader),
        isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
        isCurrent = isCurrent ?: throw Util.missingProperty("isCurrent", "is_current", reader),
        planCode = planCode ?: throw Util.missingProperty("planCode", "plan_code", reader),
        requireValidation = requireValidation ?: throw Util.missingProperty("requireValidation",
            "identity_validation", reader),
        requireValidationOtp = requireValidationOtp ?: throw
            Util.missingProperty("requireValidationOtp", "identity_validation_otp", reader),
        giftInfo = giftInfo,
        isLastPlan = isLastPlan,
        pill = pill,
        dealText = dealText,
        origin = origin,
        promotionType = promotionType,
        promotionCode = promotionCode
    )
  }

  /**
   * Emits the same key names fromJson accepts, so output of this method can be read back by
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: PlanAvailable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, with one child adapter call per
    // property.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("product_price")
    planProductPriceAdapter.toJson(writer, value_.price)
    writer.name("product_data_amount")
    featureAdapter.toJson(writer, value_.planData)
    writer.name("features")
    listOfFeatureAdapter.toJson(writer, value_.features)
    writer.name("cost")
    nullableCostItemAdapter.toJson(writer, value_.cost)
    writer.name("cost_steps")
    nullableListOfCostStepsAdapter.toJson(writer, value_.costSteps)
    writer.name("is_black")
    booleanAdapter.toJson(writer, value_.isBlack)
    writer.name("is_best_deal")
    booleanAdapter.toJson(writer, value_.isBestDeal)
    writer.name("is_current")
    booleanAdapter.toJson(writer, value_.isCurrent)
    writer.name("plan_code")
    stringAdapter.toJson(writer, value_.planCode)
    writer.name("identity_validation")
    booleanAdapter.toJson(writer, value_.requireValidation)
    writer.name("identity_validation_otp")
    booleanAdapter.toJson(writer, value_.requireValidationOtp)
    writer.name("gift_gigs")
    // For the nullable properties from here down, whether a null value appears as a JSON null or
    // its key is dropped depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.giftInfo)
    writer.name("is_last_plan")
    nullableBooleanAdapter.toJson(writer, value_.isLastPlan)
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
