package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import ar.com.zalvafen.galnorix.api.model.ActionVoice
import ar.com.zalvafen.galnorix.api.model.VoiceNotification

/**
 * Pages of the voice carousel: each voice's title and message, and for voices with actions a
 * button for the primary action (onClick) and one for the secondary, which dismisses the voice.
 * onDelete gets the dismissed voice, a mode telling how many voices are left (0: none, 1: one,
 * 2: more) and its position.
 */
class VoiceCarouselAdapter(
    private val context: Context,
    voices: List<VoiceNotification>,
    private val onClick: (ActionVoice, Int) -> Unit,
    private val onDelete: (ActionVoice, Int, Int) -> Unit
) : PagerAdapter() {

    private val voices = voices.toMutableList()

    override fun getCount(): Int = voices.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    // Pages are rebuilt after a voice is dismissed, so none keeps a removed voice's position.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val voice = voices[position]
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; tag = position }
        page.addView(TextView(context).apply { text = voice.title })
        page.addView(TextView(context).apply { text = voice.message })
        if (voice is ActionVoice) {
            voice.actions?.primary?.let { primary ->
                page.addView(Button(context).apply {
                    text = primary.label
                    setOnClickListener { onClick(voice, voices.indexOf(voice)) }
                })
            }
            voice.actions?.secondary?.let { secondary ->
                page.addView(Button(context).apply {
                    text = secondary.label
                    setOnClickListener { dismiss(voice) }
                })
            }
        }
        container.addView(page)
        return page
    }

    private fun dismiss(voice: ActionVoice) {
        val position = voices.indexOf(voice)
        if (position < 0) return
        voices.removeAt(position)
        val mode = voices.size.coerceAtMost(2)
        onDelete(voice, mode, position.coerceAtMost((voices.size - 1).coerceAtLeast(0)))
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
