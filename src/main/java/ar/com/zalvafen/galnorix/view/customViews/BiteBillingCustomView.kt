/*
 * Shows one billing line's bill in a card: bindBill loads the line image and amount-to-pay header,
 * then branches on config.bill.hasDebt into either a full bill with an expandable snack area or a
 * compact up-to-date state. showError and hide are separate entry points that switch the card to
 * its error layout or hide it entirely. The expanded state is kept in no field; toggleSnack reads
 * it from the snack container's visibility, and state changes and button clicks are reported to
 * the BiteBillingInteractor this view creates for itself.
 */
package ar.com.zalvafen.galnorix.view.customViews

import al.DateUtils
import al.HtmlUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import bl.ImageLoader
import view.extensions.collapse
import view.extensions.expand
import bl.hide
import bl.isVisible
import bl.makeInvisible
import bl.show
import p4.BiteBillingBinding
import p6.BillingConfig
import s2.BiteBillingInteractor

class BiteBillingCustomView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding = BiteBillingBinding.inflate(LayoutInflater.from(context), this, true)
    private val interactor = BiteBillingInteractor()

    /**
     * Hides content and snack but leaves the amount-to-pay header and line image as they were.
     */
    fun showError() {
        binding.biteContent.hide()
        binding.snackContainer.hide()
        binding.biteError.root.show()
    }

    /**
     * Sets texts and listeners first and only then fixes visibility, ending with snackContainer
     * shown, so the first tap on biteContent collapses it. Services are joined with ", ", so
     * ["Internet", "TV"] becomes "Internet, TV" inside the group string.
     */
    private fun showBill(
        config: BillingConfig,
        onViewTransformation: () -> Unit,
        onSnackButtonClick: () -> Unit,
        onViewDetailClick: () -> Unit
    ) {
        binding.biteSubtitleTextView.text = context.getString(
            R.string.home_services_group,
            config.services.joinToString(", ") { it }
        )

        binding.biteAmountTextView.text = config.bill.amount.formatted

        binding.biteExpirationTextView.text = HtmlUtils.fromHtml(
            resources.getString(
                R.string.global_expiration_date,
                DateUtils.format(config.bill.expirationDate)
            )
        )

        binding.biteContent.setOnClickListener { clickedView ->
            toggleSnack(onViewTransformation)
        }

        binding.bitePeriodTextView.text =
            HtmlUtils.fromHtml(
                String.format(
                    resources.getString(R.string.bite_period_text), config.bill.periodName
                )
            )

        // Both buttons track their current label text before calling the caller's callback.
        binding.snackButton.setOnClickListener { clickedView ->
            interactor.trackClick(binding.snackButton.text.toString())
            onSnackButtonClick()
        }

        binding.viewDetailButton.text = resources.getText(R.string.bite_bill_detail_text)

        binding.viewDetailButton.setOnClickListener { clickedView ->
            interactor.trackClick(binding.viewDetailButton.text.toString())
            onViewDetailClick()
        }

        // Restores what showError or showUpToDate may have hidden when the view is rebound.
        binding.biteError.root.hide()
        binding.biteSubtitleTextView.show()
        binding.biteExpirationTextView.show()
        binding.biteDisclaimerTextView.show()
        binding.biteArrowImageView.show()
        binding.biteContent.show()
        binding.snackContainer.show()

    }

    private fun showUpToDate() {
        binding.biteAmountTextView.text = resources.getString(R.string.billing_title_up_to_day)
        binding.biteSubtitleTextView.hide()
        binding.biteExpirationTextView.hide()
        binding.biteDisclaimerTextView.hide()
        // The arrow is made invisible rather than hidden like the other details.
        binding.biteArrowImageView.makeInvisible()
        binding.snackContainer.hide()
        binding.biteError.root.hide()
        binding.biteContent.show()
        // showUpToDate hides the error and drops any earlier listener on biteContent, so a view
        // rebound here cannot expand a previous bill's snack.
        binding.biteContent.setOnClickListener(null)
        binding.biteContent.setBackgroundResource(R.drawable.bg_container_dark)
    }

    fun bindBill(
        config: BillingConfig,
        onViewTransformation: () -> Unit,
        onSnackButtonClick: () -> Unit,
        onViewDetailClick: () -> Unit
    ) {
        // R.drawable.ic_avatar is passed for both drawable arguments of the image load.
        ImageLoader.load(
            binding.biteBillingLineImage,
            config.imageUrl,
            context,
            R.drawable.ic_avatar,
            R.drawable.ic_avatar
        )

        binding.amountToPayTextView.text = HtmlUtils.fromHtml(
            resources.getString(R.string.amount_to_pay, config.alias)
        )

        // hasDebt alone picks the layout; the header above is set in both cases.
        if (config.bill.hasDebt) {
            showBill(
                config,
                onViewTransformation,
                onSnackButtonClick,
                onViewDetailClick
            )
        } else {
            showUpToDate()
        }
    }

    /**
     * Visible snack means expanded: it collapses, points the arrow down and restores the plain
     * dark background; otherwise it expands with the bottom-line background. onClick is handed
     * only to expand, so onViewTransformation is not passed on when collapsing.
     */
    private fun toggleSnack(onClick: () -> Unit) {
        if (binding.snackContainer.isVisible) {
            interactor.trackCollapse()
            binding.biteArrowImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_arrow_down_white
                )
            )
            binding.snackContainer.collapse()
            binding.biteContent.setBackgroundResource(R.drawable.bg_container_dark)
        } else {
            interactor.trackExpand()
            binding.biteArrowImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_arrow_up_white
                )
            )
            binding.snackContainer.expand(onClick)
            binding.biteContent.setBackgroundResource(R.drawable.bg_container_dark_buttomline)
        }
    }

    fun hide() {
        binding.root.hide()
    }
}
