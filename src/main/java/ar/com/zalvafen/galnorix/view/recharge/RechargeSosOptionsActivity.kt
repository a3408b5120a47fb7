/*
 * Lists the SOS recharge amounts passed in by intent and, when one is picked, opens the purchase
 * screen with that option and the previous-recharges text. createIntent writes the extras that
 * rechargeOptions and onRechargeOptionSelected read back, so the key strings must match exactly,
 * including the leading space in the options key. The tracking overrides report every event under
 * the fixed screen label "recarga sos".
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import java.util.ArrayList

class RechargeSosOptionsActivity : BaseOtherRechargeOptionsActivity() {
    companion object {
        fun createIntent(context: Context, rechargeOptions: List<RechargeDetail>, previousRecharges: String): Intent {
            return Intent(context, RechargeSosOptionsActivity::class.java).apply {
                putParcelableArrayListExtra(
                    " ar.com.zalvafen.galnorix.view.recharge.RechargeSosOptionsActivity.rechageOptions",
                    ArrayList(rechargeOptions)
                )
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeSosOptionsActivity.previousRecharges", previousRecharges)
            }
        }
    }

    private var options: List<RechargeDetail> = listOf()

    /**
     * Each read parses the extra again and stores a copy in options; when the extra is absent it
     * returns an empty list and options keeps its previous value.
     */
    override val rechargeOptions: List<RechargeDetail> get() {
        val rechargeOptionList = intent.getParcelableArrayListExtra<RechargeDetail>(" ar.com.zalvafen.galnorix.view.recharge.RechargeSosOptionsActivity.rechageOptions")
        rechargeOptionList?.let {
            options = rechargeOptionList.toList()
        }
        return rechargeOptionList ?: emptyList()
    }

    override fun onRechargeOptionSelected(selectedOption: RechargeDetail) {
        with(intent) {
            val previousRecharges = getStringExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeSosOptionsActivity.previousRecharges")
            // A missing previous-recharges extra is passed on as an empty string.
            startActivity(RechargeSOSPurchaseActivity.createIntent(this@RechargeSosOptionsActivity, selectedOption, previousRecharges ?: ""))
        }
    }

    override fun trackBackPressed() {
        viewModel.trackBack("recarga sos")
    }

    override fun trackAmountSelected(rechargeValue: String) {
        viewModel.trackAmountSelected(rechargeValue, "recarga sos")
    }

    override fun trackScreenView() {
        viewModel.trackScreenView("recarga sos")
    }
}
