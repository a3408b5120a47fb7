/*
 * Builds the single Moshi-backed Retrofit converter factory used by the API layer. It registers
 * adapters for dates, decimals, several enums and two polymorphic model hierarchies. The factory
 * is created on the first read of converter and reused after that. Each registered enum maps
 * values it does not recognize to a fixed fallback constant instead of failing the parse.
 */
package ar.com.zalvafen.galnorix.utils

import ar.com.zalvafen.galnorix.api.adapters.BigDecimalAdapter
import ar.com.zalvafen.galnorix.api.model.AccountServiceApiModel
import ar.com.zalvafen.galnorix.api.model.Action
import ar.com.zalvafen.galnorix.api.model.ActionType
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.HomeServiceApiModel
import ar.com.zalvafen.galnorix.api.model.MobileServiceApiModel
import ar.com.zalvafen.galnorix.api.model.RechargeAction
import ar.com.zalvafen.galnorix.api.model.RtdType
import ar.com.zalvafen.galnorix.api.model.ServiceType
import ar.com.zalvafen.galnorix.api.model.VoiceType
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

internal class MoshiAdapters {

    companion object {

        /**
         * Each read returns the same instance held by the lazy delegate below, so no new Moshi is
         * built per call.
         */
        val converter get() = converterFactory

        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first reads still build the
         * factory only once.
         */
        private val converterFactory by lazy {
            // Each registered enum adapter turns an unrecognized JSON string into the given
            // fallback constant instead of throwing. Both polymorphic factories choose a subclass
            // from the JSON "type" field, matching it against each constant's jsonProperty. An
            // Action with an unmatched label fails to parse, while an AccountServiceApiModel with
            // one becomes the UNKNOWN placeholder built with empty strings. The Date adapter is
            // wrapped in nullSafe, so a JSON null yields a null Date.
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                    .add(ServiceType::class.java,
                         EnumJsonAdapter.create(ServiceType::class.java).withUnknownFallback(
                             ServiceType.UNKNOWN))
                    .add(VoiceType::class.java,
                         EnumJsonAdapter.create(VoiceType::class.java).withUnknownFallback(VoiceType.UNKNOWN))
                    .add(DurationUnit::class.java,
                         EnumJsonAdapter.create(DurationUnit::class.java).withUnknownFallback(
                             DurationUnit.NOT_UNIT))
                    .add(CardBrand::class.java,
                         EnumJsonAdapter.create(
                             CardBrand::class.java).withUnknownFallback(CardBrand.UNKNOWN))
                    .add(RtdType::class.java, EnumJsonAdapter.create(
                        RtdType::class.java).withUnknownFallback(RtdType.UNKNOWN))
                    .add(BigDecimalAdapter())
                    .add(PolymorphicJsonAdapterFactory.of(Action::class.java, "type")
                             .withSubtype(RechargeAction::class.java, ActionType.RECHARGE.jsonProperty))
                    .add(
                        PolymorphicJsonAdapterFactory.of(AccountServiceApiModel::class.java, "type")
                            .withSubtype(
                                MobileServiceApiModel::class.java, ServiceType.MOBILE.jsonProperty)
                            .withSubtype(
                                HomeServiceApiModel::class.java, ServiceType.HOME.jsonProperty)
                            .withDefaultValue(
                                AccountServiceApiModel(ServiceType.UNKNOWN, "", "", "", ""))
                    )
                    .build()
            )
        }
    }
}
