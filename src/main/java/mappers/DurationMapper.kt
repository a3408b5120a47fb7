package mappers

import app.ui.common.getDurationLabelRes
import ar.com.zalvafen.galnorix.api.model.Duration

/** The string resource of a duration's unit. */
fun Duration.toStringResource(): Int = getDurationLabelRes()
