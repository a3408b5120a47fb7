/*
 * Card credit recharge screen. It reads credit options from its intent, shows each one as a
 * RechargeDetail whose name and price are the credit amount, and, on selection, opens
 * RechargePaymentActivity. The payment request holds the matching original option plus the benefit
 * and best deal passed through unchanged. Every tracking call uses the label "recarga con
 * tarjeta".
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.api.model.CreditRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeBenefit
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import domain.RechargeBestDeal
import domain.RechargePaymentRequest

class CreditRechargeOptionsActivity : BaseOtherRechargeOptionsActivity() {

    /**
     * Filled only as a side effect of the rechargeOptions getter, which the base onCreate calls
     * before any row can be tapped.
     */
    private var options = listOf<CreditRechargeOption>()

    override fun trackScreenView() {
        viewModel.trackScreenView("recarga con tarjeta")
    }

    override val rechargeOptions: List<RechargeDetail>
        get() = intent.getParcelableArrayListExtra<CreditRechargeOption>(CREDIT_RECHARGE_OPTIONS)?.let {
            options = it.toList()
            it.toRechargeDetails()
        }.orEmpty()

    override fun onRechargeOptionSelected(selectedOption: RechargeDetail) {
        // toRechargeDetails copies each id unchanged, so the lookup finds the option that the row
        // came from. With duplicate ids the first one wins, and with no match first throws.
        RechargePaymentActivity.createIntent(
            this, RechargePaymentRequest(
                options.first { it.id == selectedOption.id },
                intent.getParcelableExtra(RECHARGE_BENEFIT),
                intent.getParcelableExtra<RechargeBestDeal>(RECHARGE_BEST_DEAL)
            )
        ).run {
            startActivity(this)
        }
    }

    override fun trackAmountSelected(rechargeValue: String) {
        viewModel.trackAmountSelected(rechargeValue, "recarga con tarjeta")
    }

    override fun trackBackPressed() {
        viewModel.trackBack("recarga con tarjeta")
    }

    private fun List<CreditRechargeOption>.toRechargeDetails(): List<RechargeDetail> =
        map { RechargeDetail(id = it.id, name = it.creditAmount.formatted, duration = "", price = it.creditAmount) }

    companion object {
        private const val CREDIT_RECHARGE_OPTIONS = " ar.com.zalvafen.galnorix.view.recharge.CreditRechargeOptionsActivity.rechageOptions"
        const val RECHARGE_BENEFIT = " ar.com.zalvafen.galnorix.view.recharge.CreditRechargeOptionsActivity.rechargeBenefit"
        const val RECHARGE_BEST_DEAL = " ar.com.zalvafen.galnorix.view.recharge.CreditRechargeOptionsActivity.rechargeBestDeal"

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra requires one.
         * The benefit and best deal may be null.
         */
        fun createIntent(
            context: Context,
            rechargeOptions: List<CreditRechargeOption>,
            rechargeBenefit: RechargeBenefit?,
            rechargeBestDeal: RechargeBestDeal?
        ): Intent {
            return Intent(context, CreditRechargeOptionsActivity::class.java).apply {
                putParcelableArrayListExtra(CREDIT_RECHARGE_OPTIONS, ArrayList(rechargeOptions))
                putExtra(RECHARGE_BENEFIT, rechargeBenefit)
                putExtra(RECHARGE_BEST_DEAL, rechargeBestDeal)
            }
        }
    }
}
