/*
 * Holds the data for confirming a fixed-price pack purchase and reports purchase, error and click
 * events to the PurchaseConfirmScreen analytics interactor. Callers assign packDetail and call
 * setSelectedServiceAndCard before they read those values, because both are lateinit. The optional
 * credit card can be swapped for a copy whose saveInfo flag follows the auto-renewal choice.
 */
package app.viewmodel2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import app.banner2.BannerRepository
import app.model.MobileService
import app.zenvador.PurchaseConfirmScreen
import app.packs2.FixedPricePackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicLoading

open class FixedPriceZenvaDorViewModel(
    private val packsModel: FixedPricePackService,
    private val bannerData: BannerRepository,
    private val analyticsInteractor: PurchaseConfirmScreen,
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Publicly assignable and lateinit: confirmPurchase reads it, so it must be set first or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var packDetail: FixedPricePackDetail
    /**
     * Only setSelectedServiceAndCard assigns this, so reading it before that call throws.
     */
    lateinit var selectedService: MobileService
        private set
    /**
     * Null when no card was chosen; it then stays null through setCreditCardAutoRenewal.
     */
    var creditCard: CreditCard? = null
        private set


    private val loadingState = mutableStateOf(BasicLoading<Nothing>(false))
    val messageState: String? by mutableStateOf<String?>(null)

    fun setSelectedServiceAndCard(selectedService: MobileService, creditCard: CreditCard?) {
        this.selectedService = selectedService
        this.creditCard = creditCard
    }

    fun confirmPurchase(){
        // Sends a fixed screen name string together with the stored packDetail.
        trackPurchase("confirmar compra", packDetail)
    }

    fun trackPurchase(msg: String, packDetail: FixedPricePackDetail) {
        // isBestDeal is always false here, and the pack category is reported as the payment
        // method.
        analyticsInteractor.trackPurchase(
            screenName = msg,
            itemId = packDetail.id,
            itemName = packDetail.name,
            value = packDetail.price.value,
            isRtd = packDetail.isRtd,
            isBestDeal = false,
            paymentMethod = packDetail.category,
            type = packDetail.type)
    }

    fun setCreditCardAutoRenewal(autoRenewal: Boolean) {
        // The safe call skips the copy when there is no card, so a null card stays null instead of
        // gaining a saveInfo flag.
        creditCard = creditCard?.copy(saveInfo = autoRenewal)
    }

    fun trackError(message:String){
        analyticsInteractor.trackPurchaseMessage(message)
    }

    fun trackHttpError(httpCode:Int, httpErrorMessage:String, errorCode:Int, title:String, subtitle:String, isBusiness:Boolean, screenName:String){

        // isBusiness picks the "business" or "system" label, and the arguments are reordered into
        // the interactor's order: code, message, HTTP code, subtitle, screen, title.
        analyticsInteractor.trackError(if(isBusiness) "business" else "system",errorCode,httpErrorMessage,httpCode,subtitle,screenName,title)
    }

    fun trackClick(element:String){
        analyticsInteractor.trackConfirmClick(element)
    }


}
