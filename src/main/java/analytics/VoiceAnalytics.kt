/*
 * Reports taps, swipes and views of the dashboard's voices through the shared tracker under the
 * "voces" section, naming each voice's component with voiceComponent.
 */
package analytics

import ar.com.zalvafen.galnorix.api.model.VoiceNotification

/** Reports what a customer does with the dashboard's voices; positions are 1-based. */
class VoiceAnalytics : AnalyticsTracker(section = "voces") {

    /**
     * When name is null, the voice's title becomes the element.
     */
    fun trackVoiceAction(voice: VoiceNotification, name: String?, position: Int) =
        trackUIInteractionComponent(name ?: voice.title, voiceComponent(voice, position))

    fun trackVoiceSwipe(voice: VoiceNotification, position: Int) =
        trackUIInteractionComponent("deslizar", voiceComponent(voice, position), "swipe")

    fun trackVoiceView(voice: VoiceNotification, position: Int) =
        trackComponentEvent(voice.title, voiceComponent(voice, position))

    /**
     * For position 2 and title "Promo", the component reads "voz 2 :: Promo".
     */
    private fun voiceComponent(voice: VoiceNotification, position: Int) = "voz $position :: ${voice.title}"
}
