/*
 * Tracks analytics for the saved-cards flow and labels each event with a section derived from
 * which kinds of saved cards exist. resolveSection picks a CardOption from the two card lists, and
 * setSection turns it into a title and stores a card count. Impression, quantity and tap events
 * built here then carry that title and count. Several methods reassign the inherited screenName
 * before tracking, and that name stays in effect for later events until another method changes it.
 */
package cards.saved

import analytics.events2.QuantityClickEvent
import analytics.events2.QuantityEvent
import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageInteractionEvent2
import analytics2.AnalyticsTracker
import app.analytics2.UiComponentEvent
import ar.com.zalvafen.galnorix.api.model.SavedCard
import cardoptions.CardOption
import cardoptions.CardOption.ALL_CARDS
import cardoptions.CardOption.AUTODEBIT_CARD_ONLY
import cardoptions.CardOption.SAVE_CARD_ONLY
import cardoptions.CardOption.WITHOUT_CARDS

class SavedCardsScreen(
    screenName: String,
) : AnalyticsTracker(
    screenName = screenName,
    section = "tarjeta guardada",
    flow = "tarjetas guardadas",
) {

    fun deleteOperationName(): String = "eliminación de tarjetas"

    /**
     * Keeps the no-cards title until setSection is called, and is read by every event built here
     * and by trackErrorDialog.
     */
    private var sectionTitle: String = "no tenes tarjetas guardadas"
    private var cardCount: Int? = null

    fun defaultSection(): CardOption {
        return WITHOUT_CARDS
    }

    /**
     * For example, an empty save-only list with one auto-debit card skips the first two branches
     * and returns AUTODEBIT_CARD_ONLY, while the reverse reaches else and returns SAVE_CARD_ONLY.
     */
    fun resolveSection(listSaveCardsOnly: List<SavedCard>, listSaveCardsAutoDebit: List<SavedCard>): CardOption {
        return when {
            listSaveCardsOnly.isEmpty() && listSaveCardsAutoDebit.isEmpty() ->
                WITHOUT_CARDS
            listSaveCardsOnly.isNotEmpty() && listSaveCardsAutoDebit.isNotEmpty() ->
                ALL_CARDS
            listSaveCardsOnly.isEmpty() ->
                AUTODEBIT_CARD_ONLY
            else ->
                SAVE_CARD_ONLY
        }
    }

    /**
     * Resets the screen name and passes the current title to the inherited one-argument setSection
     * before reporting, so the error never carries a delete-screen name left over from earlier
     * calls.
     */
    fun trackErrorDialog(message: String, code: Int, description: String?) {
        setMessage(message)
        screenName = "tarjetas guardadas"
        setSection(sectionTitle)
        trackAppError(
            statusCode = code,
            errorCode = code.toString(),
            errorMessage = description,
            errorType = "system",
        )
    }

    fun trackCancelDelete() {
        // The new screen name persists, so later events from this tracker also report the delete
        // screen.
        screenName = "eliminar tarjeta"
        trackUIInteraction("cancelar")
    }

    fun trackDeleteCard() {
        screenName = "eliminar tarjeta"
        trackUIInteraction("eliminar tarjeta")
    }

    fun trackDeleteTap() {
        trackElementTap("eliminar")
    }

    fun trackInfoTap() {
        trackElementTap(element = "informacion")
    }

    /**
     * The item id is "activa" for an active card and "vencida" otherwise, sent under the
     * saved-cards screen name.
     */
    fun trackDeleteResult(active: Boolean) {
        setOperationName("eliminar tarjeta")
        screenName = "tarjetas guardadas"
        trackOperationSuccess(
            itemId = if (active) "activa" else "vencida",
        )
    }

    fun trackClick(element: String, component: String) {
        sendEvent(
            UiComponentEvent(
                screenName = screenName,
                element = element,
                action = "click",
                component = component,
                section = sectionTitle,
                flow = flow,
            ),
        )
    }

    /**
     * The when covers the four CardOption values with no else branch, so a new option needs a
     * title here; a null cardCount is stored as is and sent as the quantity.
     */
    fun setSection(sectionType: CardOption, cardCount: Int?) {
        sectionTitle = when (sectionType) {
            WITHOUT_CARDS -> "no tenes tarjetas guardadas"
            SAVE_CARD_ONLY -> "tarjetas guardadas"
            AUTODEBIT_CARD_ONLY -> "tarjetas con debito"
            ALL_CARDS -> "tarjetas guardadas y debito"
        }
        this.cardCount = cardCount
    }

    fun trackSectionView() {
        sendEvent(
            QuantityEvent(
                screenName = screenName,
                section = sectionTitle,
                flow = flow,
                quantity = cardCount,
            ),
        )
    }

    fun trackDeleteScreenOpen() {
        screenName = "eliminar tarjeta"
        trackScreen()
    }

    /**
     * Also used by trackDeleteTap and trackInfoTap; the quantity is the count setSection last
     * stored, null before its first call.
     */
    fun trackElementTap(element: String) {
        sendEvent(
            QuantityClickEvent(
                screenName = screenName,
                element = element,
                section = sectionTitle,
                flow = flow,
                quantity = cardCount,
            ),
        )
    }

    fun trackEmptyState(message: String, id: String?) {
        sendEvent(
            VoiceMessageGenericImpression(
                screenName = screenName,
                section = sectionTitle,
                flow = flow,
                type = "empty state",
                message = message,
                id = id,
            ),
        )
    }

    fun trackGenericEvent(message: String, id: String?) {
        sendEvent(
            VoiceMessageGenericImpression(
                screenName = screenName,
                section = sectionTitle,
                flow = flow,
                type = "generic",
                message = message,
                id = id,
            ),
        )
    }

    /**
     * A null flow is sent as an empty string, and the section is always the fixed auto-debit
     * label, not sectionTitle.
     */
    fun trackAutoDebitInfo(message: String) {
        sendEvent(
            VoiceMessageInteractionEvent2(
                element = message,
                screenName = screenName,
                flow = flow.orEmpty(),
                message = sectionTitle,
                section = "Debito automatico",
            ),
        )
    }
}
