package header

import android.content.Context
import app.model.ServiceInfo
import ui.header.ScreenHeader

/** Builds the screen header: the title, the service's name and its number below. */
object HeaderConfig {
    class Builder {
        private val header = ScreenHeader.Builder()
        private var detail: String = ""

        fun title(title: String) = apply { header.setScreenName(title) }
        fun subtitle(subtitle: String) = apply { header.setTitle(subtitle) }
        fun detail(detail: String) = apply { header.setSubTitle(detail) }
        fun service(context: Context, service: ServiceInfo) = apply { header.setHomeCopperOrFwa(service.type) }
        fun build(): ScreenHeader = header.build()
    }
}
