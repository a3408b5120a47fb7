/*
 * A debit card picker: a header toggles a list panel open and closed, and each toggle restyles the
 * header and turns its arrow. The `expanded` flag is the only state kept. toggleDropdown flips it
 * and hands the earlier value to a callback, which fades the list out or back in. The init block
 * installs a header listener with no tracking, and setDropdownSelectionListener replaces it when
 * called again. onItemSelected shows the chosen card in place of the title and toggles again. The
 * list has no rows until setupAdapter supplies an adapter.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.common.core.databinding.LayoutDropdownListViewBinding
import app.main.common.core.extensions.fromHtml
import app.main.common.core.extensions.views.addDivider
import extensions.hide
import extensions.show
import app.main.common.core.ui.components.adapter.debit.DebitCardViewHolder
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.utils.CreditCardUtils

class AutoDebitDropdownListView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutDropdownListViewBinding =
        LayoutDropdownListViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True while the list panel is shown; it starts false, so the first header tap runs
     * expandList.
     */
    private var expanded = false

    init {
        // Values are read by styleable index: 1 becomes the title and 0 the add-action text,
        // parsed as HTML; either may be null when absent from XML.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoDebitDropdownListView)
        binding.sectionTitleTextView.text = typedArray.getString(1)
        binding.addItemActionTextView.text = typedArray.getString(0)?.fromHtml()
        typedArray.recycle()
        // Installs the header listener at construction so the header toggles even if no caller
        // sets one.
        setDropdownSelectionListener()
    }

    fun setOnAdditionClickListener(onAdditionClick: () -> Unit) {
        binding.addItemActionTextView.setOnClickListener {
            // The expanded flag and header style flip, but the list is faded out whatever its
            // previous state, and only then does the caller's action run.
            toggleDropdown {
                fadeOutList()
                onAdditionClick()
            }
        }
    }

    private fun toggleDropdown(onDropdownClick: (Boolean) -> Unit) {
        if (expanded) {
            // Closing uses a 0° arrow with the secondary style; opening uses 180° with the primary
            // style.
            setArrowRotation(0f, false)
        } else {
            setArrowRotation(180f, true)
        }
        expanded = !expanded
        // The callback receives the state from before the toggle
        onDropdownClick(!expanded)
    }

    private fun setDropdownClickListeners(handleClickToTrack: ((Boolean) -> Unit)? = null, onDropdownClick: (Boolean) -> Unit) {
        binding.collapsibleHeaderView.setOnClickListener {
            toggleDropdown(onDropdownClick)
            // The tracker receives the value after the toggle, true when this tap opened the list,
            // while onDropdownClick receives the value from before it.
            handleClickToTrack?.invoke(expanded)
        }
    }

    fun onItemSelected(selection: PaymentMethodDebit) {
        showSelectedItem(selection)
        // Example: with the list open (expanded true), selecting a card sets expanded to false and
        // the callback gets true, so the list fades out.
        toggleDropdown { if (it) fadeOutList() else expandList() }
    }

    private fun expandList() {
        with(binding.listContent) {
            show()
            // Alpha is reset so the fade always starts from invisible. setListener(null) drops
            // fadeOutList's end listener from the view's reused animator, which would otherwise
            // hide the list when this fade-in ends.
            alpha = 0F
            animate()
                .translationY(0F)
                .alpha(1f)
                .setListener(null)
        }
    }

    private fun setArrowRotation(rotation: Float, isEnable: Boolean) {
        binding.dropdownArrowImageView.rotation = rotation
        updateHeaderStyle(isEnable)
    }

    private fun updateHeaderStyle(isEnable: Boolean) {
        val (headerBackground, textColor) = if (isEnable) {
            R.drawable.button_filter_primary to R.color.middle
        } else {
            R.drawable.button_filter_secondary to R.color.body
        }
        binding.collapsibleHeaderView.background = ContextCompat.getDrawable(context, headerBackground)
        binding.sectionTitleTextView.setTextColor(ContextCompat.getColor(context, textColor))
    }

    private fun showSelectedItem(selected: PaymentMethodDebit) {
        binding.selectedLayoutContent.root.show()
        // The selected card takes the title's place, and nothing in this class shows the title
        // again.
        binding.sectionTitleTextView.hide()
        setSelectionItem(selected)
    }

    private fun setSelectionItem(selection: PaymentMethodDebit) {
        val cardBrand = selection.brand
        binding.selectedLayoutContent.apply {
            // The card brand picks the icon, the masking of the number and the card name resource.
            holderCardBrandImageView.setImageResource(CreditCardUtils.getExpiredIconRes(cardBrand))
            holderCardTextView.text = CreditCardUtils.maskCardNumber(cardBrand, selection.number)
            holderCardBrandCardTextView.text = context.getString(CreditCardUtils.getCardNameRes(cardBrand))
        }
    }

    /**
     * Calling this with a tracker replaces the listener that init installed.
     */
    fun setDropdownSelectionListener(handleClickToTrack: ((Boolean) -> Unit)? = null) {
        setDropdownClickListeners(handleClickToTrack) { if (it) fadeOutList() else expandList() }
    }

    fun setupAdapter(debitCardsAdapter: RecyclerView.Adapter<DebitCardViewHolder>) {
        binding.listRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = debitCardsAdapter
            addDivider(
                R.drawable.divider_info_and_neutral,
            )
        }
    }

    private fun fadeOutList() {
        with(binding.listContent) {
            // translationY is reset to 0 along with the fade.
            animate()
                .translationY(0f)
                .alpha(0f)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The list is hidden only after the fade ends, so the fade-out stays
                            // visible.
                            hide()
                        }
                    },
                )
        }
    }
}
