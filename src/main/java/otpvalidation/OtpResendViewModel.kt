/*
 * Forwards resend requests straight to the injected interactor, which is also given to the base
 * view model.
 */
package otpvalidation

import app.viewmodel.BaseViewModel2
import interactor.OtpResendInteractor

class OtpResendViewModel(private val interactor: OtpResendInteractor) : BaseViewModel2(interactor) {
    fun resend() {
        interactor.resend()
    }
}
