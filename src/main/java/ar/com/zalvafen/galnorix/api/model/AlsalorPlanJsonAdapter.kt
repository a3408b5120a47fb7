/*
 * Converts AlsalorPlan to and from JSON with Moshi. fromJson reads the object key by key, matches
 * each name against `options` by index, and hands the value to one of the per-type adapters built
 * once in the constructor. It records which defaulted fields were seen in a bit mask. It then
 * builds the plan through the primary constructor or through Kotlin's synthetic defaults
 * constructor, which is cached in constructorRef. toJson writes the same sixteen keys in the same
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Moshi adapter for AlsalorPlan. Keys in `options` are matched by position, so each index in
 * `fromJson` must stay aligned with its JSON name in this list.
 */
class AlsalorPlanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlsalorPlan>() {
    /**
     * An index in this list is also the bit in `mask` that fromJson clears for that field. For
     * example, plan_type is index 7 and clears 128 (1 shl 7).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "exclusive_features",
            "features",
            "gift_description",
            "id",
            "metrics",
            "plan_price",
            "plan_type",
            "plan_type_description",
            "title",
            "is_last_plan",
            "pill",
            "validation",
            "is_black",
            "banner",
            "plan_market",
        )

    /**
     * Serves the required `code` and `title`. It has the same type as nullableStringAdapter, and
     * null is rejected only by the explicit checks in fromJson. The last argument only names the
     * field in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "giftDescription")

    /**
     * Shared by exclusive_features and features. MutableList::class.java is java.util.List at
     * runtime, so this resolves Moshi's List<Feature> adapter.
     */
    private val nullableListOfFeatureAdapter: JsonAdapter<List<Feature>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Feature::class.java,
            ),
            emptySet(),
            "exclusiveFeatures",
        )

    private val nullableAlsalorMetricsAdapter: JsonAdapter<AlsalorMetrics?> =
        moshi.adapter(
            AlsalorMetrics::class.java,
            emptySet(),
            "metrics",
        )

    /**
     * Typed nullable although plan_price is required. fromJson throws on a null result instead of
     * storing it.
     */
    private val alsalorPriceAdapter: JsonAdapter<AlsalorPrice?> =
        moshi.adapter(AlsalorPrice::class.java, emptySet(), "planPrice")

    private val nullableAlsalorPlanTypeAdapter: JsonAdapter<AlsalorPlanType?> =
        moshi.adapter(AlsalorPlanType::class.java, emptySet(), "planType")

    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null for is_last_plan is read
     * as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLastPlan")

    private val nullableAlsalorValidationAdapter: JsonAdapter<AlsalorValidation?> =
        moshi.adapter(AlsalorValidation::class.java, emptySet(), "validation")

    /**
     * Feeds isBlack, which AlsalorPlan's constructor takes as a primitive boolean, so fromJson
     * rejects a null result.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "isBlack")

    private val nullableAlsalorBannerAdapter: JsonAdapter<AlsalorBanner?> =
        moshi.adapter(AlsalorBanner::class.java, emptySet(), "banner")

    @Volatile
    private var constructorRef: Constructor<AlsalorPlan>? = null

    /**
     * Always returns GeneratedJsonAdapter(AlsalorPlan). 35 is only the builder's starting
     * capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(")
        sb.append("AlsalorPlan")
        sb.append(')')
        return sb.toString()
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. The required
     * keys code, plan_price and title throw unexpectedNull when given as JSON null and
     * missingProperty when absent.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AlsalorPlan? {
        var code: String? = null
        var exclusiveFeatures: List<Feature>? = null
        var features: List<Feature>? = null
        var giftDescription: String? = null
        var id: String? = null
        var metrics: AlsalorMetrics? = null
        var planPrice: AlsalorPrice? = null
        var planType: AlsalorPlanType? = null
        var planTypeDescription: String? = null
        var title: String? = null
        var isLastPlan: Boolean? = null
        var pill: String? = null
        var validation: AlsalorValidation? = null
        // Starts as false rather than null because reflection cannot pass null to the primitive
        // boolean parameter. When is_black is absent its bit stays set, so AlsalorPlan's own
        // default replaces this false.
        var isBlack: Boolean? = false
        var banner: AlsalorBanner? = null
        var planMarket: String? = null
        // Holds one bit per constructor parameter, all set at the start. A key given as JSON null
        // still clears its bit and keeps null. An absent key leaves the bit set and gets
        // AlsalorPlan's default. Bits 0, 6 and 9 (code, plan_price, title) are never cleared
        // because those fields have no default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value. Unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = this.stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )
                    }
                }

                1 -> {
                    exclusiveFeatures = this.nullableListOfFeatureAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    features = this.nullableListOfFeatureAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    giftDescription = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    metrics = this.nullableAlsalorMetricsAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    planPrice = this.alsalorPriceAdapter.fromJson(reader)
                    if (planPrice == null) {
                        throw Util.unexpectedNull(
                            "planPrice",
                            "plan_price",
                            reader,
                        )
                    }
                }

                7 -> {
                    planType = this.nullableAlsalorPlanTypeAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    planTypeDescription = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    }
                }

                10 -> {
                    isLastPlan = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    pill = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                12 -> {
                    validation = this.nullableAlsalorValidationAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }

                13 -> {
                    isBlack = this.booleanAdapter.fromJson(reader)
                    if (isBlack == null) {
                        throw Util.unexpectedNull(
                            "isBlack",
                            "is_black",
                            reader,
                        )
                    }
                    mask = mask and 8192.inv()
                }

                14 -> {
                    banner = this.nullableAlsalorBannerAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }

                15 -> {
                    planMarket = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
            }
        }
        reader.endObject()
        // -64959 is -1 with bits 1–5, 7, 8 and 10–15 cleared
        // (2+4+8+16+32+128+256+1024+2048+4096+8192+16384+32768 = 64958). This means every optional
        // key was seen, so no default is needed and the primary constructor is called directly.
        if (mask == -64959) {
            if (code == null) {
                throw Util.missingProperty("code", "code", reader)
            }
            if (planPrice == null) {
                throw Util.missingProperty("planPrice", "plan_price", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }

            return AlsalorPlan(
                code,
                exclusiveFeatures,
                features,
                giftDescription,
                id,
                metrics,
                planPrice,
                planType,
                planTypeDescription,
                title,
                isLastPlan,
                pill,
                validation,
                isBlack as Boolean,
                banner,
                planMarket,
            )
        } else {
            // At least one optional key was absent, so the synthetic constructor that takes the
            // mask is used and AlsalorPlan fills in those defaults.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must match AlsalorPlan's primary constructor exactly, in
                // order. `isBlack` is primitive (`Boolean.TYPE`), while `isLastPlan` is boxed.
                localConstructor =
                    AlsalorPlan::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        AlsalorMetrics::class.java,
                        AlsalorPrice::class.java,
                        AlsalorPlanType::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        AlsalorValidation::class.java,
                        java.lang.Boolean.TYPE,
                        AlsalorBanner::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }

            // These run after the constructor lookup, so a missing required key still causes the
            // constructor to be looked up and cached.
            if (code == null) {
                throw Util.missingProperty("code", "code", reader)
            }
            if (planPrice == null) {
                throw Util.missingProperty("planPrice", "plan_price", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            // The mask goes in the trailing int, and null fills the DefaultConstructorMarker slot.
            // Any parameter whose bit is still set has its passed value replaced by the declared
            // default.
            return localConstructor.newInstance(
                code,
                exclusiveFeatures,
                features,
                giftDescription,
                id,
                metrics,
                planPrice,
                planType,
                planTypeDescription,
                title,
                isLastPlan,
                pill,
                validation,
                isBlack,
                banner,
                planMarket,
                mask,
                null,
            )
        }
    }

    /**
     * Writes every property under the keys fromJson reads, in options order. Null nullable
     * properties go through the writer's null handling, so whether their keys appear depends on
     * its serializeNulls setting.
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: AlsalorPlan?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.stringAdapter.toJson(writer, value_.code)
        writer.name("exclusive_features")
        this.nullableListOfFeatureAdapter.toJson(writer, value_.exclusiveFeatures)
        writer.name("features")
        this.nullableListOfFeatureAdapter.toJson(writer, value_.features)
        writer.name("gift_description")
        this.nullableStringAdapter.toJson(writer, value_.giftDescription)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("metrics")
        this.nullableAlsalorMetricsAdapter.toJson(writer, value_.metrics)
        writer.name("plan_price")
        this.alsalorPriceAdapter.toJson(writer, value_.planPrice)
        writer.name("plan_type")
        this.nullableAlsalorPlanTypeAdapter.toJson(writer, value_.planType)
        writer.name("plan_type_description")
        this.nullableStringAdapter.toJson(writer, value_.planTypeDescription)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("is_last_plan")
        this.nullableBooleanAdapter.toJson(writer, value_.isLastPlan)
        writer.name("pill")
        this.nullableStringAdapter.toJson(writer, value_.pill)
        writer.name("validation")
        this.nullableAlsalorValidationAdapter.toJson(writer, value_.validation)
        writer.name("is_black")
        this.booleanAdapter.toJson(writer, value_.isBlack)
        writer.name("banner")
        this.nullableAlsalorBannerAdapter.toJson(writer, value_.banner)
        writer.name("plan_market")
        this.nullableStringAdapter.toJson(writer, value_.planMarket)
        writer.endObject()
    }
}
