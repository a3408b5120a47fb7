/*
 * A custom layout that shows up to three pass slots, each with an icon chosen for a CardItem.
 * showPassCards hides all three slots, then shows one slot for each of the first three items. When
 * the list holds more than three items, the third slot swaps its icon for a tinted overlay and a
 * count text. setupView is the entry point other views call, and it passes straight through to
 * showPassCards.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import bl.hide
import bl.show
import p4.DashboardCardsBinding
import cards.CardItem

internal class DashboardCardsCustomView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding: DashboardCardsBinding =
        DashboardCardsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Maps each CardItem to its drawable. Any item with no branch here leaves the ImageView with
     * whatever image it held before, which is either the layout default or an icon from an earlier
     * call.
     */
    private fun setCardIcon(card: CardItem, imgView: ImageView) {
        when (card) {
            CardItem.FLOW -> {
                imgView.setImageResource(R.drawable.ic_flow)
            }
            CardItem.MUSIC -> {
                imgView.setImageResource(R.drawable.ic_music)
            }
            CardItem.WHATSAPP -> {
                imgView.setImageResource(R.drawable.ic_whatsapp_color)
            }
            CardItem.SOCIAL_NETWORKS -> {
                imgView.setImageResource(R.drawable.ic_social_networks)
            }
            CardItem.VIDEO -> {
                imgView.setImageResource(R.drawable.ic_video)
            }
            CardItem.MAPS -> {
                imgView.setImageResource(R.drawable.ic_maps)
            }
            CardItem.SMS -> {
                imgView.setImageResource(R.drawable.ic_sms_dark)
            }
            CardItem.TETHERING -> {
                imgView.setImageResource(R.drawable.ic_tethering)
            }
            CardItem.DISNEY -> {
                imgView.setImageResource(R.drawable.ic_disney)
            }
            CardItem.HBO -> {
                imgView.setImageResource(R.drawable.ic_hbo)
            }
            CardItem.FOOTBALL -> {
                imgView.setImageResource(R.drawable.ic_football_black)
            }
            CardItem.ADULT -> {
                imgView.setImageResource(R.drawable.ic_adult_black)
            }
            CardItem.STAR -> {
                imgView.setImageResource(R.drawable.ic_star_premium)
            }
            CardItem.PARAMOUNT -> {
                imgView.setImageResource(R.drawable.ic_paramount)
            }
            else -> {
            }
        }
    }

    fun showPassCards(list: ArrayList<CardItem>) {
        binding.apply {
            // All three slots are hidden first, so a shorter list does not leave slots from an
            // earlier, longer list on screen.
            dashboardPassesGroupFirstItem.hide()
            dashboardPassesGroupSecondItem.hide()
            dashboardPassesGroupThirdItem.hide()
            if (list.size > 0) {
                dashboardPassesGroupFirstItem.show()
                // The third slot's icon is set even when the list is longer than three, although
                // the branch below hides it in that case.
                setCardIcon(list.first(), ottFirstIconImageView)
            }
            if (list.size > 1) {
                dashboardPassesGroupSecondItem.show()
                setCardIcon(list[1], ottSecondIconImageView)
            }
            if (list.size > 2) {
                dashboardPassesGroupThirdItem.show()
                setCardIcon(list[2], ottThirdIconImageView)
            }
            // With more than three passes the third slot shows a count of the passes from the third on
            if (list.size > 3) {
                ottThirdIconImageView.hide()
                ottIconOverlay.setColorFilter(
                    ContextCompat.getColor(
                        context, R.color.blackTransparent80
                    )
                )
                // Worked example: a list of 5 passes gives 5 - 2 = 3, which is formatted into the
                // count string.
                passesCountTextView.text =
                    context.getString(
                        R.string.circle_dashboard_ott_passes_count,
                        list.size.minus(2).toString()
                    )
                passesCountTextView.show()
            } else {
                // This branch resets the third slot, so the icon, the tint and the count text left
                // by an earlier call with more than three passes do not carry over.
                ottThirdIconImageView.show()
                ottIconOverlay.clearColorFilter()
                passesCountTextView.hide()
            }
        }
    }

    fun setupView(cardList: ArrayList<CardItem>) {
        binding.apply {
            showPassCards(cardList)
        }
    }

    companion object
}
