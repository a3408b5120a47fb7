/*
 * A home gauge with up to three type buttons. It shows the title, data text and state of one
 * GaugeButtonConfig at a time, plus an optional "see more" area. setItems binds configs to buttons
 * by index and draws the first config straight away. Clicking a button redraws the gauge for that
 * button's config. The mutable selectedAction, set in bindButtonState, is the state the buttons,
 * the see-more listener and the SelectionTracker share. setItems has to run with a non-empty list
 * before see-more can be clicked, because otherwise selectedAction is never initialized.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.HomeServiceState
import bl.hide
import bl.makeInvisible
import bl.show
import p4.HomeGaugeBinding
import p6.GaugeButtonConfig
import gauge.GaugeButtonType
import s2.SelectionTracker
import z5.ServiceStateTexts

internal class HomeGaugeCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding: HomeGaugeBinding =
        HomeGaugeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This order matches config indexes: list[0] binds to button1, list[1] to button2 and list[2]
     * to button3.
     */
    private val buttons = listOf(binding.button1, binding.button2, binding.button3)

    /**
     * It is assigned only in bindButtonState. Reading it before the first bind throws, because the
     * property is lateinit.
     */
    private lateinit var selectedAction: GaugeButtonType

    /**
     * setSelection is called on button clicks. select is called only when see-more is tapped.
     */
    private val selectionTracker = SelectionTracker()

    /**
     * When this is true, updateButtonIcons gives every button the unselected icon, including the
     * current one.
     */
    var allRequested: Boolean = false

    init {
        binding.dashboardProgressBar.progress = 100
    }

    private fun disableView(view: View) {
        view.alpha = ViewTypes.DISABLED_ALPHA_0_6
        view.isEnabled = false
    }

    /**
     * This dims and disables the whole gauge container as well as each button, the see-more button
     * and the cards view. enableAll undoes the same set of changes.
     */
    private fun disableAll() {
        alpha = ViewTypes.DISABLED_ALPHA_0_6
        isEnabled = false

        binding.apply {
            this.button1.isEnabled = false
            this.button2.isEnabled = false
            this.button3.isEnabled = false
            this.seeMoreDetailsImageButton.isEnabled = false
            this.dashboardCards.isEnabled = false
        }
    }

    private fun enableAll() {
        alpha = 1f
        isEnabled = true

        binding.apply {
            this.button1.isEnabled = true
            this.button2.isEnabled = true
            this.button3.isEnabled = true
            this.seeMoreDetailsImageButton.isEnabled = true
            this.dashboardCards.isEnabled = true
        }
    }

    private fun hideSeeMore() {
        binding.apply {
            seeMoreDetailsImageButton.hide()
            seeMoreDetailsText.hide()
            containerCards.hide()
        }
    }

    fun setItems(list: List<GaugeButtonConfig>, onClick: (GaugeButtonType) -> Unit) {
        // The flag is set before the buttons are bound, so the first bindButtonState, and the icon
        // update inside it, already see the new value.
        if (list.allRequested()) {
            disableAll()
            allRequested = true
        } else {
            enableAll()
            allRequested = false
        }

        buttons.forEachIndexed { index, button ->
            if (list.isNotEmpty() && index < list.size) {
                bindButton(button, list[index])
                if (index == 0) {
                    bindButtonState(button, list[index])
                }
            } else {
                button.hide()
            }
        }

        binding.apply {
            // selectedAction is read when the click happens, not when the listener is set, so
            // see-more always acts on the config most recently drawn.
            seeMoreDetailsImageButton.setOnClickListener {
                selectionTracker.select(selectedAction)
                onClick(selectedAction)
            }
        }
    }

    private fun selectButton(button: ImageButton, config: GaugeButtonConfig) {
        // bindButtonState updates selectedAction first, so the tracker is given the newly clicked
        // type and not the previous one.
        bindButtonState(button, config)

        selectionTracker.setSelection(selectedAction)
    }

    /**
     * The result is true only if every config is REQUESTED. For example, [REQUESTED, another
     * state] gives 1 != 2, which is false. An empty list gives 0 == 0, which is true, so setItems
     * disables everything.
     */
    private fun List<GaugeButtonConfig>.allRequested(): Boolean =
        this.count { it.state == HomeServiceState.REQUESTED } == this.size

    private fun bindButton(button: ImageButton, config: GaugeButtonConfig) {
        // The tag holds the button's type, and updateButtonIcons reads it to pick that button's
        // drawable.
        button.tag = config.type
        button.setOnClickListener {
            selectButton(button, config)
        }
        button.show()
    }

    private fun bindCards(config: GaugeButtonConfig) {
        // There are three cases, checked in order. showCards takes priority and shows the card
        // strip without the text. Otherwise showSeeMoreLink shows the see-more text without cards.
        // Otherwise the whole see-more area is hidden.
        if (config.showCards) {
            binding.apply {
                seeMoreDetailsImageButton.show()
                seeMoreDetailsText.hide()

                containerCards.show()
                val cards = config.cards
                dashboardCards.setupView(cards)
            }
        } else if (config.showSeeMoreLink) {
            binding.apply {
                seeMoreDetailsImageButton.show()
                seeMoreDetailsText.show()

                containerCards.hide()
            }
        } else {
            hideSeeMore()
        }
    }

    private fun bindButtonState(button: ImageButton, config: GaugeButtonConfig) {
        selectedAction = config.type
        updateButtonIcons(button)

        setCircleHeaderTvParams(config.title)
        setDataText(config.dataText, config.state)

        when (config.state) {
            // A requested service hides see-more and lowers the opacity of the progress bar and
            // the three gauge texts, and disables them.
            HomeServiceState.REQUESTED -> {
                hideSeeMore()
                disableView(binding.dashboardProgressBar)
                disableView(binding.circleHeaderTv)
                disableView(binding.circleDataTv)
                disableView(binding.circleFooterTv)
            }
            else -> {
                bindCards(config)
                // Other states show the gauge views.
                binding.dashboardProgressBar.show()
                binding.circleHeaderTv.show()
                binding.circleDataTv.show()
                binding.circleFooterTv.show()
            }
        }
    }

    /**
     * Only the button passed in gets a "selected" drawable, and only while allRequested is false.
     * A button whose tag is not one of the three types, or is unset, keeps its current image.
     */
    private fun updateButtonIcons(selectedButton: ImageButton) {
        buttons.forEach {
            if (it == selectedButton && !allRequested) {
                when (it.tag) {
                    GaugeButtonType.INTERNET -> {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_home_internet_selected
                            )
                        )
                    }
                    GaugeButtonType.TV -> {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_tv_selected
                            )
                        )
                    }
                    GaugeButtonType.PHONE -> {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_phone_selected
                            )
                        )
                    }
                }
            } else {
                when (it.tag) {
                    GaugeButtonType.INTERNET -> {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_home_internet_unselected
                            )
                        )
                    }
                    GaugeButtonType.TV -> {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_tv_unselected
                            )
                        )
                    }
                    GaugeButtonType.PHONE -> {
                        it.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_phone_unselected
                            )
                        )
                    }
                }
            }
        }
    }

    private fun setDataText(text: String, state: HomeServiceState) {
        // For LIMITED and REQUESTED, the circle shows the text for that state and the config's
        // data text moves to the footer. Every other state shows the data text in the circle and
        // puts the default global_space string in the footer.
        if (state == HomeServiceState.LIMITED || state == HomeServiceState.REQUESTED) {
            this.binding.circleDataTv.text = context.getString(ServiceStateTexts.stringRes(state))
            setupCircleFooterTv(text)
        } else {
            this.binding.circleDataTv.text = text
            setupCircleFooterTv()
        }

        this.binding.circleDataTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        this.binding.circleDataTv.setTypeface(null, Typeface.BOLD)
    }

    private fun setCircleHeaderTvParams(text: String) {
        with(this.binding.circleHeaderTv) {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            this.setTypeface(null, Typeface.NORMAL)
            show()
        }
    }

    private fun setupCircleFooterTv(text: String = context.getString(R.string.global_space)) {
        with(this.binding.circleFooterTv) {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            this.setTypeface(null, Typeface.NORMAL)
        }
    }
}
