/*
 * Builds an immutable screen header through a chained builder. Each setter stores one value and
 * returns the same builder, and build() copies the current values into a new ScreenHeader. Values
 * that are never set default to empty strings, false and a null additional info.
 */
package ui.header

import android.text.Spanned
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * Instances come only from Builder.build().
 */
class ScreenHeader private constructor(
    val screenName: String,
    val isHomeOrCopper: Boolean,
    val subtitle: String,
    val title: String,
    val additionalInfo: Spanned?,
) {

    data class Builder(
        private var screenName: String = "",
        private var isHomeCopperOrFwa: Boolean = false,
        private var title: String = "",
        private var subTitle: String = "",
        private var additionalInfo: Spanned? = null,
    ) {

        fun setScreenName(screenName: String) = apply {
            this.screenName = screenName
        }

        /**
         * The flag is true only for HOME, COPPER or FWA; for example FWA gives true and any other
         * type gives false. A later call overwrites an earlier one.
         */
        fun setHomeCopperOrFwa(serviceType: ServiceType) = apply {
            val screens = listOf(ServiceType.HOME, ServiceType.COPPER, ServiceType.FWA)
            this.isHomeCopperOrFwa = serviceType in screens
        }

        fun setSubTitle(subTitle: String) = apply {
            this.subTitle = subTitle
        }

        fun setTitle(title: String) = apply {
            this.title = title
        }

        fun setAdditionalInfo(additionalInfo: Spanned) = apply {
            this.additionalInfo = additionalInfo
        }

        /**
         * The builder's isHomeCopperOrFwa becomes the header's isHomeOrCopper, so FWA also yields
         * true there.
         */
        fun build(): ScreenHeader {
            // The header's subtitle comes first in its constructor, then its title
            return ScreenHeader(
                this.screenName,
                this.isHomeCopperOrFwa,
                this.subTitle,
                this.title,
                this.additionalInfo
            )
        }
    }
}
