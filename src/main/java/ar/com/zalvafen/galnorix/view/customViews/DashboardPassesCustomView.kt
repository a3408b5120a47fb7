/*
 * Shows up to three round pass icons for a list of OTT types, and when there are more than three
 * the third slot becomes a darkened counter. setupView is the entry point. renderOttIcons hides
 * all slots, reveals one per entry and asks setOttIcon for each type's drawable. Each call resets
 * visibility, tint and the counter, so the view can be refilled with a new list.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.main.common.core.databinding.LayoutPassesCustomViewBinding
import extensions.hide
import extensions.show
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.customViews.adapter.OttType

class DashboardPassesCustomView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding: LayoutPassesCustomViewBinding = LayoutPassesCustomViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    fun setupView(ottList: ArrayList<OttType>) {
        renderOttIcons(ottList)
    }

    private fun setOttIcon(ottType: OttType, imageView: ImageView) {
        // Types not matched here leave the ImageView untouched, so the slot keeps whatever icon it
        // showed before.
        when (ottType) {
            OttType.FLOW -> imageView.setImageResource(R.drawable.ic_flow)
            OttType.VIDEO -> imageView.setImageResource(R.drawable.ic_video)
            OttType.MUSIC -> imageView.setImageResource(R.drawable.ic_music)
            OttType.TETHERING -> imageView.setImageResource(R.drawable.ic_tethering)
            OttType.WHATSAPP -> imageView.setImageResource(R.drawable.ic_whatsapp_color)
            OttType.MAPS -> imageView.setImageResource(R.drawable.ic_maps)
            OttType.SMS -> imageView.setImageResource(R.drawable.ic_sms)
            OttType.SOCIAL_NETWORKS -> imageView.setImageResource(R.drawable.ic_social_networks)
            else -> {}
        }
    }

    private fun renderOttIcons(listOtt: ArrayList<OttType>) {
        // All slots are hidden first so that a shorter list than last time leaves no stale slots
        // visible.
        binding.dashboardPassesGroupFirstItem.hide()
        binding.dashboardPassesGroupSecondItem.hide()
        binding.dashboardPassesGroupThirdItem.hide()
        if (listOtt.size > 0) {
            binding.dashboardPassesGroupFirstItem.show()
            val applyOttIconForBindingA = listOtt.first()
            setOttIcon(applyOttIconForBindingA, binding.ottFirstIconImageView)
        }
        if (listOtt.size > 1) {
            binding.dashboardPassesGroupSecondItem.show()
            val applyOttIconForBindingB = listOtt[1]
            setOttIcon(applyOttIconForBindingB, binding.ottSecondIconImageView)
        }
        if (listOtt.size > 2) {
            binding.dashboardPassesGroupThirdItem.show()
            val applyOttIconForBindingC = listOtt[2]
            setOttIcon(applyOttIconForBindingC, binding.ottThirdIconImageView)
        }
        // Example: with five passes, the first two icons show and the third icon is hidden. Its
        // background is darkened and the counter gets "3" (5 − 2), standing for the third through
        // fifth passes.
        if (listOtt.size > 3) {
            // These hide and tint changes are undone below when a later call has three or fewer
            // passes.
            binding.ottThirdIconImageView.hide()
            binding.ottThirdBackgroundImageView.setColorFilter(ContextCompat.getColor(context, R.color.blackTransparent80))
            with(binding.passesCountTextView) {
                // The count goes into the formatted string resource as a string argument.
                text = this@DashboardPassesCustomView.context.getString(
                    R.string.circle_dashboard_ott_passes_count,
                    (listOtt.size - 2).toString(),
                )
                show()
            }
        } else {
            // With three or fewer passes, the third slot goes back to a plain icon with no tint
            // and no counter.
            binding.ottThirdIconImageView.show()
            binding.ottThirdBackgroundImageView.clearColorFilter()
            binding.passesCountTextView.hide()
        }
    }
}
