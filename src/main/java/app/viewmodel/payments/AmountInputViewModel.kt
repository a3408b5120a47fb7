/*
 * Keeps the amount-entry form as one Compose-observable MoneyInputModel, starting at zero with no
 * error; each edit replaces the whole model with a copy, and messages go to the screen interactor.
 */
package app.viewmodel.payments

import app.billpayment.screens.PayAmountScreen
import app.model.InputError
import app.model.money.MoneyInputModel
import app.viewmodel.BaseViewModel2
import androidx.compose.runtime.mutableStateOf
import java.math.BigDecimal

public class AmountInputViewModel(private val interactor :  PayAmountScreen) : BaseViewModel2(interactor) {

    private val inputState = mutableStateOf(MoneyInputModel(BigDecimal(0)))

    /**
     * A new amount clears any previous error by resetting it to a fresh InputError; a null amount
     * is stored as is.
     */
    fun updateAmount(money : BigDecimal?) {
        inputModel = inputModel.copy(moneyValue = money, inputError = InputError())
    }

    fun showInputError(inputError: InputError) {
        inputModel = inputModel.copy(inputError = inputError)
    }

    var inputModel : MoneyInputModel
        get() = inputState.value
        private set(value) {
            inputState.value = value
        }

    fun updateInputModel(inputModel: MoneyInputModel) {
        this.inputModel = inputModel
    }

    fun showMessage(message: String) {
        interactor.showError(message)
    }
}
