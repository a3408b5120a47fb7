/*
 * Sets, for each kind of extra purchase shown as successful, which title, description and optional
 * action label string resources to show, plus the purchase type and category. Most subclasses wrap
 * one ExtraDetailBase and copy its type and category into the base fields, while SosPackPurchased
 * wraps a SosPack and fixes the type to PACKS. Each subclass is Parcelable on its own through a
 * companion named CREATOR, so instances can be passed between Android components. Only the wrapped
 * object goes into the parcel; the resource ids, type and category are rebuilt by the constructor
 * when the object is read back.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.ExtraDetailBase
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.SosPack

import e4.R

/**
 * Each subclass constructor sets these base fields, and they are never written to a parcel.
 * category stays null unless a subclass passes one, and packActionLabel is set only by NightPack
 * and VideoPass, both to R.string.L5; every other subclass leaves it null.
 */
sealed class SuccessExtraPurchasePacksData(
    val packTitle: Int,
    val packDescription: Int,
    val type: ExtraType,
    val category: String? = null,
    val packActionLabel: Int? = null
) : Parcelable {

    /**
     * Example: writeToParcel stores only extraDetail, and createFromParcel calls this constructor
     * again, so packTitle comes back as R.string.Bc and packActionLabel as R.string.L5 without
     * either being stored.
     */
    class NightPack(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Bc,
        packDescription = R.string.Ac,
        type = extraDetail.type,
        category = extraDetail.category,
        packActionLabel = R.string.L5
    ) {
        /**
         * Returning 0 declares no special contents, such as file descriptors, for this object
         * itself.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the concrete class of extraDetail along with its data, so
            // readParcelable in CREATOR can find the matching creator.
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<NightPack> {
            /**
             * The class loader is passed so the parcel can load the concrete class of the
             * ExtraDetailBase; the !! throws if the parcel held null, because the constructor
             * needs a non-null value.
             */
            override fun createFromParcel(parcel: Parcel): NightPack = NightPack(
                parcel.readParcelable(NightPack::class.java.classLoader)!!
            )

            /**
             * Parcelable.Creator requires this for typed arrays; the slots start as null and the
             * caller fills them.
             */
            override fun newArray(size: Int): Array<NightPack?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same parcel layout as NightPack and differs only in its title and description
     * resources and in having no action label.
     */
    class MonthlyPack(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Fb,
        packDescription = R.string.Eb,
        type = extraDetail.type,
        category = extraDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<MonthlyPack> {
            override fun createFromParcel(parcel: Parcel): MonthlyPack = MonthlyPack(
                parcel.readParcelable(MonthlyPack::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<MonthlyPack?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same action label as NightPack, R.string.L5, with its own title and description.
     */
    class VideoPass(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.tm,
        packDescription = R.string.sm,
        type = extraDetail.type,
        category = extraDetail.category,
        packActionLabel = R.string.L5
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<VideoPass> {
            override fun createFromParcel(parcel: Parcel): VideoPass = VideoPass(
                parcel.readParcelable(VideoPass::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<VideoPass?> = arrayOfNulls(size)
        }
    }

    class RoamingPack(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Ug,
        packDescription = R.string.Tg,
        type = extraDetail.type,
        category = extraDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<RoamingPack> {
            override fun createFromParcel(parcel: Parcel): RoamingPack = RoamingPack(
                parcel.readParcelable(RoamingPack::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<RoamingPack?> = arrayOfNulls(size)
        }
    }

    class WebPack(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Bb,
        packDescription = R.string.Ab,
        type = extraDetail.type,
        category = extraDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<WebPack> {
            override fun createFromParcel(parcel: Parcel): WebPack = WebPack(
                parcel.readParcelable(WebPack::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<WebPack?> = arrayOfNulls(size)
        }
    }

    class WifiPass(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Zm,
        packDescription = R.string.Xm,
        type = extraDetail.type,
        category = extraDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<WifiPass> {
            override fun createFromParcel(parcel: Parcel): WifiPass = WifiPass(
                parcel.readParcelable(WifiPass::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<WifiPass?> = arrayOfNulls(size)
        }

    }

    /**
     * Like the other ExtraDetailBase wrappers, writeToParcel and createFromParcel must write and
     * read the same single parcelable, or any later reads from a shared parcel go out of step.
     */
    class FlowPass(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.ca,
        packDescription = R.string.ba,
        type = extraDetail.type,
        category = extraDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<FlowPass> {
            override fun createFromParcel(parcel: Parcel): FlowPass = FlowPass(
                parcel.readParcelable(FlowPass::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<FlowPass?> = arrayOfNulls(size)
        }

    }

    /**
     * GenericPack reuses WebPack's title resource R.string.Bb but has its own description.
     */
    class GenericPack(val extraDetail: ExtraDetailBase) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Bb,
        packDescription = R.string.ha,
        type = extraDetail.type,
        category = extraDetail.category
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(extraDetail, flags)
        }

        companion object CREATOR : Parcelable.Creator<GenericPack> {
            override fun createFromParcel(parcel: Parcel): GenericPack = GenericPack(
                parcel.readParcelable(GenericPack::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<GenericPack?> = arrayOfNulls(size)
        }
    }

    /**
     * Does not wrap ExtraDetailBase: type is fixed to ExtraType.PACKS, and category and
     * packActionLabel stay null whatever the SosPack holds.
     */
    class SosPackPurchased(val sosPack: SosPack) : SuccessExtraPurchasePacksData(
        packTitle = R.string.Wi,
        packDescription = R.string.Vi,
        type = ExtraType.PACKS
    ) {
        override fun describeContents(): Int = 0

        // The pack's fields are written inline rather than as a nested parcelable
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // No class name comes before this data, so the reader must know the type in advance;
            // CREATOR below does this by calling SosPack.CREATOR directly.
            sosPack.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<SosPackPurchased> {
            /**
             * Reads the SosPack fields from the current parcel position, so this must mirror
             * SosPack.writeToParcel exactly; a mismatch shifts every later read.
             */
            override fun createFromParcel(parcel: Parcel): SosPackPurchased = SosPackPurchased(
                SosPack.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<SosPackPurchased?> = arrayOfNulls(size)
        }
    }
}
