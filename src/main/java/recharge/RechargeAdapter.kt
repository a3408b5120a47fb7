/*
 * Shows SimpleItem rows in a RecyclerView, styled from an optional style resource that is read
 * once when the adapter is built. The init block copies colors and backgrounds from the styled
 * attributes into fields, falling back to DefaultValues and white, and bind then applies those
 * fields to each row. onCreateViewHolder inflates one binding per holder, and onBindViewHolder
 * passes the item at that position to bind. The list passed in is mutated in place by addItems and
 * clear, and each of them redraws every row through notifyDataSetChanged.
 */
package recharge

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.RechargeItemBinding
import extensions.hide
import extensions.show
import ui.AttrIds
import ui.DefaultValues
import ui.RechargeStrings

/**
 * With styleAttr null, no attributes are read, so rows use the DefaultValues colors, white
 * backgrounds and no striping.
 */
class RechargeAdapter(
    private val context: Context,
    private val styleAttr: Int? = null,
    private val list: MutableList<SimpleItem> = mutableListOf()
) :
    RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder>() {

    /**
     * These hold color resource ids, not resolved colors; bind resolves them with
     * ContextCompat.getColor on every bind.
     */
    private var titleColorRes = DefaultValues.titleColorRes
    private var textColorRes = DefaultValues.textColorRes
    private var lessColorRes = DefaultValues.lessColorRes
    private var plusColorRes = DefaultValues.plusColorRes
    /**
     * Both backgrounds default to white, so a striped style that sets neither background shows no
     * visible alternation.
     */
    private var backgroundRes = android.R.color.white
    private var altBackgroundRes = android.R.color.white
    /**
     * There is no initializer, so Kotlin requires both init branches to assign this field.
     */
    private var striped: Boolean

    init {
        if (styleAttr != null) {
            // The AttrIds values passed to the getters below are indices into the
            // AttrIds.attrsTextSize array, not attribute ids, so they must match that array's
            // order.
            val typedArray = context.obtainStyledAttributes(
                styleAttr,
                AttrIds.attrsTextSize
            )
            // A missing attribute returns the default argument, so each field keeps its default
            // unless the style sets it.
            striped = typedArray.getBoolean(AttrIds.unsetState, false)
            titleColorRes = typedArray.getResourceId(
                AttrIds.stateSix,
                DefaultValues.titleColorRes
            )
            textColorRes = typedArray.getResourceId(
                AttrIds.stateOne,
                DefaultValues.textColorRes
            )
            lessColorRes = typedArray.getResourceId(
                AttrIds.stateTwo,
                DefaultValues.lessColorRes
            )
            plusColorRes = typedArray.getResourceId(
                AttrIds.stateThree,
                DefaultValues.plusColorRes
            )
            backgroundRes = typedArray.getResourceId(AttrIds.stateFour, android.R.color.white)
            altBackgroundRes = typedArray.getResourceId(AttrIds.stateFive, android.R.color.white)
            // Recycle only after all reads are done, because a TypedArray must not be used once
            // recycled.
            typedArray.recycle()
        } else {
            striped = false
        }
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    /**
     * Appends rather than replaces, so call clear first to swap the content; notifyDataSetChanged
     * rebinds every row, not just the new ones.
     */
    fun addItems(recharges: List<SimpleItem>) {
        this.list.addAll(recharges)
        notifyDataSetChanged()
    }

    fun clear() {
        this.list.clear()
        notifyDataSetChanged()
    }

    inner class RechargeViewHolder(binding: RechargeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val container: ConstraintLayout = binding.containerView
        private val titleView: TextView = binding.titleTextView
        private val descriptionView: TextView = binding.descriptionTextView
        private val footerView: TextView = binding.footerTextView
        private val amountView: TextView = binding.amountTextView

        /**
         * Texts, colors and backgrounds are set on every call because holders are reused, and each
         * optional view is hidden when its value is null, so a recycled row never keeps a previous
         * item's footer or amount.
         */
        fun bind(item: SimpleItem) {
            titleView.text = item.title
            descriptionView.text = item.description
            item.footer?.let {
                footerView.text = it
                footerView.show()
            } ?: run {
                footerView.hide()
            }

            titleView.setTextColor(
                ContextCompat.getColor(
                    this.itemView.context,
                    this@RechargeAdapter.titleColorRes
                )
            )
            descriptionView.setTextColor(
                ContextCompat.getColor(
                    this.itemView.context,
                    this@RechargeAdapter.textColorRes
                )
            )
            footerView.setTextColor(
                ContextCompat.getColor(
                    this.itemView.context,
                    this@RechargeAdapter.textColorRes
                )
            )
            item.amount?.let {
                // Example: with amount "10", PLUS formats "10" through the plusAmount string in
                // plusColorRes, LESS shows "10" unchanged in lessColorRes, and UNKNOWN shows "10"
                // unchanged in the title color.
                when (item.singAmount) {
                    AmountType.PLUS -> {
                        amountView.text =
                            this.itemView.resources.getString(RechargeStrings.plusAmount, it)
                        amountView.setTextColor(
                            ContextCompat.getColor(
                                this.itemView.context,
                                this@RechargeAdapter.plusColorRes
                            )
                        )
                    }

                    AmountType.LESS -> {
                        amountView.text = it
                        amountView.setTextColor(
                            ContextCompat.getColor(
                                this.itemView.context,
                                this@RechargeAdapter.lessColorRes
                            )
                        )
                    }

                    else -> {
                        amountView.text = it
                        amountView.setTextColor(
                            ContextCompat.getColor(
                                this.itemView.context,
                                this@RechargeAdapter.titleColorRes
                            )
                        )
                    }
                }
                amountView.show()
            } ?: run {
                amountView.hide()
            }

            // Striped lists alternate the row background between even and odd positions
            if (this@RechargeAdapter.striped) {
                // Positions 0 and 2 get backgroundRes, and 1 and 3 get altBackgroundRes; a
                // NO_POSITION value of -1 gives -1 % 2 = -1 and so takes the alternate background.
                val position = (this.adapterPosition)%2
                if (position == 0) {
                    this@RechargeAdapter.context.let {
                        container.background = ContextCompat.getDrawable(it, this@RechargeAdapter.backgroundRes)
                    }
                } else {
                    this@RechargeAdapter.context.let {
                        container.background = ContextCompat.getDrawable(it, this@RechargeAdapter.altBackgroundRes)
                    }
                }
            } else {
                // The background is reset even without striping, so a reused holder never keeps
                // another background.
                this@RechargeAdapter.context.let {
                    container.background = ContextCompat.getDrawable(it, this@RechargeAdapter.backgroundRes)
                }
            }

        }

    }

    override fun onBindViewHolder(holder: RechargeViewHolder, position: Int) {
        // position lies in 0 until list.size, because getItemCount reports list.size.
        holder.bind(this.list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeViewHolder {
        // attachToParent is false because RecyclerView attaches the view itself, while passing the
        // parent still supplies the layout params.
        return RechargeViewHolder(
            RechargeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
