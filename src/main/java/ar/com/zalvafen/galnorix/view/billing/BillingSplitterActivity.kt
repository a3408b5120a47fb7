/*
 * Billing variant of the shared splitter screen: it supplies a fixed service key and screen title
 * plus a localized toolbar title, and opens the billing detail screen for whichever service is
 * tapped.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Intent
import android.view.Menu
import ar.com.zalvafen.galnorix.view.common.CommonSplitterActivity
import res.AppStrings
import services.AccountService

class BillingSplitterActivity : CommonSplitterActivity() {

    override fun getServiceKey(): String {
        return "facturacion"
    }

    override fun getScreenTitle(): String {
        return "Facturas servicios"
    }

    override fun getToolbarTitle(): String {
        return getString(AppStrings.billingSplitterTitle)
    }

    override fun createDetailIntent(accountService: AccountService): Intent {
        return BillingActivity.newIntent(this)
    }

    /**
     * Does not call super and adds no items; returning true still lets the menu show, but it stays
     * empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
