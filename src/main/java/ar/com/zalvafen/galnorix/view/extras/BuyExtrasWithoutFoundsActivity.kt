/*
 * Shows a no-funds screen to mobile-service sessions and sends the user on to recharge. Once the
 * session arrives, onSessionSuccess checks the service type and only then runs init. init loads
 * the view model, passes it any analytics flow name taken from the launch intent, and sets the
 * Compose content. The view model is built lazily through a factory that receives the localized
 * no-funds title. Callers build the launch intent with newIntent, which stores the flow under a
 * key derived from this class's name.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import common.ViewModelFactory
import model.MobileService
import app.res.StringResourceIds as Strings
import app.packs.fixedprice.BuyPacksWithoutFoundsScreen as RechargeCreditCardScreen
import session.Session
import text.StringText
import viewmodels.ExtrasWithoutFundsViewModel

class BuyExtrasWithoutFoundsActivity : WhiteBaseActivity() {
  override val viewModel: ExtrasWithoutFundsViewModel by lazy {
    val factoryProducer = {
      val title = getString(Strings.withoutFundsTitle)
      ExtrasWithoutFundsViewModel(StringText(title))
    }
    // ViewModelProvider returns the instance already held for this activity, so the factory lambda
    // runs only when none exists yet.
    ViewModelProvider(this, ViewModelFactory(factoryProducer))
      .get(ExtrasWithoutFundsViewModel::class.java)
  }

  private fun init() {
    viewModel.load()
    val analyticFlow = intent.getStringExtra(ANALYTIC_FLOW)

    // The extra is optional; when it is absent, setAnalyticFlow is simply not called.
    if (analyticFlow != null) {
      viewModel.setAnalyticFlow(analyticFlow)
    }

    setUpContent(showToolbar = false) {
      // The recharge title replaces the view model's title before navigation; REORDER_TO_FRONT
      // brings an existing RechargeActivity in the task forward instead of stacking a new one, and
      // finish removes this screen from the back stack.
      RechargeCreditCardScreen(
        onRechargeClick = {
          val title = getString(Strings.rechargeTitle)
          viewModel.setTitle(title)
          val intent = Intent(this@BuyExtrasWithoutFoundsActivity, RechargeActivity::class.java)
          intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
          startActivity(intent)
          finish()
        },
      )
    }
  }

  override fun onSessionSuccess(currentSession: Session) {
    if (currentSession.service is MobileService) {
      this.init()
    } else {
      showGenericError()
    }
  }

  companion object {
    // Intent extra key for the analytics flow name
    private val ANALYTIC_FLOW: String = BuyExtrasWithoutFoundsActivity::class.qualifiedName + ".analyticFlow"

    fun newIntent(context: Context, flow: String): Intent {
      val intent = Intent(context, BuyExtrasWithoutFoundsActivity::class.java)
      intent.putExtra(ANALYTIC_FLOW, flow)
      return intent
    }
  }
}
