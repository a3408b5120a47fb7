/*
 * Rebuilds a plain list of text rows from the given services.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.model.ServiceInfo

/**
 * The older dashboard's list of the customer's other services, one row each.
 */
class SwitchServiceCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setup(services: List<ServiceInfo>) {
        // Drops the previous rows, so repeated calls do not stack lists; an empty description
        // falls back to the service id.
        removeAllViews()
        services.forEach { service ->
            addView(TextView(context).apply { text = service.description.ifEmpty { service.serviceId } })
        }
    }
}
