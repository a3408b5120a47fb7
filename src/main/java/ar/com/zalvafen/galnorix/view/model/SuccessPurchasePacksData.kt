/*
 * Describes the screen shown after a pack purchase as string resource ids for a title, a
 * description and up to two action labels, plus the pack's type and category. Each subclass fixes
 * those texts in its superclass call and copies type and category from the pack it wraps;
 * SosPackPurchased instead fixes type to PACKS and leaves category null. Only the constructor
 * arguments go into a Parcel. The base fields are rebuilt by running the constructor again on
 * read, so each createFromParcel must read exactly what its writeToParcel wrote, in the same
 * order.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.api.model.SosPack
import app.res.StringResourceIds

/**
 * Category and both labels default to null, so a subclass that passes no label leaves that label
 * null. For example, FlowPass sets neither label while WifiPass sets both.
 */
sealed class SuccessPurchasePacksData(
    val packTitle: Int,
    val packDescription: Int,
    val type: OptionPackType,
    val category: String? = null,
    val packActionLabel: Int? = null,
    val secondActionLabel: Int? = null
) : Parcelable {

    /**
     * This is the only subclass whose description id comes from the caller while the title stays
     * fixed, so both the pack and that id must be parcelled.
     */
    class MonthlyPack(val packDetail: PackDetailBase, val descriptionRes: Int) :
        SuccessPurchasePacksData(
            packTitle = StringResourceIds.h01_you_already_have_the_largest_package_in_the_set,
            packDescription = descriptionRes,
            type = packDetail.type,
            category = packDetail.category
        ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The pack is written first, with its class name, so readParcelable can find its
            // creator; the description int follows and must be read second.
            parcel.writeParcelable(packDetail, flags)
            parcel.writeInt(descriptionRes)
        }

        /**
         * Named CREATOR so Android finds it as the static CREATOR field when this concrete
         * subclass is unparcelled.
         */
        companion object CREATOR : Parcelable.Creator<MonthlyPack> {
            override fun createFromParcel(parcel: Parcel): MonthlyPack =
                MonthlyPack(
                    parcel.readParcelable(MonthlyPack::class.java.classLoader)!!,
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<MonthlyPack?> = arrayOfNulls(size)
        }

    }

    /**
     * Title and description are fixed, type is always PACKS whatever the wrapped SosPack holds,
     * and category stays null.
     */
    class SosPackPurchased(val sosPack: SosPack) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_now_you_have_sos_package,
        packDescription = StringResourceIds.h01_from_now_on_you_will_have_available_with_your_contract,
        type = OptionPackType.PACKS
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The pack's fields are written inline without a class-name header, which is why the
            // read side calls SosPack.CREATOR directly instead of readParcelable.
            sosPack.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<SosPackPurchased> {
            /**
             * Reads from the current parcel position with no class name to skip, matching the
             * inline write above.
             */
            override fun createFromParcel(parcel: Parcel): SosPackPurchased =
                SosPackPurchased(SosPack.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<SosPackPurchased?> = arrayOfNulls(size)
        }
    }

    /**
     * The only subclass that sets both action labels; type and category are copied from the pack
     * when it is constructed.
     */
    class WifiPass(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_you_now_have_the_wifi_pass_of_,
        packDescription = StringResourceIds.h01_your_wifi_connection_will_be_enhanced_while_,
        type = packDetail.type,
        category = packDetail.category,
        packActionLabel = StringResourceIds.h01_see_how_its_used,
        secondActionLabel = StringResourceIds.h01_see_what_mean_the_icons
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the pack is written; the resource ids are constants of this class and come back
            // when the constructor runs again on read.
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<WifiPass> {
            override fun createFromParcel(parcel: Parcel): WifiPass =
                WifiPass(parcel.readParcelable(WifiPass::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<WifiPass?> = arrayOfNulls(size)
        }
    }

    /**
     * Passes no action labels, so both stay null.
     */
    class FlowPass(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_now_you_have_a_flow_pass_to_share_your_internet,
        packDescription = StringResourceIds.d01_now_if_there_are_several_device_sharing_the_internet_el,
        type = packDetail.type,
        category = packDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<FlowPass> {
            override fun createFromParcel(parcel: Parcel): FlowPass =
                FlowPass(parcel.readParcelable(FlowPass::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<FlowPass?> = arrayOfNulls(size)
        }
    }

    /**
     * Sets only the first action label, as NightPack does.
     */
    class VideoPass(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_video_pass_succes,
        packDescription = StringResourceIds.h01_week_renewed_videopass_pass_the_whole_week_can,
        type = packDetail.type,
        category = packDetail.category,
        packActionLabel = StringResourceIds.h01_see_how_its_used
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<VideoPass> {
            override fun createFromParcel(parcel: Parcel): VideoPass =
                VideoPass(parcel.readParcelable(VideoPass::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<VideoPass?> = arrayOfNulls(size)
        }
    }

    class RoamingPack(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_choose_pass_red_success,
        packDescription = StringResourceIds.h01_choose_pass_red_enjoyed_your_trip,
        type = packDetail.type,
        category = packDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<RoamingPack> {
            override fun createFromParcel(parcel: Parcel): RoamingPack =
                RoamingPack(parcel.readParcelable(RoamingPack::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<RoamingPack?> = arrayOfNulls(size)
        }
    }

    /**
     * Like VideoPass, this sets the first action label and leaves the second null.
     */
    class NightPack(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_night_package_succes,
        packDescription = StringResourceIds.h01_night_package_dont_forget_to_be_connecting_,
        type = packDetail.type,
        category = packDetail.category,
        packActionLabel = StringResourceIds.h01_see_how_its_used
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<NightPack> {
            override fun createFromParcel(parcel: Parcel): NightPack =
                NightPack(parcel.readParcelable(NightPack::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<NightPack?> = arrayOfNulls(size)
        }
    }

    /**
     * Shares its title id with GenericPack; only the description id differs.
     */
    class WebPack(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_you_already_bought_package_success,
        packDescription = StringResourceIds.h01_web_package_with_this_package_you_have_additio,
        type = packDetail.type,
        category = packDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<WebPack> {
            override fun createFromParcel(parcel: Parcel): WebPack =
                WebPack(parcel.readParcelable(WebPack::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<WebPack?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same title as WebPack with its own description and no action labels.
     */
    class GenericPack(val packDetail: PackDetailBase) : SuccessPurchasePacksData(
        packTitle = StringResourceIds.h01_you_already_bought_package_success,
        packDescription = StringResourceIds.h01_generic_pack_with_this_pack_you_have_additio,
        type = packDetail.type,
        category = packDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(packDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<GenericPack> {
            override fun createFromParcel(parcel: Parcel): GenericPack =
                GenericPack(parcel.readParcelable(GenericPack::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<GenericPack?> = arrayOfNulls(size)
        }
    }
}
