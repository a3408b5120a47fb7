/*
 * Builds the lines of text shown on the checkout confirmation from the user's payment data.
 * getListPaymentData picks the dollar or the pesos variant by isDollarSelected. Both variants
 * start with an address line: the formatted address for non-MOBILE services, or the line number
 * passed through chunkWords(4) for MOBILE. The dollar list then gives the converted amount and the
 * exchange rate, and the pesos list gives amountToPay. The caller's paymentMethod always comes
 * last. The list builders are Composable because stringResource needs a composition, while
 * isPaymentAllowed is a plain check.
 */
package payment

import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm

import res.R

import app.text.chunkWords

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zendalix.mobile.commons.api.model.ServiceType

class PaymentCheckoutHelper {

    companion object {

        @Composable
        fun getListPaymentData(serviceType: ServiceType,
                               userPaymentData: PaymentDataConfirm,
                               paymentMethod: String): List<String> {
            // The dollar result has four entries and the pesos result has three, so callers get a
            // different list length depending on this flag.
            return if (userPaymentData.isDollarSelected) {
                getListPaymentDollarData(serviceType, userPaymentData, paymentMethod)
            } else {
                getListPaymentPesosData(serviceType, userPaymentData, paymentMethod)
            }
        }

        @Composable
        fun getListPaymentDollarData(type: ServiceType, confirm: PaymentDataConfirm, paymentMethod: String): List<String> {
            // Only MOBILE uses the line number; every other service type, COPPER included, uses
            // the address.
            val address = (if(type != ServiceType.MOBILE)
                stringResource(R.string.address_with_params,
                    confirm.address)
            else
                stringResource(R.string.checkout_group_mobile,
                    confirm.lineNumber.chunkWords(4)))!!

            // If conversionAmount is null, an empty string fills the template, so the line still
            // shows, just without a number.
            val amount = stringResource(R.string.payment_total,
                confirm.dataForPayment.conversionAmount?.value ?: ""
            )

            val exchangeRate = stringResource(
                R.string.exchange_rate,
                confirm.dataForPayment.currencyConversion?.exchangeRate ?: ""
            )

            // Order is address, amount, exchange rate, then payment method.
            return listOf(address, amount, exchangeRate, paymentMethod)
        }

        @Composable
        fun getListPaymentPesosData(type: ServiceType, confirm: PaymentDataConfirm,
                                    paymentMethod: String): List<String> {
            val address = (if(type != ServiceType.MOBILE)
                    stringResource(R.string.address_with_params,
                        confirm.address)
                else
                stringResource(R.string.checkout_group_mobile,
                    confirm.lineNumber.chunkWords(4)))!!
            // This uses amountToPay directly with no null fallback, unlike the dollar variant.
            val amount = stringResource(
                R.string.payment_total,
                confirm.dataForPayment.amountToPay.value
            )

            // Order is address, amount, then payment method, with no exchange-rate line.
            return listOf(address, amount, paymentMethod)
        }

        /**
         * Whether the checkout screen offers to save the card: only for a new card (saveNewCard),
         * not for a dollar payment made for someone else, and never for COPPER services.
         */
        fun isPaymentAllowed(saveNewCard: Boolean, serviceType: ServiceType, isOtherDollarsPayment: Boolean): Boolean {
            return saveNewCard && !isOtherDollarsPayment && serviceType != ServiceType.COPPER
        }

    }

}
