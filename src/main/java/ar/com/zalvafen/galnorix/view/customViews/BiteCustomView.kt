/*
 * Shows a consumption card for either a postpaid bill or a prepaid top-up. Both public binders
 * build a title and pass the record's total, debt flag, detail list and a type key ("bill" or
 * "top_up") to one shared private binder. That binder fills the texts, decides whether the card
 * can expand, and wires the card and history-button clicks. The type key goes to expansionState on
 * each collapse, expand and history click. showError and any later bind switch between the card
 * and the error include.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Bill
import ar.com.zalvafen.galnorix.api.model.Detail
import ar.com.zalvafen.galnorix.api.model.TopUp

import al.format
import al.isZero
import al.fromHtml

import bl.hide
import bl.isVisible
import bl.makeInvisible
import bl.show
import bl.slideDown
import bl.slideUp

import com.zendalix.mobile.commons.api.model.Money

import p4.BiteViewBinding

import q6.DetailsAdapter

import s2.ExpansionState

class BiteCustomView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val expansionState = ExpansionState()

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout as soon as it is built.
     */
    private val binding: BiteViewBinding = BiteViewBinding.inflate(LayoutInflater.from(context), this, true)

    private companion object

    /**
     * bindContent never changes isEnabled, so the state set here stays in force across later
     * binds.
     */
    fun disableHistoryButton() {
        binding.historyButton.isEnabled = false
    }

    fun enableHistoryButton() {
        binding.historyButton.isEnabled = true
    }

    /**
     * The current visibility of snackContainer decides the direction. If it is shown, the card
     * collapses: arrow down, slide up, plain dark background. If it is hidden, the card expands:
     * arrow up, bottom-line background. onViewTransformation is handed only to slideDown, so only
     * an expand passes it on.
     */
    private fun toggleSnackContainer(detailType: String,
                                     onViewTransformation: () -> Unit) {
        if (binding.snackContainer.isVisible) {
            expansionState.collapse(detailType)
            binding.arrowImageView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_arrow_down_white))
            binding.snackContainer.slideUp()
            binding.biteConstrainLayout.setBackgroundResource(R.drawable.bg_container_dark)

        } else {
            expansionState.expand(detailType)

            binding.arrowImageView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_arrow_up_white))
            binding.snackContainer.slideDown(onViewTransformation)

            binding.biteConstrainLayout.setBackgroundResource(R.drawable.bg_container_dark_buttomline)
        }
    }

    fun bindBill(bill: Bill,
                 hasIva: Boolean,
                 onViewTransformation: () -> Unit,
                 onSnackButtonClick: () -> Unit) {

        // The postpaid title has no format arguments, unlike the prepaid one below.
        val title = resources.getString(R.string.bite_title_postpaid)

        bindContent(
                title,
                bill.totalConsumption,
                bill.hasDebt,
                bill.details,
                "bill",
                hasIva,
                onViewTransformation,
                onSnackButtonClick
        )
    }

    fun bindTopUp(topUp: TopUp,
                  hasIva: Boolean,
                  onViewTransformation: () -> Unit,
                  onSnackButtonClick: () -> Unit) {

        // The top-up's lastDate is formatted and inserted as the string's argument.
        val title = resources.getString(R.string.bite_title_prepaid, topUp.lastDate.format())
        bindContent(
                title,
                topUp.totalConsumption,
                topUp.hasDebt,
                topUp.details,
                "top_up",
                hasIva,
                onViewTransformation,
                onSnackButtonClick
        )
    }

    private fun bindContent(title: String,
                            totalConsumption: Money,
                            hasDebt: Boolean,
                            details: List<Detail>,
                            detailType: String,
                            showIvaDisclaimer: Boolean,
                            onViewTransformation: () -> Unit,
                            onSnackButtonClick: () -> Unit) {
        // The title is parsed as HTML, so the title resources may carry markup.
        binding.titleTextView.text = title.fromHtml()
        binding.amountTextView.text = totalConsumption.formatted

        if (hasDebt) {
            binding.subtitleTextView.text = resources.getString(R.string.bite_has_debt_message)
            binding.subtitleTextView.show()
        } else {
            binding.subtitleTextView.hide()
        }

        // Without consumption there is no detail to expand
        if (totalConsumption.value.isZero()) {
            binding.arrowImageView.makeInvisible()
            binding.snackContainer.hide()
        } else {
            binding.arrowImageView.show()

            // The whole card is the click target, not just the arrow. A rebind replaces the
            // listener, so it uses the latest detailType.
            binding.biteConstrainLayout.setOnClickListener {
                toggleSnackContainer(detailType, onViewTransformation)
            }
        }

        // Each bind creates a new layout manager and adapter, so the list shows only the details
        // from the latest call.
        binding.detailsRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                context
        )
        binding.detailsRecyclerView.adapter = DetailsAdapter(details)

        if (showIvaDisclaimer) {
            binding.ivaDisclaimerTextView.show()
        } else {
            binding.ivaDisclaimerTextView.hide()
        }

        binding.historyButton.text = resources.getString(R.string.bite_consumption_history)
        // The click records the event under the current type key, using the button's label string
        // as its name, and then runs the caller's callback.
        binding.historyButton.setOnClickListener {
            val eventName = resources.getString(R.string.bite_consumption_history)
            expansionState.trackEvent(detailType, eventName)
            onSnackButtonClick.invoke()
        }

        // A successful bind hides the error include and shows biteConstrainLayout
        // again after showError has hidden it.
        binding.biteConstrainLayout.show()
        binding.biteErrorInclude.root.hide()
    }

    /**
     * The card stays hidden until the next bindBill or bindTopUp runs bindContent to its end.
     */
    fun showError(){
        binding.biteConstrainLayout.hide()
        binding.biteErrorInclude.root.show()
    }
}
