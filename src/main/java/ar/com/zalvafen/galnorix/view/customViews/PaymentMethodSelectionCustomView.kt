/*
 * A titled list for choosing a payment method. The title can come from XML or from setAdapter, and
 * the caller supplies the RecyclerView adapter, which is laid out as a vertical list.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bl.show
import g2.StyleableAttrs
import p4.PaymentMethodSelectionBinding

internal class PaymentMethodSelectionCustomView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    internal val binding: PaymentMethodSelectionBinding =
        PaymentMethodSelectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The title is read from attributes only when the view is built with an AttributeSet.
        attrs?.let {
            context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.PaymentMethodSelectionCustomView
            ).apply {
                setTitle(getString(0))
            }.recycle()
        }
    }

    /**
     * A null title is ignored, so the title view keeps its previous text and visibility.
     */
    private fun setTitle(title: String?) {
        title?.let {
            binding.paymentMethodText.apply {
                text = title
                show()
            }
        }
    }

    /**
     * Passing no title keeps any title already set, such as the one from XML.
     */
    fun <T : RecyclerView.ViewHolder?> setAdapter(
        title: String? = null,
        adapter: RecyclerView.Adapter<T>
    ) {
        setTitle(title)

        with(binding.paymentMethodList) {
            // Each call installs a new LinearLayoutManager along with the adapter.
            layoutManager = LinearLayoutManager(context)
            // Inside with, this resolves to RecyclerView.setAdapter on paymentMethodList, not to
            // this class's own setAdapter, so the call does not recurse.
            setAdapter(adapter)
        }
    }
}
