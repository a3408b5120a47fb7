/*
 * Shows one of three quotas (data, minutes, SMS) in a progress circle with header, data, footer
 * and expiration texts, and three buttons switch between them. setup() must run first: it captures
 * the quotas in click listeners, wires the reset/roaming and see-more buttons and selects DATA,
 * which sets the lateinit selectedAction that formatting and bindQuota read. Each selection flows
 * applyAction → updateButtonIcons → bindCard, and bindCard picks bindUnlimited, bindQuota or
 * bindCircleData from the quota total. The setXxxText helpers apply only non-null arguments, so a
 * later call can restyle a text view and keep its text.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import utils.DimensionUtils
import utils.getFormatDigitsString
import extensions.gone
import extensions.invisible
import extensions.isVisible
import extensions.show
import tagging.ActionFormatter
import java.math.BigDecimal
import databinding.CircleDashboardBinding
import dashboard.CircleQuota
import ar.com.zalvafen.galnorix.view.customViews.CircleDashboardAction as DashboardAction
import dashboard.DashboardListener
import cards.CardItem
import analytics.AnalyticsTracker
import quota.DataLimits
import quota.QuotaFormatter

internal class CircleDashboardCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: CircleDashboardBinding = CircleDashboardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pairs each action with its button; filled only by setup(), and each call to setup() appends
     * three more pairs that updateButtonIcons walks.
     */
    private val actionButtons = arrayListOf<Pair<DashboardAction, ImageButton>>()
    /**
     * Set by setup(); applyAction shows the reset button for DATA when either this or
     * roamingEnabled is true.
     */
    private var resetQuotaEnabled = false
    /**
     * Besides the reset button, this flag makes setupCards resize the circle.
     */
    private var roamingEnabled = false
    private val analytics = AnalyticsTracker("dashboard")
    /**
     * Set by applyAction before any text is formatted; reading it earlier, e.g. calling bindQuota
     * before setup(), throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedAction: DashboardAction

    /**
     * Binds a quota with a finite, non-zero total. When active, used data goes large in the header
     * and the formatted footer goes in the data line, with the quota's own footerText below. When
     * inactive, the header keeps the title from bindCard, used data goes in the data line and
     * footerText moves to the expiration line.
     */
    private fun bindCircleData(circle: CircleQuota, footer: Int) {
        binding.circleHeaderTv.show()
        val dataText = formatData(circle.used())
        val footerText = formatFooter(footer, circle.used(), circle.total())

        val headerSize = 50F
        val footerSize = 18F
        val headerTypeface = Typeface.BOLD
        val footerTypeface = Typeface.NORMAL
        if (circle.isActive()) {
            setHeaderText(dataText, headerSize, headerTypeface)
            setDataText(footerText, footerSize, footerTypeface)
            if (circle.footerText().isNullOrEmpty()) {
                binding.circleFooterTv.gone()
            } else {
                setFooterText(circle.footerText(), 12F, footerTypeface)
                binding.circleFooterTv.show()
            }
            binding.circleExpirationTv.gone()

            setupCards(circle.cards())
        } else {
            setDataText(dataText, headerSize, headerTypeface)
            setFooterText(footerText, footerSize, footerTypeface)
            if (circle.footerText().isNullOrEmpty()) {
                binding.circleExpirationTv.gone()
            } else {
                binding.circleExpirationTv.text = circle.footerText()
                binding.circleExpirationTv.show()
            }
            binding.circleFooterTv.show()
        }
    }

    /**
     * footer is a string resource with format placeholders. For DATA it gets the used and total
     * amounts, or an empty first argument when QuotaFormatter treats the pair as unlimited; other
     * actions pass only the total, formatted by getFormatDigitsString.
     */
    private fun formatFooter(footer: Int, unused: BigDecimal, total: BigDecimal): String {
        return when (selectedAction) {
            DashboardAction.DATA -> {
                if (QuotaFormatter.isUnlimited(unused, total)) {
                    context.getString(footer, "", QuotaFormatter.formatTotal(total, true))
                } else {
                    context.getString(footer,
                            QuotaFormatter.formatUsed(unused, withFreeUnit = false),
                            QuotaFormatter.formatTotal(total, withFreeUnit = true))
                }
            }
            else -> {
                context.getString(footer, total.getFormatDigitsString())
            }
        }
    }

    /**
     * Minutes and SMS counts go through BigDecimal.toString, so a value of 150 prints as "150".
     */
    private fun formatData(unused: BigDecimal): String {
        return when (selectedAction) {
            DashboardAction.DATA -> QuotaFormatter.formatData(unused)
            else -> unused.toString()
        }
    }

    /**
     * Also used by bindCard for a zero total: shows the "without" labels for the selected action
     * and, for an active quota, its cards.
     */
    fun bindQuota(circle: CircleQuota) {
        updateHeaders(circle.isActive())
        if (circle.isActive()) {
            setupCards(circle.cards())
        }
    }

    private fun selectAction(action: DashboardAction, button: ImageButton, circle: CircleQuota, circleTitle: Int, circleFooter: Int) {
        // applyAction must run first because it sets selectedAction, which the analytics label is
        // built from.
        applyAction(action, button, circle, circleTitle, circleFooter)
        analytics.trackSelection(ActionFormatter.format(context, selectedAction))
    }

    private fun applyAction(action: DashboardAction, button: ImageButton, circle: CircleQuota, circleTitle: Int, circleFooter: Int) {
        selectedAction = action
        // The reset button appears only for DATA, and only when reset quota or roaming was enabled
        // in setup().
        if (action == DashboardAction.DATA && (resetQuotaEnabled || roamingEnabled)) {
            binding.resetQuotaAddButton.show()
        } else {
            binding.resetQuotaAddButton.invisible()
        }
        updateButtonIcons(button)
        bindCard(circle, circleTitle, circleFooter)
    }

    private fun updateButtonIcons(button: ImageButton) {
        actionButtons.forEach {
            // Matches by the button passed in, so every other registered button gets its
            // unselected icon.
            if (it.second == button) {
                when (it.first) {
                    DashboardAction.DATA -> it.second.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_internet_selected))
                    DashboardAction.MINUTES -> it.second.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_call_selected))
                    DashboardAction.SMS -> it.second.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sms_selected))
                }
            } else {
                when (it.first) {
                    DashboardAction.DATA -> it.second.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_internet_unselected))
                    DashboardAction.MINUTES -> it.second.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_call_unselected))
                    DashboardAction.SMS -> it.second.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sms_unselected))
                }
            }
        }
    }

    private fun bindCard(circle: CircleQuota, circleTitle: Int, circleFooter: Int) {
        binding.circleView.setProgress(circle.progress())

        val headerSize = 18F
        val headerTypeface = Typeface.NORMAL
        setHeaderText(context.getString(circleTitle), headerSize, headerTypeface)

        // A null text leaves the current data text in place and only restyles it to 28sp normal.
        val dataText: String? = null
        val dataSize = 28F
        val dataTypeface = Typeface.NORMAL
        setDataText(dataText, dataSize, dataTypeface)

        // Unlimited quota, no quota at all, or a regular quota with its usage
        if (circle.total().compareTo(DataLimits.unlimitedValue()) == 0) {
            // compareTo ignores BigDecimal scale, unlike equals, so a total written with extra
            // decimals still matches the limit value.
            bindUnlimited(circle)
        } else if (circle.total().compareTo(DataLimits.zeroValue()) == 0) {
            // A zero total, e.g. 0.00, takes this branch and shows the "without" labels instead of
            // amounts.
            bindQuota(circle)
        } else {
            bindCircleData(circle, circleFooter)
        }
        if (!circle.isActive()) {
            // setSeeMoreVisible also hides the card container, so inactive quotas never show
            // cards.
            setSeeMoreVisible(circle.hasMoreDetails())
        }
    }

    /**
     * Null arguments are skipped, letting callers change only the text, only the size or only the
     * typeface.
     */
    private fun setDataText(text: String?, size: Float?, typeFace: Int?) {
        text?.let { binding.circleDataTv.text = it }
        size?.let { binding.circleDataTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        typeFace?.let { binding.circleDataTv.setTypeface(null, it) }

        // On-net minutes use a larger data text
        if (binding.circleHeaderTv.text == context.getString(R.string.global_minutes_on_net)) {
            // Compared against the header's current text, so setHeaderText must run first for this
            // to apply; the 35sp then replaces whatever size was passed in.
            binding.circleDataTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        }
    }

    private fun setFooterText(text: String?, size: Float?, typeFace: Int?) {
        text?.let { binding.circleFooterTv.text = it }
        size?.let { binding.circleFooterTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        typeFace?.let { binding.circleFooterTv.setTypeface(null, it) }
    }

    private fun setHeaderText(text: String?, size: Float?, typeFace: Int?) {
        text?.let { binding.circleHeaderTv.text = it }
        size?.let { binding.circleHeaderTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        typeFace?.let { binding.circleHeaderTv.setTypeface(null, it) }
    }

    /**
     * The three quotas are captured by the button click listeners, so later clicks rebind these
     * same objects.
     */
    fun setup(internet: CircleQuota,
              calls: CircleQuota,
              texts: CircleQuota,
              listener: DashboardListener,
              roamingActive: Boolean,
              resetQuotaActive: Boolean) {
        roamingEnabled = roamingActive
        if (roamingActive) {
            binding.roamingImageView.show()
            binding.resetQuotaAddButton.show()
            // With roaming on, the shared reset button triggers onRoamingReset; the reset-quota
            // listener below is attached only when roaming is off.
            binding.resetQuotaAddButton.setOnClickListener { onRoamingResetClick(listener) }
        } else {
            binding.roamingImageView.gone()
        }

        binding.seeMoreDetailsImageButton.show()
        actionButtons.add(Pair(DashboardAction.DATA, binding.button1))
        binding.button1.setOnClickListener { onInternetClick(internet) }

        actionButtons.add(Pair(DashboardAction.MINUTES, binding.button2))
        binding.button2.setOnClickListener { onCallsClick(calls) }

        actionButtons.add(Pair(DashboardAction.SMS, binding.button3))
        binding.button3.setOnClickListener { onTextsClick(texts) }

        resetQuotaEnabled= resetQuotaActive
        if (resetQuotaActive && !roamingActive) {
            binding.resetQuotaAddButton.show()
            binding.resetQuotaAddButton.setOnClickListener { onResetQuotaClick(listener) }
        }
        binding.seeMoreDetailsImageButton.setOnClickListener { onSeeMoreClick(listener) }

        if (actionButtons.isNotEmpty()) {
            // Calls applyAction rather than selectAction, so the initial DATA selection is not
            // sent to analytics.
            applyAction(DashboardAction.DATA, binding.button1, internet, R.string.circle_dashboard_button_1, R.string.circle_dashboard_internet_footer)
            selectedAction = actionButtons.first().first
        }
    }

    /**
     * Toggles the see-more button and its text together; the card container is hidden in both
     * cases.
     */
    private fun setSeeMoreVisible(visible: Boolean) {
        if (visible) {
            binding.seeMoreDetailsImageButton.show()
            binding.seeMoreDetailsText.show()
        } else {
            binding.seeMoreDetailsText.gone()
            binding.seeMoreDetailsImageButton.gone()
        }
        binding.containerCards.invisible()
    }

    /**
     * Shows the card list for an active quota and hides the see-more text; the container stays
     * shown until setSeeMoreVisible hides it.
     */
    private fun setupCards(cards: ArrayList<CardItem>) {
        if (binding.seeMoreDetailsImageButton.isVisible()) {
            binding.seeMoreDetailsImageButton.show()
        }
        binding.containerCards.show()
        binding.cardListCustomView.setupView(cards)
        binding.cardListCustomView.show()
        binding.seeMoreDetailsText.gone()

        if (roamingEnabled) {
            // With roaming on, the circle becomes a fixed 258dp square converted by dpToPx;
            // nothing here restores its size otherwise.
            binding.circleView.layoutParams.height = DimensionUtils.dpToPx(circleSizeWithRoaming, context)
            binding.circleView.layoutParams.width = DimensionUtils.dpToPx(circleSizeWithRoaming, context)
        }
    }

    /**
     * Active: bold "without" header over the action's label in the data line. Inactive: "without"
     * moves to the data line and the label to the footer, with the header hidden.
     */
    private fun updateHeaders(active: Boolean) {
        if (active) {
            setHeaderText(context.getString(R.string.circle_dashboard_without), 28F, Typeface.BOLD)
            when (selectedAction) {
                DashboardAction.DATA -> setDataText(context.getString(R.string.circle_dashboard_internet), 20F, Typeface.NORMAL)
                DashboardAction.MINUTES -> setDataText(context.getString(R.string.circle_dashboard_minutes), 20F, Typeface.NORMAL)
                DashboardAction.SMS -> setDataText(context.getString(R.string.circle_dashboard_sms), 20F, Typeface.NORMAL)
            }
            binding.circleHeaderTv.show()
            binding.circleFooterTv.gone()
        } else {
            setDataText(context.getString(R.string.circle_dashboard_without), 28F, Typeface.BOLD)
            when (selectedAction) {
                DashboardAction.DATA -> setFooterText(context.getString(R.string.circle_dashboard_internet), 20F, Typeface.NORMAL)
                DashboardAction.MINUTES -> setFooterText(context.getString(R.string.circle_dashboard_minutes), 20F, Typeface.NORMAL)
                DashboardAction.SMS -> setFooterText(context.getString(R.string.circle_dashboard_sms), 20F, Typeface.NORMAL)
            }
            binding.circleHeaderTv.gone()
            binding.circleDataTv.show()
            binding.circleFooterTv.show()
        }
        binding.circleExpirationTv.gone()
    }

    private fun bindUnlimited(circle: CircleQuota) {
        // Null text keeps the title set by bindCard and only restyles it.
        setHeaderText(null, 18F, Typeface.NORMAL)
        setDataText(context.getString(R.string.circle_dashboard_texts_unlimited), 28F, Typeface.BOLD)
        binding.circleExpirationTv.gone()
        if (circle.isActive()) {
            setupCards(circle.cards())
            // An active unlimited quota hides the title and shows its cards instead.
            binding.circleHeaderTv.invisible()
        } else {
            binding.circleHeaderTv.show()
        }
        if (circle.footerText().isNullOrEmpty()) {
            binding.circleFooterTv.gone()
        } else {
            setFooterText(circle.footerText(), 12F, Typeface.NORMAL)
            binding.circleFooterTv.show()
        }
    }

    private fun onInternetClick(internet: CircleQuota) {
        selectAction(DashboardAction.DATA, binding.button1, internet, R.string.circle_dashboard_button_1, R.string.circle_dashboard_internet_footer)
    }

    private fun onCallsClick(calls: CircleQuota) {
        // minutes() supplies the title resource id; when it is null the click does nothing.
        calls.minutes()?.let {
            selectAction(DashboardAction.MINUTES, binding.button2, calls, it.toInt(), R.string.circle_dashboard_calls_footer)
        }
    }

    private fun onTextsClick(texts: CircleQuota) {
        selectAction(DashboardAction.SMS, binding.button3, texts, R.string.circle_dashboard_texts_header, R.string.circle_dashboard_texts_footer)
    }

    private fun onRoamingResetClick(listener: DashboardListener) {
        listener.onRoamingReset()
    }

    private fun onSeeMoreClick(listener: DashboardListener) {
        // The label uses selectedAction, so it reflects the last action applied.
        analytics.trackSeeMore("disponibles :: ${ActionFormatter.format(context, selectedAction)}")
        listener.onSeeMore(selectedAction)
    }

    private fun onResetQuotaClick(listener: DashboardListener) {
        analytics.trackResetQuota()
        listener.onResetQuota()
    }

    fun disable() {
        // View.setEnabled does not cascade to children, so each interactive child is disabled one
        // by one, and alpha 0.6 dims the whole view.
        alpha = 0.6F
        isEnabled = false
        binding.resetQuotaAddButton.isEnabled = false
        binding.button1.isEnabled = false
        binding.button2.isEnabled = false
        binding.button3.isEnabled = false
        binding.seeMoreDetailsImageButton.isEnabled = false
        binding.cardListCustomView.isEnabled = false
        binding.circleView.isEnabled = false
    }

    fun enable() {
        // Mirrors disable(), restoring full opacity and each child's enabled state.
        alpha = 1F
        isEnabled = true
        binding.resetQuotaAddButton.isEnabled = true
        binding.button1.isEnabled = true
        binding.button2.isEnabled = true
        binding.button3.isEnabled = true
        binding.seeMoreDetailsImageButton.isEnabled = true
        binding.cardListCustomView.isEnabled = true
        binding.circleView.isEnabled = true
    }

    companion object {
        /**
         * Circle diameter in dp while roaming is on; setupCards converts it to pixels.
         */
        private const val circleSizeWithRoaming = 258
    }
}
