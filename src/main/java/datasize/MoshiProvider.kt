/*
 * Builds one Retrofit MoshiConverterFactory and hands the same instance to every caller. The
 * companion keeps it in a lazy holder, and reading the moshi property or calling
 * converterFactory() runs createMoshi on first use and reuses the result afterwards. createMoshi
 * chains a single Moshi.Builder with several kinds of adapter. It registers an RFC 3339 Date
 * adapter wrapped in nullSafe, so a JSON null maps to a null Date. It also adds a
 * BigDecimalAdapter, enum adapters that turn unrecognized strings into a fallback constant, and
 * polymorphic adapters that choose a subclass from a label field inside the JSON object. The built
 * Moshi is wrapped by MoshiConverterFactory.create, which Retrofit uses to convert request and
 * response bodies.
 */
package datasize

import ar.com.zalvafen.galnorix.api.model.Action
import ar.com.zalvafen.galnorix.api.model.ActionType
import ar.com.zalvafen.galnorix.api.model.AppLinkVoice
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.BenefitType
import ar.com.zalvafen.galnorix.api.model.CallAlsalorCampaignVoice
import ar.com.zalvafen.galnorix.api.model.CallVoice
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardDetail
import ar.com.zalvafen.galnorix.api.model.CardPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CardType
import ar.com.zalvafen.galnorix.api.model.CbuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.CvuPaymentMethodDetail
import ar.com.zalvafen.galnorix.api.model.DeepLinkAlsalorCampaignVoice
import ar.com.zalvafen.galnorix.api.model.DeepLinkVoice
import ar.com.zalvafen.galnorix.api.model.DigitalBillingStatus
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.model.EventVoice
import ar.com.zalvafen.galnorix.api.model.FamilyDetail
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.GenericVoice
import ar.com.zalvafen.galnorix.api.model.GenericWhiteVoice
import ar.com.zalvafen.galnorix.api.model.GigaBenefitDataUnit
import ar.com.zalvafen.galnorix.api.model.HomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeServiceState
import ar.com.zalvafen.galnorix.api.model.HomeSmartHomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeTelephoneFamilyDetail
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackCampaignVoice
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceSubType
import ar.com.zalvafen.galnorix.api.model.PackStatus
import ar.com.zalvafen.galnorix.api.model.PackSubType
import ar.com.zalvafen.galnorix.api.model.PackType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import ar.com.zalvafen.galnorix.api.model.PaymentType
import ar.com.zalvafen.galnorix.api.model.RechargeAction
import ar.com.zalvafen.galnorix.api.model.RechargeOptionType
import ar.com.zalvafen.galnorix.api.model.RechargeType
import ar.com.zalvafen.galnorix.api.model.RejectedStatus
import ar.com.zalvafen.galnorix.api.model.RtdType
import ar.com.zalvafen.galnorix.api.model.SIMInfoType
import ar.com.zalvafen.galnorix.api.model.SavedType
import ar.com.zalvafen.galnorix.api.model.Status
import ar.com.zalvafen.galnorix.api.model.VoiceNotification
import ar.com.zalvafen.galnorix.view.model.Variant
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.zendalix.mobile.commons.api.adapters.BigDecimalAdapter
import com.zendalix.mobile.commons.api.model.AppLinkBannerAction
import com.zendalix.mobile.commons.api.model.BannerAction
import com.zendalix.mobile.commons.api.model.CallBannerAction
import com.zendalix.mobile.commons.api.model.CensusStatus
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.DeeplinkBannerAction
import com.zendalix.mobile.commons.api.model.EventBannerAction
import com.zendalix.mobile.commons.api.model.ServiceType
import com.zendalix.mobile.commons.api.model.Type
import com.zendalix.mobile.commons.api.model.VoiceType
import java.util.ArrayList
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/**
 * The class declares no members of its own; everything sits in the companion object, so creating
 * an instance gives nothing extra. Callers use MoshiProvider.moshi or
 * MoshiProvider.converterFactory() instead. Because it is internal, it is visible only inside its
 * module.
 */
internal class MoshiProvider {

