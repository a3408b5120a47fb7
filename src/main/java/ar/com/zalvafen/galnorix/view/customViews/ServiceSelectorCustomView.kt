package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.model.ServiceInfo
import ar.com.zalvafen.galnorix.api.model.LineStatus

/**
 * The older dashboard's header selector: shows the selected service's line status; a tap hands the
 * selected service on (null when no service is set, which opens the full service list).
 */
class ServiceSelectorCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var selectedService: ServiceInfo? = null

    private val statusText = TextView(context)

    init {
        orientation = VERTICAL
        addView(statusText)
    }

    fun setOnClick(onClick: (ServiceInfo?) -> Unit) {
        setOnClickListener { onClick(selectedService) }
    }

    fun updateLineStatus(status: LineStatus?) {
        statusText.text = status?.status ?: ""
    }
}
