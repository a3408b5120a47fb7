/*
 * Shows a technical issue as a card whose content area is built from text and image items. The
 * card keeps no expanded state of its own: the caller wires the title tap through setAction and
 * shows or hides the content with setExpanded.
 */
package app.shared.common.core.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.ImageIssueContent
import ar.com.zalvafen.galnorix.view.model.IssueContent
import ar.com.zalvafen.galnorix.view.model.TextIssueContent

/**
 * A technical issue's card: its title, which toggles it, and its content (texts and images) shown while expanded.
 */
class IssueCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    private val title: TextView
    private val content: LinearLayout

    init {
        // Inflating with attachToRoot set to true puts the layout inside this card, so the lookups
        // below find its views. The !! makes construction fail if an id is missing.
        LayoutInflater.from(context).inflate(R.layout.view_issue_card, this, true)
        title = findViewById<TextView>(R.id.issueCardTitle)!!
        content = findViewById<LinearLayout>(R.id.issueCardContent)!!
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setExpanded(expanded: Boolean) {
        // Uses GONE rather than INVISIBLE, so a collapsed card leaves no space for its content.
        content.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    fun setCardContent(items: List<IssueContent>) {
        // Clearing first makes each call replace the items instead of adding to them.
        content.removeAllViews()
        items.forEach { item ->
            when (item) {
                is TextIssueContent -> content.addView(TextView(context).apply { setText(item.text) })
                is ImageIssueContent -> {
                    // An image item adds its picture, plus a text view only when it has a
                    // description. For example, [text, image with description] gives three child
                    // views.
                    content.addView(ImageView(context).apply { setImageResource(item.image) })
                    item.description?.let { content.addView(TextView(context).apply { setText(it) }) }
                }
            }
        }
    }

    fun setAction(onClick: () -> Unit) {
        title.setOnClickListener { onClick() }
    }
}
