package plans

import android.widget.TextView
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanDiscount
import extensions.show

/** The cost disclaimer that travels with a plan to its confirmation: the plan's deal text. */
fun buildInfo(detail: PlanAvailableDetail): String = detail.dealText.orEmpty()

/** Shows a plan's discount, its amount and how long it lasts. */
fun showDiscount(discount: PlanDiscount, view: TextView) {
    view.text = view.context.getString(R.string.alsalor_plan_discount_price, discount.taxDiscountAmount.formatted, discount.duration.orEmpty())
    view.show()
}
