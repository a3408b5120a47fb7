/*
 * Converts DailyInternetResponseModel to and from a JSON object with twelve snake_case keys,
 * delegating each nested value to an adapter obtained from the Moshi instance. fromJson collects
 * the values into locals and clears one bit of mask0 for each defaulted parameter it meets. After
 * the object ends, the required values are checked and one of two construction paths is chosen.
 * When all four defaulted keys were present, the primary constructor is called. Otherwise the
 * synthetic defaults constructor is called with mask0, and that constructor is cached in
 * constructorRef. toJson writes every property back under the same key names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DailyInternetResponseModel. Four constructor parameters have defaults: isIxdp,
 * alert, alsalorInfo and metrics. Any of them missing from the JSON means the object is built
 * through the synthetic defaults constructor.
 */
class DailyInternetResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DailyInternetResponseModel>() {
  /**
   * The index returned by selectName is a position in this list, and the when branches in fromJson
   * rely on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id",
      "is_ixdp", "screen_title", "alert", "product_title", "product_description", "bundle_data",
      "bundle_data_detail", "alsalor_banner", "alsalor_info", "buttons", "metrics")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * Uses the primitive boolean type, which matches the primitive parameter in the defaults
   * constructor signature.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isIxdp")

  private val nullableDailyInternetAlertModelAdapter: JsonAdapter<DailyInternetAlertModel?> =
      moshi.adapter(DailyInternetAlertModel::class.java, emptySet(), "alert")

  /**
   * The element type is carried by the parameterized type, so decoding each BundleData is
   * delegated to its own adapter.
   */
  private val listOfBundleDataAdapter: JsonAdapter<List<BundleData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BundleData::class.java),
      emptySet(), "bundleData")

  private val bundleDataDetailAdapter: JsonAdapter<BundleDataDetail> =
      moshi.adapter(BundleDataDetail::class.java, emptySet(), "bundleDataDetail")

  private val alsalorBannerDailyInternetAdapter: JsonAdapter<AlsalorBannerDailyInternet> =
      moshi.adapter(AlsalorBannerDailyInternet::class.java, emptySet(), "alsalorBanner")

  private val nullableAlsalorDataInfoAdapter: JsonAdapter<AlsalorDataInfo?> =
      moshi.adapter(AlsalorDataInfo::class.java, emptySet(), "alsalorInfo")

  private val dailyInternetButtonsAdapter: JsonAdapter<DailyInternetButtons> =
      moshi.adapter(DailyInternetButtons::class.java, emptySet(), "buttons")

  private val nullableMetricsAdapter: JsonAdapter<Metrics?> = moshi.adapter(Metrics::class.java,
      emptySet(), "metrics")

  @Volatile
  private var constructorRef: Constructor<DailyInternetResponseModel>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DailyInternetResponseModel").append(')')
    }

  override fun fromJson(reader: JsonReader): DailyInternetResponseModel {
    var productId: String? = null
    // The initial value is false rather than null because the defaults constructor takes a
    // primitive boolean, which cannot receive null; when the key is absent, the set mask bit makes
    // the constructor replace this placeholder with the declared default.
    var isIxdp: Boolean? = false
    var screenTitle: String? = null
    var alert: DailyInternetAlertModel? = null
    var productTitle: String? = null
    var productDescription: String? = null
    var bundleData: List<BundleData>? = null
    var bundleDataDetail: BundleDataDetail? = null
    var alsalorBanner: AlsalorBannerDailyInternet? = null
    var alsalorInfo: AlsalorDataInfo? = null
    var buttons: DailyInternetButtons? = null
    var metrics: Metrics? = null
    // Each defaulted parameter owns the bit of its constructor position: isIxdp 0x2, alert 0x8,
    // alsalorInfo 0x200 and metrics 0x800. A bit is cleared once its key has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for a required key throws unexpectedNull at once, while an absent key
        // surfaces only after endObject as missingProperty.
        0 -> productId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productId", "product_id", reader)
        1 -> {
          isIxdp = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isIxdp", "is_ixdp", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> screenTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("screenTitle", "screen_title", reader)
        3 -> {
          // An explicit null is accepted and still clears the bit, so null becomes the value
          // instead of the declared default.
          alert = nullableDailyInternetAlertModelAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> productTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productTitle", "product_title", reader)
        5 -> productDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productDescription", "product_description", reader)
        // A null list throws, but an empty JSON array yields an empty list and passes.
        6 -> bundleData = listOfBundleDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bundleData", "bundle_data", reader)
        7 -> bundleDataDetail = bundleDataDetailAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bundleDataDetail", "bundle_data_detail", reader)
        8 -> alsalorBanner = alsalorBannerDailyInternetAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alsalorBanner", "alsalor_banner", reader)
        9 -> {
          alsalorInfo = nullableAlsalorDataInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> buttons = dailyInternetButtonsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("buttons", "buttons", reader)
        11 -> {
          metrics = nullableMetricsAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFF5F5 is -1 with 0x2, 0x8, 0x200 and 0x800 (together 0xA0A) cleared, so this path runs
    // only when all four defaulted keys appeared.
    if (mask0 == 0xFFFFF5F5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DailyInternetResponseModel(
          productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
          isIxdp = isIxdp!!,
          screenTitle = screenTitle ?: throw Util.missingProperty("screenTitle", "screen_title",
              reader),
          alert = alert,
          productTitle = productTitle ?: throw Util.missingProperty("productTitle",
              "product_title", reader),
          productDescription = productDescription ?:
              throw Util.missingProperty("productDescription", "product_description", reader),
          bundleData = bundleData ?: throw Util.missingProperty("bundleData", "bundle_data",
              reader),
          bundleDataDetail = bundleDataDetail ?:
              throw Util.missingProperty("bundleDataDetail", "bundle_data_detail", reader),
          alsalorBanner = alsalorBanner ?:
              throw Util.missingProperty("alsalorBanner", "alsalor_banner", reader),
          alsalorInfo = alsalorInfo,
          buttons = buttons ?: throw Util.missingProperty("buttons", "buttons", reader),
          metrics = metrics
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DailyInternetResponseModel> =
          this.constructorRef ?: DailyInternetResponseModel::class.java.getDeclaredConstructor(
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              DailyInternetAlertModel::class.java, String::class.java, String::class.java,
              List::class.java, BundleDataDetail::class.java,
              AlsalorBannerDailyInternet::class.java, AlsalorDataInfo::class.java,
              DailyInternetButtons::class.java, Metrics::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Concurrent first calls may each perform the lookup, and the later write replaces the
        // earlier one with an equivalent constructor.
        this.constructorRef = it
      }
      // The arguments follow the declared parameter order; mask0 and the trailing null fill the
      // mask and DefaultConstructorMarker slots.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "product_id", reader),
          isIxdp,
          screenTitle ?: throw Util.missingProperty("screenTitle", "screen_title", reader),
          alert,
          productTitle ?: throw Util.missingProperty("productTitle", "product_title", reader),
          productDescription ?:
              throw Util.missingProperty("productDescription", "product_description", reader),
          bundleData ?: throw Util.missingProperty("bundleData", "bundle_data", reader),
          bundleDataDetail ?:
              throw Util.missingProperty("bundleDataDetail", "bundle_data_detail", reader),
          alsalorBanner ?:
              throw Util.missingProperty("alsalorBanner", "alsalor_banner", reader),
          alsalorInfo,
          buttons ?: throw Util.missingProperty("buttons", "buttons", reader),
          metrics,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the keys in constructor order regardless of the order they were read in; a null value_
   * throws, so callers that need null support wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: DailyInternetResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("is_ixdp")
    booleanAdapter.toJson(writer, value_.isIxdp)
    writer.name("screen_title")
    stringAdapter.toJson(writer, value_.screenTitle)
    writer.name("alert")
    // Nullable properties go through their nullable adapters, and the writer's serializeNulls
    // setting decides whether a null entry is kept.
    nullableDailyInternetAlertModelAdapter.toJson(writer, value_.alert)
    writer.name("product_title")
    stringAdapter.toJson(writer, value_.productTitle)
    writer.name("product_description")
    stringAdapter.toJson(writer, value_.productDescription)
    writer.name("bundle_data")
    listOfBundleDataAdapter.toJson(writer, value_.bundleData)
    writer.name("bundle_data_detail")
    bundleDataDetailAdapter.toJson(writer, value_.bundleDataDetail)
    writer.name("alsalor_banner")
    alsalorBannerDailyInternetAdapter.toJson(writer, value_.alsalorBanner)
    writer.name("alsalor_info")
    nullableAlsalorDataInfoAdapter.toJson(writer, value_.alsalorInfo)
    writer.name("buttons")
    dailyInternetButtonsAdapter.toJson(writer, value_.buttons)
    writer.name("metrics")
    nullableMetricsAdapter.toJson(writer, value_.metrics)
    writer.endObject()
  }
}
