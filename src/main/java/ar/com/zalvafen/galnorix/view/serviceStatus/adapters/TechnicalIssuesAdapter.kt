/*
 * Shows TechnicalIssue items as IssueCardView cards whose open or closed state comes from each
 * item's collapsed flag. Clicks change those flags on the list's own objects, so the change is
 * visible to whoever holds the list. A click on the tracked card toggles it. A click on another
 * card closes the tracked one, opens the clicked one and rebinds both rows.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ar.com.fenroto.R

import app.shared.common.core.ui.cards.IssueCardView
import ar.com.zalvafen.galnorix.view.model.TechnicalIssue

/**
 * Accordion-style list in which issues toggle open and closed through their own collapsed flags.
 */
class TechnicalIssuesAdapter(
    private val context: Context,
    private var technicalIssues: List<TechnicalIssue>
) : RecyclerView.Adapter<TechnicalIssuesAdapter.IssueCardHolder>() {

    /**
     * Tracks the last position seen open (collapsed false), starting at 0, so a click elsewhere can
     * reset that card.
     */
    private var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: IssueCardHolder, position: Int) {
        holder.card.apply {
            technicalIssues[position].also { issue ->
                if (!issue.collapsed) {
                    // Binding can move the tracked position, so if several items start open, the
                    // last one bound becomes the tracked one.
                    selectedPosition = position
                }
                setTitle(context.getString(issue.title))
                setExpanded(!issue.collapsed)
                setCardContent(issue.content)
                setAction {
                    // The click handler uses the position captured when this card was bound.
                    onIssueClicked(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IssueCardView(context, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.background))
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }.let { card ->
            IssueCardHolder(card)
        }

    override fun getItemCount() = technicalIssues.size

    private fun onIssueClicked(position: Int) {
        if (selectedPosition == position) {
            // Here selectedPosition equals position, so the card only flips its own flag.
            technicalIssues[position].collapsed = !technicalIssues[selectedPosition].collapsed
        } else {
            // Example: card 0 is tracked and open and card 2 is clicked: item 0 collapses, item 2
            // opens, rows 0 and 2 rebind, and 2 becomes tracked.
            technicalIssues[selectedPosition].collapsed = true
            technicalIssues[position].collapsed = false
            notifyItemChanged(selectedPosition)
        }
        notifyItemChanged(position)
        selectedPosition = position
    }

    inner class IssueCardHolder(var card: IssueCardView) : RecyclerView.ViewHolder(card)
}
