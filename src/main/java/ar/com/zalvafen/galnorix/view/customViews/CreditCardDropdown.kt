/*
 * Selectable card dropdown for choosing a payment card. The constructor resolves a set of resource
 * ids from XML attributes, each falling back to a fixed default. It then sets the title,
 * description, arrow and icon, and starts in the unselected style. updateSelectionState swaps the
 * dropdown background and title color between the normal and selected resources. setSelectionItem
 * fills the selected-card row with the brand icon, masked number and brand label.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import cards.CardBrandHelper
import databinding.CreditCardDropdownBinding
import presenter.SelectionState
import res.AppColors
import res.AppDrawables
import res.AppStrings
import res.AppStyleable

class CreditCardDropdown(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = CreditCardDropdownBinding.inflate(LayoutInflater.from(context), this, true)
    private val selectionState = SelectionState()

    // Custom attributes
    private var iconRes: Int = 0
    /**
     * All resource ids stay 0 until init replaces each one with its attribute value or its
     * default.
     */
    private var placeholderRes: Int = 0
    /**
     * Normal and selected backgrounds are the two drawables that updateSelectionState alternates
     * on dropdownView.
     */
    private var normalBackgroundRes: Int = 0
    private var selectedBackgroundRes: Int = 0
    /**
     * Also colors the card number and brand text in setSelectionItem, whatever the selection
     * state.
     */
    private var normalTextColorRes: Int = 0
    private var selectedTextColorRes: Int = 0
    /**
     * Defaults to the same color as the selected title text.
     */
    private var descriptionColorRes: Int = 0
    private var arrowIconRes: Int = 0
    private var containerBackgroundRes: Int = 0
    private var dividerColorRes: Int = 0
    private var hintColorRes: Int = 0
    private var errorColorRes: Int = 0
    private var emptyTextRes: Int = 0

    /**
     * When attrs is null, every getResourceId below returns its default and both getString calls
     * return null, which leaves the title and description empty.
     */
    init {
        // Set up attributes and their default values
        context.obtainStyledAttributes(attrs, AppStyleable.CreditCardDropdown).apply {
            // Initialize resource references with their defaults
            iconRes = getResourceId(AppStyleable.CreditCardDropdown_iconRes, AppDrawables.creditCardIcon)
            placeholderRes = getResourceId(AppStyleable.CreditCardDropdown_placeholderRes, AppDrawables.creditCardPlaceholder)
            normalBackgroundRes = getResourceId(AppStyleable.CreditCardDropdown_normalBackgroundRes, AppDrawables.cardBackground)
            selectedBackgroundRes = getResourceId(AppStyleable.CreditCardDropdown_selectedBackgroundRes, AppDrawables.cardBackgroundSelected)
            normalTextColorRes = getResourceId(AppStyleable.CreditCardDropdown_normalTextColorRes, AppColors.dropdownText)
            selectedTextColorRes = getResourceId(AppStyleable.CreditCardDropdown_selectedTextColorRes, AppColors.selectedText)
            descriptionColorRes = getResourceId(AppStyleable.CreditCardDropdown_descriptionColorRes, AppColors.selectedText)
            arrowIconRes = getResourceId(AppStyleable.CreditCardDropdown_arrowIconRes,AppDrawables.arrowIcon)
            containerBackgroundRes = getResourceId(AppStyleable.CreditCardDropdown_containerBackgroundRes,AppColors.containerBackground)
            dividerColorRes = getResourceId(AppStyleable.CreditCardDropdown_dividerColorRes, AppColors.dropdownText)
            hintColorRes = getResourceId(AppStyleable.CreditCardDropdown_hintColorRes, AppColors.hint)
            errorColorRes = getResourceId(AppStyleable.CreditCardDropdown_errorColorRes, AppColors.error)
            emptyTextRes = getResourceId(AppStyleable.CreditCardDropdown_emptyTextRes, AppDrawables.emptyCardIcon)

            // Set the values directly on binding
            binding.titleTextView.text = getString(AppStyleable.CreditCardDropdown_titleText)
            binding.descriptionTextView.text = getString(AppStyleable.CreditCardDropdown_descriptionText)
            binding.descriptionTextView.setTextColor(ContextCompat.getColor(context, descriptionColorRes))
            binding.arrowImageView.setImageResource(arrowIconRes)
            // Set here and set again by updateSelectionState(false) below, which ends on the same
            // normal color.
            binding.titleTextView.setTextColor(ContextCompat.getColor(context, normalTextColorRes))
            binding.iconImageView.setImageResource(iconRes)

            // Apply initial states
            updateSelectionState(false)
            // containerBackgroundRes defaults to a color resource, which setBackgroundResource
            // accepts as well as a drawable.
            binding.containerView.setBackgroundResource(containerBackgroundRes)

            // Recycled last, after every attribute read.
            recycle()
        }
    }

    private fun setSelectionItem(paymentMethodDebit: PaymentMethodDebit) {
        binding.selectedItem.apply {
            brandImageView.setImageResource(CardBrandHelper.getBrandIcon(paymentMethodDebit.brand))
            // CardBrandHelper receives the brand as well as the number when masking.
            cardNumberTextView.text = CardBrandHelper.maskNumber(paymentMethodDebit.brand,paymentMethodDebit.number)
            // The brand name is a string resource chosen from the brand, then inserted into the
            // paymentCardBrandLabel format.
            cardBrandTextView.text = context.getString(AppStrings.paymentCardBrandLabel,context.getString(CardBrandHelper.getBrandName(paymentMethodDebit.brand)))
            cardNumberTextView.setTextColor(ContextCompat.getColor(context, normalTextColorRes))
            cardBrandTextView.setTextColor(ContextCompat.getColor(context, normalTextColorRes))
        }
    }

    /**
     * Example: true picks selectedBackgroundRes and selectedTextColorRes, and false picks the
     * normal pair. Only the dropdown background and title color change; the description and
     * selected-card texts keep their colors.
     */
    fun updateSelectionState(isSelected: Boolean) {
        val backgroundRes = if (isSelected) selectedBackgroundRes else normalBackgroundRes
        val textColorRes = if (isSelected) selectedTextColorRes else normalTextColorRes

        binding.dropdownView.apply {
            background = ContextCompat.getDrawable(context, backgroundRes)
        }

        // Update text color
        binding.titleTextView.setTextColor(ContextCompat.getColor(context, textColorRes))
    }

    companion object
}