    /**
     * Companion state exists once per loaded class. Every caller in the process therefore shares
     * the same lazily built factory for as long as the class stays loaded.
     */
    companion object {

        /**
         * Kotlin's default lazy is synchronized, so createMoshi runs at most once even when
         * several threads ask for the factory at the same moment; the other threads wait until it
         * is ready. If createMoshi throws, nothing is cached and the next read tries again. The
         * whole builder chain, including every EnumJsonAdapter.create call, runs on that first
         * read, not when the class loads.
         */
        private val moshiLazy = lazy { createMoshi() }

        /**
         * Each read returns the value held by moshiLazy, the same MoshiConverterFactory every
         * time. Despite the property name, the type is Retrofit's converter factory wrapping the
         * built Moshi, not a Moshi instance itself.
         */
        val moshi: MoshiConverterFactory
            get() = moshiLazy.value

        /**
         * Returns exactly what the moshi property returns, the one shared factory. Either entry
         * point triggers createMoshi on first use, and calling both never creates a second
         * factory.
         */
        fun converterFactory(): MoshiConverterFactory = moshi

        /**
         * Each EnumJsonAdapter with withUnknownFallback decodes a string matching no constant's
         * JSON name to the given fallback instead of throwing. Most fall back to UNKNOWN, but
         * DurationUnit and GigaBenefitDataUnit use NOT_UNIT and PackStatus uses SUCCESS. Each
         * PolymorphicJsonAdapterFactory reads its label field ("type", "family_type" or "method")
         * and picks the subclass registered under that value, an enum constant's jsonProperty. An
         * unmatched label yields the withDefaultValue object, except for Action, which has no
         * default, so any label other than RECHARGE's fails to decode. FamilyDetail maps the
         * INTERNET, INTERNET_LITE and TV labels all to HomeFamilyDetail, and BannerAction reuses
         * VoiceType labels.
         */
        private fun createMoshi() = MoshiConverterFactory.create(Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(
                ServiceType::class.java,
                EnumJsonAdapter.create(ServiceType::class.java).withUnknownFallback(ServiceType.UNKNOWN)
            )
            .add(
                VoiceType::class.java,
                EnumJsonAdapter.create(VoiceType::class.java).withUnknownFallback(VoiceType.UNKNOWN)
            )
            .add(
                DurationUnit::class.java,
                EnumJsonAdapter.create(DurationUnit::class.java).withUnknownFallback(DurationUnit.NOT_UNIT)
            )
            .add(
                CardBrand::class.java,
                EnumJsonAdapter.create(CardBrand::class.java).withUnknownFallback(CardBrand.UNKNOWN)
            )
            .add(
                RtdType::class.java,
                EnumJsonAdapter.create(RtdType::class.java).withUnknownFallback(RtdType.UNKNOWN)
            )
            .add(
                HomeServiceState::class.java,
                EnumJsonAdapter.create(HomeServiceState::class.java).withUnknownFallback(HomeServiceState.UNKNOWN)
            )
            .add(
                PaymentType::class.java,
                EnumJsonAdapter.create(PaymentType::class.java).withUnknownFallback(PaymentType.UNKNOWN)
            )
            .add(
                RechargeType::class.java,
                EnumJsonAdapter.create(RechargeType::class.java).withUnknownFallback(RechargeType.UNKNOWN)
            )
            .add(
                RechargeOptionType::class.java,
                EnumJsonAdapter.create(RechargeOptionType::class.java).withUnknownFallback(RechargeOptionType.UNKNOWN)
            )
            .add(
                Status::class.java,
                EnumJsonAdapter.create(Status::class.java).withUnknownFallback(Status.UNKNOWN)
            )
            .add(BigDecimalAdapter())
            .add(
                PolymorphicJsonAdapterFactory.of(Action::class.java, "type")
                    .withSubtype(RechargeAction::class.java, ActionType.RECHARGE.jsonProperty)
            )
            .add(
                Type::class.java,
                EnumJsonAdapter.create(Type::class.java).withUnknownFallback(Type.UNKNOWN)
            )
            .add(
                BenefitType::class.java,
                EnumJsonAdapter.create(BenefitType::class.java).withUnknownFallback(BenefitType.UNKNOWN)
            )
            .add(
                PolymorphicJsonAdapterFactory.of(VoiceNotification::class.java, "type")
                    .withSubtype(GenericVoice::class.java, VoiceType.GENERIC.jsonProperty)
                    .withSubtype(GenericWhiteVoice::class.java, VoiceType.GENERIC_WHITE.jsonProperty)
                    .withSubtype(EventVoice::class.java, VoiceType.EVENT.jsonProperty)
                    .withSubtype(CallVoice::class.java, VoiceType.CALL.jsonProperty)
                    .withSubtype(DeepLinkVoice::class.java, VoiceType.DEEP_LINK.jsonProperty)
                    .withSubtype(PackCampaignVoice::class.java, VoiceType.PACK_CAMPAIGN.jsonProperty)
                    .withSubtype(AppLinkVoice::class.java, VoiceType.APP_LINK.jsonProperty)
                    .withSubtype(DeepLinkAlsalorCampaignVoice::class.java, VoiceType.DEEP_LINK_ALSALOR_CAMPAIGN.jsonProperty)
                    .withDefaultValue(VoiceNotification("", Type.UNKNOWN, 0, Status.UNKNOWN, "", "", null, null, null))
                    .withSubtype(CallAlsalorCampaignVoice::class.java, VoiceType.CALL_ALSALOR_CAMPAIGN.jsonProperty)
                    .withDefaultValue(VoiceNotification("", Type.UNKNOWN, 0, Status.UNKNOWN, "", "", null, null, null))
            )
            .add(
                PolymorphicJsonAdapterFactory.of(BannerAction::class.java, "type")
                    .withSubtype(EventBannerAction::class.java, VoiceType.EVENT.jsonProperty)
                    .withSubtype(DeeplinkBannerAction::class.java, VoiceType.DEEP_LINK.jsonProperty)
                    .withSubtype(CallBannerAction::class.java, VoiceType.CALL.jsonProperty)
                    .withSubtype(AppLinkBannerAction::class.java, VoiceType.APP_LINK.jsonProperty)
                    .withDefaultValue(BannerAction(VoiceType.UNKNOWN, "", 0))
            )
            .add(
                PolymorphicJsonAdapterFactory.of(FamilyDetail::class.java, "family_type")
                    .withSubtype(HomeTelephoneFamilyDetail::class.java, FamilyType.TELEPHONE.jsonProperty)
                    .withSubtype(HomeFamilyDetail::class.java, FamilyType.INTERNET.jsonProperty)
                    .withSubtype(HomeFamilyDetail::class.java, FamilyType.INTERNET_LITE.jsonProperty)
                    .withSubtype(HomeFamilyDetail::class.java, FamilyType.TV.jsonProperty)
                    .withSubtype(HomeSmartHomeFamilyDetail::class.java, FamilyType.SMARTHOME.jsonProperty)
                    .withDefaultValue(HomeFamilyDetail("", FamilyType.UNKNOWN, ArrayList()))
            )
            .add(
                PolymorphicJsonAdapterFactory.of(AutoDebitPaymentMethodDetail::class.java, "method")
                    .withSubtype(CardPaymentMethodDetail::class.java, PaymentMethodType.CARD_METHOD.jsonProperty)
                    .withSubtype(CbuPaymentMethodDetail::class.java, PaymentMethodType.CBU_METHOD.jsonProperty)
                    .withSubtype(CvuPaymentMethodDetail::class.java, PaymentMethodType.CVU_METHOD.jsonProperty)
                    .withDefaultValue(CardPaymentMethodDetail(CardDetail()))
            )
            .add(
                CensusStatus::class.java,
                EnumJsonAdapter.create(CensusStatus::class.java).withUnknownFallback(CensusStatus.UNKNOWN)
            )
            .add(
                OptionPackType::class.java,
                EnumJsonAdapter.create(OptionPackType::class.java).withUnknownFallback(OptionPackType.UNKNOWN)
            )
            .add(
                DataSourceType::class.java,
                EnumJsonAdapter.create(DataSourceType::class.java).withUnknownFallback(DataSourceType.UNKNOWN)
            )
            .add(
                GigaBenefitDataUnit::class.java,
                EnumJsonAdapter.create(GigaBenefitDataUnit::class.java).withUnknownFallback(GigaBenefitDataUnit.NOT_UNIT)
            )
            .add(
                SavedType::class.java,
                EnumJsonAdapter.create(SavedType::class.java).withUnknownFallback(SavedType.UNKNOWN)
            )
            .add(
                CardType::class.java,
                EnumJsonAdapter.create(CardType::class.java).withUnknownFallback(CardType.UNKNOWN)
            )
            .add(
                PackStatus::class.java,
                EnumJsonAdapter.create(PackStatus::class.java).withUnknownFallback(PackStatus.SUCCESS)
            )
            .add(
                DigitalBillingStatus::class.java,
                EnumJsonAdapter.create(DigitalBillingStatus::class.java).withUnknownFallback(DigitalBillingStatus.UNKNOWN)
            )
            .add(
                RejectedStatus::class.java,
                EnumJsonAdapter.create(RejectedStatus::class.java).withUnknownFallback(RejectedStatus.UNKNOWN)
            )
            .add(
                PackFixedPriceSubType::class.java,
                EnumJsonAdapter.create(PackFixedPriceSubType::class.java).withUnknownFallback(PackFixedPriceSubType.UNKNOWN)
            )
            .add(
                PackSubType::class.java,
                EnumJsonAdapter.create(PackSubType::class.java).withUnknownFallback(PackSubType.UNKNOWN)
            )
            .add(
                PackType::class.java,
                EnumJsonAdapter.create(PackType::class.java).withUnknownFallback(PackType.UNKNOWN)
            )
            .add(
                PaymentStatus::class.java,
                EnumJsonAdapter.create(PaymentStatus::class.java).withUnknownFallback(PaymentStatus.UNKNOWN)
            )
            .add(
                Variant::class.java,
                EnumJsonAdapter.create(Variant::class.java).withUnknownFallback(Variant.UNKNOWN)
            )
            .add(
                ClientType::class.java,
                EnumJsonAdapter.create(ClientType::class.java).withUnknownFallback(ClientType.UNKNOWN)
            )
            .add(
                SIMInfoType::class.java,
                EnumJsonAdapter.create(SIMInfoType::class.java).withUnknownFallback(SIMInfoType.UNKNOWN)
            )
            .build())

    }

}
