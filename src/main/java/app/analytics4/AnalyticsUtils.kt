/*
 * Turns app and payment models into the fixed Spanish label strings used by analytics, strips
 * session service ids from messages, parses JSON text into maps with Moshi and fetches the
 * Firebase installation id. Most helpers are pure when-mappings whose else branch gives a default
 * label. The text helpers read the current session, so they suspend. requestInstallId returns at
 * once and stores its result in KeyValueStore later.
 */
package app.analytics4

import app.model.ServiceInfo
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.RechargeType
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zendalix.mobile.commons.CommonsApplication
import formatting.TextFormatter
import storage.KeyValueStore

object AnalyticsUtils {

    private fun ServiceInfo.upperJsonProperty() = type.jsonProperty.uppercase()

    /**
     * Only a successful result is saved, so a failed lookup keeps whatever id was stored before.
     */
    private fun saveInstallId(task: Task<String>) {
        if (task.isSuccessful)
            KeyValueStore.save("install_id_firebase", task.result)
    }

    // Removes the id of every service in the current session from the text.
    internal suspend fun deleteServiceIdFromText(text: String): String {
        // Folds over the unknown services and blanks each id in turn; with no session or no
        // service list the text comes back unchanged.
        return CommonsApplication.sessionModule.sessionManager
            .getSession()
            ?.unknownServices
            ?.fold(text) { filteredText, unknownService ->
                filteredText.replace(unknownService.serviceId, "")
            } ?: text
    }

    /**
     * With title "Error" the result is "Error :: " followed by the filtered message; a null title
     * yields only the filtered message.
     */
    internal suspend fun getBannerMessageString(title: String?, message: String): String =
        title?.run {
            "$title :: ${deleteServiceIdFromText(message)}"
        } ?: deleteServiceIdFromText(message)

    /**
     * Dedupes on the raw jsonProperty before uppercasing, so properties "data", "voice", "data"
     * give "DATA|VOICE" in first-seen order.
     */
    internal fun joinUniqueServiceKeys(services: List<ServiceInfo>): String =
        services.distinctBy { it.type.jsonProperty }.joinToString(separator = "|") { it.upperJsonProperty() }

    /**
     * PACKS, LIVE_RECHARGED and every other type share the pack-purchase label; only PASSES and
     * PLANS differ.
     */
    fun getPackTypeLabel(type: OptionPackType): String = when (type) {
        OptionPackType.PASSES -> "pases"
        OptionPackType.PACKS,
        OptionPackType.LIVE_RECHARGED -> "compra de pack"

        OptionPackType.PLANS -> "planes"
        else -> "compra de pack"
    }

    fun getZenvaDorLabel(fixedPricePack: FixedPricePackDetail): String = when (fixedPricePack.type) {
        OptionPackType.PASSES -> "pases"
        else -> "compra de pack"
    }

    fun getPackDescription(pack: FixedPricePackDetail): String {
        val prefix = when (pack.type) {
            OptionPackType.PASSES -> "pases "
            OptionPackType.PACKS -> "packs "
            OptionPackType.LIVE_RECHARGED -> "vivi recargado "
            OptionPackType.PLANS -> "plan "
            else -> "packs "
        }
        return prefix + "/ " + pack.category?.let { category -> TextFormatter.format(category) }
    }

    /**
     * Matching is exact and case-sensitive, so "noche" falls through to the internet packs label.
     */
    fun getPackLabelForCategory(category: String?): String {
        return when (category) {
            "Noche" -> "packs noche"
            "flow" -> "flow pass"
            "data-tethering" -> "wifi pass"
            "video" -> "video pass"
            "Roaming" -> "packs de roaming"
            else -> "packs de internet"
        }
    }

    /**
     * When both flags are true, isBlack takes precedence.
     */
    fun getPlanLabel(isBlack: Boolean, isOfertaDestacada: Boolean): String =
        when {
            isBlack -> "planes / black"
            isOfertaDestacada -> "planes / oferta destacada"
            else -> "planes"
        }

    /**
     * A null method also gets the card label.
     */
    fun getPaymentMethodLabel(method: FixedPricePaymentMethod?) = when (method) {
        FixedPricePaymentMethod.INVOICE -> "proxima factura"
        FixedPricePaymentMethod.PREPAID_CREDIT -> "credito disponible"
        FixedPricePaymentMethod.PERSONAL_PAY -> "personal pay"
        else -> "tarjeta credito debito"
    }

    /**
     * Only codes 221 to 223 have their own text; null and every other code get the generic
     * message.
     */
    fun getPaymentErrorMessage(code: Int?): String {
        return when (code) {
            221 -> "Hay un dato incorrecto"
            222 -> "Pago rechazado"
            223 -> "Tarjeta denegada"
            else -> "Hubo un inconveniente"
        }
    }

    /**
     * Unlike the other label helpers, this returns null rather than a default for a null or
     * unlisted type.
     */
    fun getRechargeTypeLabel(type: RechargeType?): String? {
        return when (type) {
            RechargeType.RTD -> "rtd"
            RechargeType.BEST_DEAL -> "best deal"
            else -> null
        }
    }

    /**
     * For example, ("DEBIT", "Visa") gives "tarjeta de debito :: Visa"; an unlisted card type
     * leaves the result starting with " :: ".
     */
    fun formatCardTypeLabel(cardType: String, brand: String): String {
        val cardTypeLabel = when (cardType) {
            "CREDIT" -> "tarjeta de credito"
            "DEBIT" -> "tarjeta de debito"
            else -> ""
        }
        return "$cardTypeLabel :: $brand"
    }

    fun formatCardBrandLabel(cardBrand: CardBrand, cardBrandName: String): String {
        // Only these three brands count as credit; every other brand is labelled debit.
        val brandType = when (cardBrand) {
            CardBrand.MASTERCARD,
            CardBrand.VISA,
            CardBrand.AMERICAN_EXPRESS -> "tarjeta de credito"
            else -> "tarjeta de debito"
        }
        return "$brandType :: $cardBrandName"
    }

    /**
     * Builds a new Moshi on every call. Moshi's generic object adapter decodes JSON numbers as
     * Double, a JSON null yields null, and malformed input throws.
     */
    fun parseJsonMap(jsonString: String): Map<String, Any?>? {
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
        )
        return jsonAdapter.fromJson(jsonString)
    }

    /**
     * Every value must be a JSON string; any other value type makes Moshi throw.
     */
    fun parseJsonStringMap(jsonString: String): Map<String, String>? {
        val moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            )
        )
        return jsonAdapter.fromJson(jsonString)
    }

    /**
     * A true isRtd takes precedence: (true, true) gives "rtd", (null, true) gives "best deal", and
     * (null, null) gives null.
     */
    fun resolveItemVariant(
        isRtd: Boolean? = null,
        isBestDeal: Boolean? = null
    ): String? {
        return when {
            isRtd != null && isRtd -> "rtd"
            isBestDeal == true -> "best deal"
            isRtd != null && !isRtd && isBestDeal == true -> "best deal"
            else -> null
        }
    }

    /**
     * Uses the same precedence as resolveItemVariant under the "item_variant" key; when neither
     * case applies, the bundle is left untouched.
     */
    fun putItemVariant(bundle: Bundle, isRtd: Boolean?, isBestDeal: Boolean) {
        when {
            isRtd != null && isRtd -> bundle.putString("item_variant", "rtd")
            isBestDeal -> bundle.putString("item_variant", "best deal")
            isRtd != null && !isRtd && isBestDeal -> bundle.putString("item_variant", "best deal")
        }
    }

    fun requestInstallId() {
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            saveInstallId(task)
        }
    }
}
