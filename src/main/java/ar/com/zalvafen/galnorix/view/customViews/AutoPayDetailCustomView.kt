/*
 * Compound view that shows an auto-pay summary: recharge amount with its detail line, amount to
 * pay, renewal, next recharge date and payment method. The constructor can recolor every label and
 * value from one XML attribute. setupView later fills the values from an AutoPayDetailResponse and
 * gives the recharge detail line its own highlight color.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import databinding.AutoPayDetailBinding
import res.AppColors
import res.AppStyleable

class AutoPayDetailCustomView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = AutoPayDetailBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // With no attributes no color is applied, and the texts keep the layout's colors.
        attrs?.let {
            context.obtainStyledAttributes(it, AppStyleable.AutoPayDetailCustomView).apply {
                setupTextColors(
                    getResourceId(
                        AppStyleable.AutoPayDetailCustomView_textColor,
                        AppColors.defaultText
                    )
                )
                // Releases the typed array once the color id has been read.
                recycle()
            }
        }
    }

    /**
     * Applies one color to all eleven labels and values; it can be called again after construction
     * to recolor them.
     */
    fun setupTextColors(colorResId: Int) {
        setTextColorForViews(
            colorResId,
            binding.amountToRechargeLabel,
            binding.amountToRechargeValue,
            binding.amountToRechargeDetail,
            binding.amountToPayLabel,
            binding.amountToPayValue,
            binding.renewalLabel,
            binding.renewalValue,
            binding.nextRechargeDateLabel,
            binding.nextRechargeDateValue,
            binding.paymentMethodLabel,
            binding.paymentMethodValue
        )
    }

    private fun setTextColorForViews(colorResId: Int, vararg views: TextView) {
        views.forEach { it.setTextColor(ContextCompat.getColor(context, colorResId)) }
    }

    fun setupView(autoPayDetail: AutoPayDetailResponse) {
        autoPayDetail.apply {
            with(binding) {
                amountToRechargeValue.text = amountToRecharge.value
                amountToRechargeDetail.text = amountToRecharge.detail
                // Set after the shared color so the detail line stays highlighted; a later
                // setupTextColors call would overwrite it with the shared color again.
                amountToRechargeDetail.setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppColors.highlightText
                    )
                )
                amountToPayValue.text = amuntToPay.value
                renewalValue.text = renewal
                nextRechargeDateValue.text = nextRechargeDate
                paymentMethodValue.text = paymentMethod
            }
        }
    }
}
