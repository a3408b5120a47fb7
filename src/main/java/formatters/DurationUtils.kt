package formatters

import app.ui.common.getDurationLabelRes
import ar.com.zalvafen.galnorix.api.model.Duration

/** The string resource of a duration's unit, singular or plural by its amount. */
object DurationUtils {
    fun getUnitResource(duration: Duration): Int = duration.getDurationLabelRes()
}
