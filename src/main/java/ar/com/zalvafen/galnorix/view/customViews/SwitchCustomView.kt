/*
 * A horizontal strip of up to three account services in which the second item overlaps its
 * neighbour, with the first account's title and subtitle shown as text. setup fills the adapter
 * with the first three accounts reversed and shows the first account's data; clicks on the
 * container are handled only when more than one item was loaded. Each click asks the adapter for
 * the selected service, refreshes the text if the adapter says so, and always passes the service
 * to onClick.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import il.AccountService
import il.FixedAccountService
import il.MobileAccountService
import p4.SwitchBinding
import net.Initializer as TraceUtils
import q6.ServiceAdapter
import s2.ScreenTracker

class SwitchCustomView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = SwitchBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = ServiceAdapter(mutableListOf())
    private val tracker = ScreenTracker("dashboard")

    /**
     * Set by the host to receive the service after each switch click; by default it does nothing.
     */
    var onClick: (AccountService) -> Unit = {}

    /**
     * Pulls the item at position 1 over its neighbours with negative offsets scaled by the
     * measured width of child 0.
     */
    inner class ItemSpacingDecoration(
        private val overlappingPercentageLong: Float,
        private val overlappingPercentageShort: Float
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // Check if the layout manager is set to LinearLayoutManager
            if (parent.layoutManager !is LinearLayoutManager) return

            val position = parent.e0(view)
            // Example with child 0 at 200 px wide: two items give right = -90, and three give
            // right = -170 and left = -90.
            if (position == 1) {
                val firstView = parent.getChildAt(0)
                val layoutManager = parent.layoutManager as LinearLayoutManager
                if (layoutManager.p2() == 0) {

                    // Negative offsets make the second item overlap the first one
                    if (parent.adapter?.itemCount == 2) {
                        outRect.right = -(firstView.measuredWidth * overlappingPercentageLong).toInt()
                    } else {
                        outRect.right = -(firstView.measuredWidth * overlappingPercentageShort).toInt()
                        outRect.left = -(firstView.measuredWidth * overlappingPercentageLong).toInt()
                    }
                }
            }
        }
    }

    init {
        // The third argument turns on reverse layout, so position 0 is placed at the end of the
        // row.
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL, true
        )

        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(overlappingPercentageLong = 0.45f, overlappingPercentageShort = 0.85f)
        )

        binding.recyclerView.adapter = adapter
    }

    private fun onSwitchClick(v: View) {
        // Click tracing hooks around the handler
        TraceUtils.onClickEnter(v)
        try {
            tracker.trackClick()
            val (shouldUpdate, service) = adapter.selected()
            if (shouldUpdate) {
                setupSelectedServiceData(service)
            }
            onClick(service)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    /**
     * Mobile and fixed services show their detail code and description as the subtitle; other
     * types, or null, fall back to the service's subtitle.
     */
    private fun setupSelectedServiceData(service: AccountService?) {
        binding.textTitle.text = service?.title
        val text = when (service) {
            is MobileAccountService -> "${service.details.code} ${service.details.description}"
            is FixedAccountService -> "${service.details.code} ${service.details.description}"
            else -> service?.subtitle
        }
        binding.textSubtitle.text = text
    }

    fun setSelectionEnabled(enabled: Boolean) {
        adapter.setSelectionEnabled(enabled)
    }

    /**
     * Example: A, B, C, D becomes C, B, A; with reverse layout the row then reads A, B, C from
     * start to end.
     */
    fun prepareAccounts(accounts: List<AccountService>): List<AccountService> {
        return accounts.take(3).toMutableList().reversed()
    }

    fun setup(accounts: List<AccountService>) {
        // An empty list leaves the view unchanged and without a click listener.
        if (accounts.isEmpty()) {
            return
        }
        adapter.setItems(prepareAccounts(accounts))
        // accounts.first() sits at the last adapter position after the reversal.
        setupSelectedServiceData(accounts.first())
        // With a single account no listener is set, so the container ignores clicks.
        if (adapter.itemCount > 1) {
            binding.switchContainer.setOnClickListener(this::onSwitchClick)
        }
    }
}
