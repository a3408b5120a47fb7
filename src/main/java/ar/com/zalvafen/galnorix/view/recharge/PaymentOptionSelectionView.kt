package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.PaymentOptionAdapter

/**
 * The ways to pay of the older card recharge's payment selection, one under another.
 */
class PaymentOptionSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    fun buildSelection(adapter: PaymentOptionAdapter) {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
}
