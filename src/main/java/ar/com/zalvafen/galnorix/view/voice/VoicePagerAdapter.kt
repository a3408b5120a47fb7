/*
 * Turns a list of Voice entries into ViewPager pages and picks the card type from each voice's
 * type. GENERIC and GENERIC_WHITE voices get plain title-and-message cards. Any other type gets an
 * action card that reports clicks through onClick and can delete itself. A deletion removes the
 * voice from the list, reloads every page, and then reports through onDeleteVoice.
 */
package ar.com.zalvafen.galnorix.view.voice

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import ar.com.zalvafen.galnorix.api.model.Voice
import ar.com.zalvafen.galnorix.api.model.VoiceType

import app.shared.common.core.ui.cards.VoiceActionCardView
import app.shared.common.core.ui.cards.VoiceCardView
import app.shared.common.core.ui.cards.WhiteVoiceCardView

class VoicePagerAdapter(
        private val context: Context,
        private var voiceList: List<Voice>,
        private val onClick: (voice: Voice, position: Int) -> Unit,
        private val onDeleteVoice: (voice: Voice, listSize: Int, position: Int) -> Unit
) : PagerAdapter() {

    /**
     * Out-of-range positions are ignored. The constructor list is changed in place, so it must be
     * an ArrayList. For example, deleting index 1 of three voices reports listSize 2 and position
     * 1.
     */
    fun removeVoiceAt(position: Int) {
        if (position >= 0 && position < voiceList.size) {
            val voice = voiceList.get(position)
            (voiceList as ArrayList<Voice>).removeAt(position)
            notifyDataSetChanged()
            onDeleteVoice(voice, voiceList.size, position)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = voiceList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val voice = voiceList[position]
        return when(voice.type){
            VoiceType.GENERIC -> VoiceCardView(context, null).also { cardView ->
                cardView.setTitle(voice.title)
                cardView.setMessage(voice.message)
                container.addView(cardView)
            }
            VoiceType.GENERIC_WHITE -> WhiteVoiceCardView(context, null).also { cardView ->
                cardView.setTitle(voice.title)
                cardView.setMessage(voice.message)
                container.addView(cardView)
            }
            else -> VoiceActionCardView(context, null).also { cardView ->
                cardView.setTitle(voice.title)
                cardView.setMessage(voice.message)
                cardView.bind(voice, position, onClick)
                cardView.setOnDelete(voice) {
                    // The captured position stays accurate because every page is rebuilt after a
                    // removal.
                    removeVoiceAt(position)
                }

                container.addView(cardView)
            }
        }
    }

    /**
     * Each page object is its card view, so an identity check matches what instantiateItem
     * returned.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and recreate all pages, so each action card
     * picks up its new position.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
