/*
 * Stacks two text lines built in code, each set directly by its setter.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal

/**
 * The onboarding's sample of the available credit: the credit's label, then the promotions' count
 * and text.
 */
class OnboardingCreditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val creditText = TextView(context)
    private val promotionsText = TextView(context)

    init {
        orientation = VERTICAL
        addView(creditText)
        addView(promotionsText)
    }

    fun setAvailableCredit(amount: BigDecimal, label: String) {
        // Of the two dollar signs, the first is printed and the second starts the amount's
        // template: label Saldo with 150.50 shows Saldo $150.50.
        creditText.text = "$label $$amount"
    }

    fun setPromotions(value: String, text: String) {
        promotionsText.text = "$value $text"
    }
}
