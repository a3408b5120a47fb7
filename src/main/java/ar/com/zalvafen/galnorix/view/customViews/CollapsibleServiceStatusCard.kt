/*
 * A card whose header tap shows or hides a content section listing packs. The `collapsed` flag
 * starts from a styled attribute, true by default. setCollapsed keeps the arrow icon and content
 * visibility in step with it, and each header tap flips it. The texts and icon come from XML at
 * first, and setConfig can overwrite them and wire the footer click. The list uses the
 * ServicePackItemAdapter created in init, and setPacks relies on that adapter being there.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import app.main.common.core.databinding.LayoutCollapsibleServiceStatusCardBinding
import app.main.common.core.extensions.fromHtml
import extensions.hide
import extensions.show
import app.main.common.core.ui.components.CardConfig
import app.main.common.core.ui.components.adapter.ServicePackItemAdapter
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Pack

class CollapsibleServiceStatusCard(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {
    private var collapsed = true
    private var binding: LayoutCollapsibleServiceStatusCardBinding =
        LayoutCollapsibleServiceStatusCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Attribute indices: 5 is the title, 4 the status, 3 the icon (ic_extras_packs if absent)
        // and 0 the initial collapsed state (true if absent). The footer text always comes from a
        // fixed string resource.
        context.obtainStyledAttributes(attrs, R.styleable.CollapsibleHomeServiceCard).apply {
            binding.titleServiceText.text = getString(5)
            binding.serviceStatusText.text = getString(4)
            binding.footerServiceText.text = context.getString(R.string.collapsible_service_status_footer_link_text).fromHtml()
            binding.serviceIconImageView.setImageResource(
                getResourceId(
                    3,
                    R.drawable.ic_extras_packs,
                ),
            )
            collapsed =
                getBoolean(
                    0,
                    true,
                )
            // Applied at once so the arrow and content match the initial flag before the first
            // draw.
            setCollapsed(collapsed)
            binding.sectionServiceRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ServicePackItemAdapter()
            }
            // The array is recycled only after the last attribute read.
            recycle()
        }
        binding.cardServiceHeader.apply {
            setOnClickListener {
                // The field is flipped first and then passed, so the parameter of setCollapsed
                // always equals the stored flag.
                collapsed = !collapsed
                setCollapsed(collapsed)
            }
        }
    }

    private fun setCollapsed(collapsed: Boolean) {
        if (collapsed) {
            binding.arrowImageView.setImageResource(R.drawable.ic_arrow_down_medium_blue)
            hideCardContent()
        } else {
            binding.arrowImageView.setImageResource(R.drawable.ic_arrow_up_medium_blue)
            showCardContent()
        }
    }

    /**
     * showCardContent and hideCardContent change visibility only; they leave `collapsed` and the
     * arrow as they were, so the next header tap flips from the stored flag.
     */
    fun showCardContent() {
        binding.cardServiceContent.show()
    }

    fun hideCardContent() {
        binding.cardServiceContent.hide()
    }

    /**
     * The cast holds because init installs this adapter type; any other adapter would throw
     * ClassCastException here.
     */
    fun setPacks(items: List<Pack>) {
        (binding.sectionServiceRecyclerView.adapter as ServicePackItemAdapter).updateItems(items)
    }

    fun setConfig(
        config: CardConfig,
        onFooterClick: () -> Unit,
    ) {
        binding.titleServiceText.text = config.title
        binding.serviceIconImageView.setImageResource(config.iconRes)
        binding.footerServiceText.text = context.getString(config.footer).fromHtml()
        // A null status keeps the text already shown, either from XML or from an earlier config.
        config.status?.let {
            binding.serviceStatusText.text = it
        }
        // Each call replaces the footer listener, so only the latest onFooterClick runs.
        binding.footerServiceText.setOnClickListener(FooterClickListener(onFooterClick))
    }

    private class FooterClickListener(
        private val onFooterClick: () -> Unit,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            onFooterClick()
        }
    }
}
