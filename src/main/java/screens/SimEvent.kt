package screens

import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse

/**
 * What the physical SIM information screen asks of its host.
 */
sealed class SimEvent {
    data class CopyPin(val pin: String) : SimEvent()

    data class CopyPuk(val puk: String) : SimEvent()

    /**
     * The codes belong to an eSIM, which has its own screen.
     */
    data class ShowSimInformation(val content: SIMInfoResponse) : SimEvent()

    data class KnowMore(val message: String, val element: String) : SimEvent()

    data class BannerImpression(val message: String) : SimEvent()

    data class Share(val pin: String, val puk: String) : SimEvent()
}
