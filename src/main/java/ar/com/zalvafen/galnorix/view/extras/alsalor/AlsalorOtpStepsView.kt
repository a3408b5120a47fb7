/*
 * Shows a step counter over a larger title, stacked vertically. The counter's total is the number
 * of AlsalorOtpPage values, so setupStep only needs the current position.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage

/**
 * The OTP validation's step indicator: which step of all is shown, and its title.
 */
class AlsalorOtpStepsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val stepText = TextView(context)
    private val titleText = TextView(context).apply { textSize = 20f }

    init {
        orientation = VERTICAL
        addView(stepText)
        addView(titleText)
    }

    fun setupStep(position: Int) {
        // The position is printed unchanged: 2 with three pages reads "Paso 2 de 3".
        stepText.text = "Paso $position de ${AlsalorOtpPage.values().size}"
    }

    fun setInfo(title: String) {
        titleText.text = title
    }
}
