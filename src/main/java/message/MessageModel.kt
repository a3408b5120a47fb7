package message

import android.text.SpannedString
import com.zendalix.mobile.commons.api.model.ServiceType
import ui.header.ScreenHeader

/**
 * The header of a data-sharing screen, built as the base screens' header: the screen's title, the
 * selected line's name over its number and, when it has one, the line's label.
 */
class MessageModel private constructor() {

    class MessageModelBuilder {
        private val header = ScreenHeader.Builder()

        fun title(title: String) = apply { header.setScreenName(title) }

        fun serviceName(name: String) = apply { header.setTitle(name) }

        fun serviceType(type: ServiceType) = apply { header.setHomeCopperOrFwa(type) }

        fun lineNumber(number: String) = apply { header.setSubTitle(number) }

        fun serviceNumber(number: String) = lineNumber(number)

        fun serviceLabel(label: String) = apply { if (label.isNotEmpty()) header.setAdditionalInfo(SpannedString(label)) }

        fun build(): ScreenHeader = header.build()
    }
}
