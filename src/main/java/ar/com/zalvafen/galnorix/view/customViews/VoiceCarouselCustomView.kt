/*
 * Shows voice notifications as a swipeable pager with a dot indicator and reports page views,
 * swipes and button taps to analytics. setVoices chooses the list to show, then setupPager builds
 * a fresh adapter, page listeners and indicator over it. The adapter calls back into two lambdas:
 * the primary one tracks and forwards the tap, and the secondary one tracks it, redraws the pager
 * through updateCurrentVoice, then calls the caller's onDelete. The list field must be set by
 * setVoices before any page listener runs, since the listeners index into it by pager position.
 */
package ar.com.zalvafen.galnorix.view.customViews

import adapters.VoiceCarouselAdapter
import analytics.VoiceAnalytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ActionVoice
import ar.com.zalvafen.galnorix.api.model.GenericVoice
import ar.com.zalvafen.galnorix.api.model.VoiceNotification
import databinding.ViewVoiceCarouselBinding
import helpers.CarouselPageTransformer
import helpers.VoicePreferences
import extensions.gone
import extensions.makeVisible

class VoiceCarouselCustomView : LinearLayout {
    private val binding: ViewVoiceCarouselBinding
    /**
     * Assigned in setVoices and passed to the adapter, so pager positions and indices into this
     * list refer to the same items.
     */
    private lateinit var list: List<VoiceNotification>
    private val analytics: VoiceAnalytics

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        binding = ViewVoiceCarouselBinding.inflate(LayoutInflater.from(context), this, true)
        analytics = VoiceAnalytics()
    }

    /**
     * Fallback single item with localized default title and message, shown when the caller passes
     * no voices.
     */
    private fun getGenericVoice(): List<VoiceNotification> {
        return listOf(
            GenericVoice(
                "", 200, context.getString(R.string.voice_default_title), context.getString(
                    R.string.voice_default_message
                ), null
            )
        )
    }

    fun setVoices(
        voices: List<VoiceNotification>,
        hideDisneyVoice: Boolean,
        onEmptyVoices: () -> Unit,
        onClick: (ActionVoice, Int) -> Unit,
        onDelete: (ActionVoice, Int) -> Unit
    ) {
        // An empty input gives the one generic item; otherwise, when hideDisneyVoice is set,
        // titles containing the fixed marker are dropped. For example, three voices with one
        // marked title leave two. Filtering can leave an empty list, which the first-page tracking
        // in setupPager checks for.
        list = voices.let {
            if (it.isEmpty()) {
                getGenericVoice()
            } else if (hideDisneyVoice) {
                voices.filter { voice -> !voice.title.contains("Disney+") }
            } else {
                voices
            }
        }

        setupPager(onClick, onDelete, onEmptyVoices)
    }

    private fun updateCurrentVoice(
        currentVoiceNotification: VoiceNotification,
        mode: Int,
        currentItem: Int
    ) {
        // Mode 1 hides the dot indicator. A voice whose title has the marker is recorded as
        // dismissed in preferences.
        if (mode == 1) binding.dotIndicator.gone()
        if (currentVoiceNotification.title.contains("Disney+")) {
            VoicePreferences(context).markDisneyVoiceDismissed()
        }
        // The same adapter is notified and then reattached, and the previous page is restored
        // because reattaching resets the pager's position.
        val pagerAdapter = binding.viewPager.adapter
        pagerAdapter?.notifyDataSetChanged()
        // Setting the adapter again makes the pager rebuild its pages.
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = currentItem
    }

    private fun setupPager(
        onCLick: (ActionVoice, Int) -> Unit,
        onDelete: (ActionVoice, Int) -> Unit,
        onEmptyVoices: () -> Unit
    ) {
        // Detaches any adapter left from an earlier setVoices call before the new one is attached.
        binding.viewPager.adapter = null
        binding.viewPager.adapter = VoiceCarouselAdapter(
            context, list, { voice, position ->
                val name = voice.actions?.primary?.label
                // Analytics positions are 1-based, so page 0 is reported as 1.
                analytics.trackVoiceAction(voice, name, position + 1)
                onCLick.invoke(voice, position)
            },
            { voice, mode, position ->
                val name = voice.actions?.secondary?.label
                analytics.trackVoiceAction(voice, name, position + 1)
                updateCurrentVoice(voice, mode, position)
                onDelete.invoke(voice, position)
                // After onDelete, mode 0 also tells the caller that no voices remain.
                if (mode == 0) {
                    onEmptyVoices.invoke()
                }
            })

        // Repeated setVoices calls would otherwise stack duplicate analytics listeners. Clearing
        // also removes the layout refresh listener, so it is added again right after.
        binding.viewPager.clearOnPageChangeListeners()
        binding.viewPager.addLayoutRefreshListener()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {
                if(state == ViewPager.SCROLL_STATE_SETTLING){
                    // Tracks the page the pager is settling on, read from currentItem at that
                    // moment.
                    analytics.trackVoiceSwipe(list[binding.viewPager.currentItem], binding.viewPager.currentItem + 1 /*page position is 0-based*/)
                }
            }

            override fun onPageSelected(position: Int) {
                analytics.trackVoiceView(list[position], position + 1 /*page position is 0-based*/)
            }
        })
        // The first page is shown without a page change, so its view is tracked here.
        if (list.isNotEmpty()) analytics.trackVoiceView(list.first(), 1 /*page position is 0-based*/)
        // Keeps up to four pages on each side of the current one built.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.setPageTransformer(true, CarouselPageTransformer())
        binding.dotIndicator.setupWithViewPager(binding.viewPager, true)
        // A single page needs no indicator.
        if (list.size == 1) {
            binding.dotIndicator.gone()
        } else {
            binding.dotIndicator.makeVisible()
        }
    }
}
