package durations

import app.ui.common.getDurationLabelRes
import ar.com.zalvafen.galnorix.api.model.Duration

/** The string resource of a duration's unit, singular or plural by its amount. */
fun durationUnit(duration: Duration): Int = duration.getDurationLabelRes()
