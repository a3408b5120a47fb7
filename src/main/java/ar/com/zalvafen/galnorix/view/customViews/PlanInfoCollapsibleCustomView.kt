/*
 * A collapsible card that shows a plan's title, price, discount, gift and feature list, with an
 * arrow button that shows or hides the feature details. bind is the entry point: it tracks the
 * screen, then either hides the detail parts for the "prepago" market or adds feature views, wires
 * the expand button and fills prices and gift. Each click goes through onToggleClick, which calls
 * toggleDetails and stores the flag it returns in isExpanded, so the arrow, the detail view and
 * the flag change together.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Feature
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanDiscount
import ar.com.zalvafen.galnorix.api.model.PlanProductPrice
import a3.AnalyticsTracker
import extensions.hide
import extensions.show
import g2.StyleableAttrs
import p4.PlanInfoCollapsibleBinding
import p6.PlanFeatureView
import net.Initializer as TraceUtils
import z5.DiscountFormatter

class PlanInfoCollapsibleCustomView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding = PlanInfoCollapsibleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts true while the details start hidden; in toggleDetails, true means the next click will
     * show them.
     */
    private var isExpanded = true
    private val analytics = AnalyticsTracker()
    private val arrowUpRes: Int
    private val arrowDownRes: Int

    init {

        // Runs after binding is set up, since property initialisers run in declaration order;
        // attributes that are not set fall back to the listed defaults, and the TypedArray is
        // recycled after its three ids are read.
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.PlanInfoCollapsibleCustomView
        ).apply {
            // Styleable indices: 0 header color, 1 arrow down, 2 arrow up
            val headerColorRes = getResourceId(
                0,
                R.color.headings
            )

            arrowUpRes = getResourceId(
                2,
                R.drawable.ic_arrow_up_white
            )

            arrowDownRes = getResourceId(
                1,
                R.drawable.ic_arrow_down_white
            )

            binding.planHeader.background = g0.a_2.e(context, headerColorRes)
            binding.imageArrow.setImageResource(arrowUpRes)
            binding.planDetailView.hide()
            recycle()
        }
    }

    private fun onToggleClick(baseScroll: NestedScrollView, v: View) {
        // Click tracing hooks around the handler
        TraceUtils.onClickEnter(v)
        // The finally block makes the exit hook run even if toggling or tracking throws.
        try {
            // toggleDetails returns the new flag value, which is stored here; its inverse is
            // reported as the expanded state to analytics.
            val expanded = toggleDetails(baseScroll)
            isExpanded = expanded
            analytics.setExpandedState(
                !expanded,
                context.getString(R.string.alsalor_current_plan_header)
            )
        } finally {
            TraceUtils.onClickExit()
        }
    }

    /**
     * A null period hides the duration text instead of formatting it into the duration string.
     */
    private fun setDiscountPeriodInfo(period: String?) {
        if (period != null) {
            binding.textDiscountDuration.text = context.getString(
                R.string.alsalor_plan_discount_duration,
                period
            )
        } else {
            binding.textDiscountDuration.hide()
        }
    }

    private fun setDiscountPlanInfo(planDiscount: PlanDiscount) {
        DiscountFormatter.bind(
            context = context,
            discount = planDiscount,
            targetView = binding.textDiscountValue,
            percentageRes = R.string.alsalor_plan_discount_price_percentage,
            nominalRes = R.string.alsalor_plan_discount_price_nominal
        )
    }

    /**
     * A null gift leaves the gift text untouched; it is only shown when a value exists.
     */
    private fun setupPlanGift(giftInfo: String?) {
        giftInfo?.let {
            binding.textGiftValue.text = it
            binding.textGiftValue.show()
        }
    }

    /**
     * The total with tax is always shown; a discount adds the struck-through old price, the value
     * and the period, and no discount hides the whole discount group.
     */
    private fun setupPrices(priceInfo: PlanProductPrice) = priceInfo.run {
        binding.textPrice.text = planCharge.totalWithTaxAmount.formatted()
        if (planDiscount != null) {
            binding.textOldPrice.text = planCharge.taxAmount.formatted()
            binding.textOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            setDiscountPlanInfo(planDiscount)
            setDiscountPeriodInfo(planDiscount.period)
        } else {
            binding.planDiscountContainerGroup.hide()
        }
    }

    /**
     * Appends one view per feature without clearing the container, so calling it twice duplicates
     * the rows.
     */
    fun addFeatures(features: List<Feature>) {
        features.forEach {
            val featureView = PlanFeatureView(context).apply {
                setupView(it)
            }
            binding.planDetailView.addView(featureView)
        }
    }

    /**
     * Returns the next value for isExpanded: true shows the details with the down arrow and
     * returns false, and false hides them with the up arrow and returns true, so two clicks
     * restore the start state.
     */
    fun toggleDetails(baseScroll: NestedScrollView): Boolean {
        return if (isExpanded) {
            binding.imageArrow.setImageResource(arrowDownRes)
            binding.planDetailView.show()
            // Queued with post so it runs later on the UI thread, after the detail view has been
            // shown.
            baseScroll.post { baseScroll.v(View.FOCUS_DOWN) }
            false
        } else {
            binding.imageArrow.setImageResource(arrowUpRes)
            binding.planDetailView.hide()
            true
        }
    }


    fun setupFeaturesAndToggle(features: List<Feature>, baseScroll: NestedScrollView) {
        addFeatures(features)
        binding.expandButton.setOnClickListener { view ->
            onToggleClick(baseScroll, view)
        }
    }



    fun bind(plan: PlanAvailable, baseScroll: NestedScrollView, market: String, screenName: String) {
        binding.textPlanTitle.text = plan.title
        analytics.trackScreen(screenName, market, "detailed page")

        // For "prepago" no click listener is set, so the toggle is never wired; other markets get
        // features, the listener, prices and gift.
        if (market == "prepago") {
            binding.planDetailView.hide()
            binding.userPlanInfoContainerGroup.hide()
        } else {
            setupFeaturesAndToggle(plan.features, baseScroll)
            setupPrices(plan.price)
            setupPlanGift(plan.giftInfo)
        }
    }

}
