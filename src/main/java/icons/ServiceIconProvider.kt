package icons

import androidx.annotation.DrawableRes
import app.res.DrawableIds
import ar.com.zalvafen.galnorix.api.model.CensusHomeServiceApiModel

/** The icon of a home service in the census screens' header. */
object ServiceIconProvider {
    @DrawableRes
    fun getIcon(@Suppress("UNUSED_PARAMETER") home: CensusHomeServiceApiModel): Int = DrawableIds.headerIcon
}
