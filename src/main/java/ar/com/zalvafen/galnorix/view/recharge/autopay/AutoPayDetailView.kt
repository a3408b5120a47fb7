/*
 * Stacks three texts, the amount in a larger size. setupView fills them from one
 * AutoPayDetailResponse, and setupTextColors recolours all three from a Compose Color. The two
 * calls don't depend on each other and may run in either order.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse

/**
 * The scheduled recharge's detail: its amount, next date and recurrence, one line each.
 */
class AutoPayDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val amountText = TextView(context).apply { textSize = 24f }
    private val nextDateText = TextView(context)
    private val recurrenceText = TextView(context)

    init {
        orientation = VERTICAL
        addView(amountText)
        addView(nextDateText)
        addView(recurrenceText)
    }

    fun setupView(detail: AutoPayDetailResponse) {
        amountText.text = detail.rechargeValue.formatted
        nextDateText.text = detail.detail.nextDateRechargeScheduled
        // A null recurrence shows as empty text, and the view stays visible.
        recurrenceText.text = detail.detail.recurrency.orEmpty()
    }

    fun setupTextColors(color: Color) {
        // toArgb packs the Compose colour into the Int that TextView.setTextColor takes.
        listOf(amountText, nextDateText, recurrenceText).forEach { it.setTextColor(color.toArgb()) }
    }
}
