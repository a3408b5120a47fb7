/*
 * Builds a vertical stack of amount, promotions and recharge texts in code. The amount and
 * recharge taps call whichever callback is assigned at tap time, so screens may set them after
 * construction. enable and disable switch the controls and fade the whole view together.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ar.com.zalvafen.galnorix.api.model.Parameter
import com.zendalix.mobile.commons.api.model.FormattedExtended
import java.math.BigDecimal

/**
 * The older dashboard's available credit: the amount, its promotions and the detail and recharge
 * taps; a suspended line shows it disabled.
 */
class AvailableCreditCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onDetailClick: () -> Unit = {}
    var onRechargeClick: () -> Unit = {}

    private val amountText = TextView(context)
    private val promotionsText = TextView(context)
    private val rechargeText = TextView(context).apply { text = "Recargar" }

    init {
        orientation = VERTICAL
        addView(amountText)
        addView(promotionsText)
        addView(rechargeText)
        amountText.setOnClickListener { onDetailClick() }
        rechargeText.setOnClickListener { onRechargeClick() }
    }

    /** Shows the credit in its integer and decimal parts. */
    fun bind(amount: BigDecimal, extended: FormattedExtended, parameter: Parameter?) {
        // With integer 1.234 and decimal 50, this shows $ 1.234,50.
        amountText.text = "$ ${extended.integer},${extended.decimal}"
    }

    fun showPromotions(amount: String, label: String) {
        promotionsText.text = "$amount $label"
        // Once hidePromotions has run, the line stays hidden until this call makes it visible
        // again.
        promotionsText.visibility = VISIBLE
    }

    fun hidePromotions() {
        promotionsText.visibility = GONE
    }

    fun enable() = setControlsEnabled(true)

    fun disable() = setControlsEnabled(false)

    private fun setControlsEnabled(enabled: Boolean) {
        isEnabled = enabled
        amountText.isEnabled = enabled
        rechargeText.isEnabled = enabled
        // Disabled views do not run their click listeners, and the half alpha marks the state;
        // enable restores full opacity.
        alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.5f
    }
}
