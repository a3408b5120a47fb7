/*
 * A text view for one plan feature, whose text setupView replaces with the feature's displayText
 * each time it is called.
 */
package app.core.common.base.ui.components

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.core.base.common.ui.plan.adapter.displayText
import ar.com.zalvafen.galnorix.api.model.Feature

/** One feature of the current plan card. */
class FeatureView(context: Context) : AppCompatTextView(context) {

    fun setupView(feature: Feature) {
        text = feature.displayText()
    }
}
