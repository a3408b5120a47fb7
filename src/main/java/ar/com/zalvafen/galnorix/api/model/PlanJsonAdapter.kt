/*
 * Converts Plan to and from JSON for Moshi. The first eleven keys of the options table feed Plan's
 * constructor, and each clears one bit of a mask when read. The last five (summary, benefits,
 * packs, passes, daily_internet) are gathered in locals and assigned onto the built plan by the
 * local function withParts. If all eleven constructor bits are cleared, the primary constructor is
 * used; otherwise the reflective synthetic constructor supplies defaults for the absent ones. Both
 * paths end in withParts, and toJson writes all sixteen keys in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

class PlanJsonAdapter(moshi: Moshi) : JsonAdapter<Plan>() {
    /**
     * Indices in this list are what selectName returns. Indices 0 to 10 match the constructor
     * parameters in declaration order, and 11 to 15 match the parts set after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plan_code",
            "title",
            "additional_title",
            "list_price",
            "list_price_without_taxes",
            "final_price",
            "price_tag",
            "details",
            "promotions",
            "terms_action",
            "terms_legal",
            "summary",
            "benefits",
            "packs",
            "passes",
            "daily_internet")
    
    /**
     * There is one adapter per distinct type, shared by every key of that type; this one serves
     * plan_code, title and terms_legal.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "planCode")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "additionalTitle")
    
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(),
            "finalPrice")
    
    private val nullablePriceTagAdapter: JsonAdapter<PriceTag?> = moshi.adapter(PriceTag::class.java, emptySet(),
            "priceTag")
    
    /**
     * Serves details, benefits, packs and passes, all of which decode to List<ItemDetail>.
     */
    private val listOfItemDetailAdapter: JsonAdapter<List<ItemDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java, ItemDetail::class.java), emptySet(),
            "details")
    
    private val listOfPromotionAdapter: JsonAdapter<List<Promotion>> = moshi.adapter(Types.newParameterizedType(List::class.java, Promotion::class.java), emptySet(),
            "promotions")
    
    private val actionCallAdapter: JsonAdapter<ActionCall> = moshi.adapter(ActionCall::class.java, emptySet(),
            "termsAction")

    private val summaryAdapter: JsonAdapter<Summary> = moshi.adapter(Summary::class.java, emptySet(), "summary")

    private val dailyInternetAdapter: JsonAdapter<DailyInternet> =
            moshi.adapter(DailyInternet::class.java, emptySet(), "dailyInternet")
    
    /**
     * 26 is the exact length of the result: 21 for the prefix, 4 for Plan and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Plan").append(')')
    }
    
    @Volatile
    private var constructorRef: Constructor<Plan>? = null
    
    override fun fromJson(reader: JsonReader): Plan {
        reader.beginObject()
        // Bit n stands for option n, for n from 0 to 10. Every bit starts set and is cleared once
        // its key has been read, including when the value is null.
        var mask: Int = -1
        
        var planCode: String? = null
        
        var title: String? = null
        
        var additionalTitle: String? = null
        
        var listPrice: String? = null
        
        var listPriceWithoutTaxes: String? = null
        
        var finalPrice: Money? = null
        
        var priceTag: PriceTag? = null
        
        var details: List<ItemDetail>? = null
        
        var promotions: List<Promotion>? = null
        
        var termsAction: ActionCall? = null
        
        var termsLegal: String? = null

        // The older plan screen's parts are set on the plan once it is built; absent ones keep
        // their defaults.
        var planSummary: Summary? = null
        var planBenefits: List<ItemDetail>? = null
        var planPacks: List<ItemDetail>? = null
        var planPasses: List<ItemDetail>? = null
        var planDailyInternet: DailyInternet? = null
        // Reads the captured locals at call time, so it must run after the loop. A null local,
        // whether from an absent key or a JSON null, leaves the plan's own value in place.
        fun withParts(plan: Plan): Plan = plan.apply {
            planSummary?.let { summary = it }
            planBenefits?.let { benefits = it }
            planPacks?.let { packs = it }
            planPasses?.let { passes = it }
            planDailyInternet?.let { dailyInternet = it }
        }

        // Keys may arrive in any order. A repeated key replaces the earlier value, and its bit is
        // already clear, so the mask does not change.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognized key is skipped together with its value, so extra server
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // Each required key throws unexpectedNull on an explicit JSON null before its
                    // bit is cleared, so a cleared bit always means a non-null value.
                    planCode = stringAdapter.fromJson(reader)
                    if (planCode == null) {
                        throw Util.unexpectedNull("planCode", "plan_code", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                
                2 -> {
                    additionalTitle = nullableStringAdapter.fromJson(reader)
                    // Nullable properties clear their bit even for a JSON null, so null is passed
                    // to the constructor rather than the default.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                
                3 -> {
                    listPrice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                
                4 -> {
                    listPriceWithoutTaxes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                
                5 -> {
                    finalPrice = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                
                6 -> {
                    priceTag = nullablePriceTagAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                
                7 -> {
                    details = listOfItemDetailAdapter.fromJson(reader)
                    if (details == null) {
                        throw Util.unexpectedNull("details", "details", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                
                8 -> {
                    promotions = listOfPromotionAdapter.fromJson(reader)
                    if (promotions == null) {
                        throw Util.unexpectedNull("promotions", "promotions", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                
                9 -> {
                    termsAction = actionCallAdapter.fromJson(reader)
                    if (termsAction == null) {
                        throw Util.unexpectedNull("termsAction", "terms_action", reader)
                    }
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                
                10 -> {
                    termsLegal = stringAdapter.fromJson(reader)
                    if (termsLegal == null) {
                        throw Util.unexpectedNull("termsLegal", "terms_legal", reader)
                    }
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                // These five keys touch no mask bit because they are not constructor parameters;
                // they reach the plan only through withParts.
                11 -> planSummary = summaryAdapter.fromJson(reader)
                12 -> planBenefits = listOfItemDetailAdapter.fromJson(reader)
                13 -> planPacks = listOfItemDetailAdapter.fromJson(reader)
                14 -> planPasses = listOfItemDetailAdapter.fromJson(reader)
                15 -> planDailyInternet = dailyInternetAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // All eleven properties were present: the primary constructor suffices
        if (mask == 0xFFFFF800.toInt()) {
            // 0xFFFFF800 has bits 0 to 10 cleared and all higher bits set, which is the mask once
            // every constructor key has been read. The casts only restate non-null types already
            // enforced by the unexpectedNull checks.
            return withParts(Plan(
                    planCode as String,
                    title as String,
                    additionalTitle,
                    listPrice,
                    listPriceWithoutTaxes,
                    finalPrice,
                    priceTag,
                    details as List<ItemDetail>,
                    promotions as List<Promotion>,
                    termsAction as ActionCall,
                    termsLegal as String))
        }
        else {
            // Example: a plan without additional_title keeps bit 2 set, giving a mask of
            // 0xFFFFF804. That differs from 0xFFFFF800, so this branch runs.
            val localConstructor: Constructor<Plan>? = this.constructorRef
                ?: Plan::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Money::class.java, PriceTag::class.java, List::class.java,
                    List::class.java, ActionCall::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // The mask is passed as read, so any bit still set asks the synthetic constructor for
            // that parameter's default. The final null fills the marker slot.
            val result: Plan =
                localConstructor!!.newInstance(
                planCode,
                title,
                additionalTitle,
                listPrice,
                listPriceWithoutTaxes,
                finalPrice,
                priceTag,
                details,
                promotions,
                termsAction,
                termsLegal,
                mask,
                null
            )

            // The parts are applied after construction on both paths, so each non-null part
            // replaces whatever the constructor gave that property.
            return withParts(result)
        }
    }
    
    /**
     * A null value_ throws. Unlike the constructor path in fromJson, the output also includes the
     * five parts, written with the same adapters used to read them.
     */
    override fun toJson(writer: JsonWriter, value_: Plan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("plan_code")
        stringAdapter.toJson(writer, value_.planCode)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("additional_title")
        nullableStringAdapter.toJson(writer, value_.additionalTitle)
        writer.name("list_price")
        nullableStringAdapter.toJson(writer, value_.listPrice)
        writer.name("list_price_without_taxes")
        nullableStringAdapter.toJson(writer, value_.listPriceWithoutTaxes)
        writer.name("final_price")
        nullableMoneyAdapter.toJson(writer, value_.finalPrice)
        writer.name("price_tag")
        nullablePriceTagAdapter.toJson(writer, value_.priceTag)
        writer.name("details")
        listOfItemDetailAdapter.toJson(writer, value_.details)
        writer.name("promotions")
        listOfPromotionAdapter.toJson(writer, value_.promotions)
        writer.name("terms_action")
        actionCallAdapter.toJson(writer, value_.termsAction)
        writer.name("terms_legal")
        stringAdapter.toJson(writer, value_.termsLegal)
        // These five keys are written from the plan's current properties, which withParts may have
        // set while parsing.
        writer.name("summary")
        summaryAdapter.toJson(writer, value_.summary)
        writer.name("benefits")
        listOfItemDetailAdapter.toJson(writer, value_.benefits)
        writer.name("packs")
        listOfItemDetailAdapter.toJson(writer, value_.packs)
        writer.name("passes")
        listOfItemDetailAdapter.toJson(writer, value_.passes)
        writer.name("daily_internet")
        dailyInternetAdapter.toJson(writer, value_.dailyInternet)
        writer.endObject()
    }
}
