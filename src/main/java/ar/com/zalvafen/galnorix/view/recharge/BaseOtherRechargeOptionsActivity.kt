/*
 * Abstract screen that lists recharge options in a vertical, divided list and leaves tracking and
 * selection handling to subclasses. onCreate inflates the layout into the base activity's content
 * container, wires the toolbar back button, builds the list from the subclass's rechargeOptions,
 * and reports the screen view last. Tapping a row first reports the formatted price and then hands
 * the option to onRechargeOptionSelected. Subclasses usually track through viewModel, which is
 * built when it is first accessed.
 */
package ar.com.zalvafen.galnorix.view.recharge

import adapters.OtherRechargeOptionsAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import databinding.ActivityOtherRechargeOptionsBinding
import otherrecharge.OtherRechargeViewModel
import viewmodel.BaseViewModelFactory as ViewModelInitializerFactory

abstract class BaseOtherRechargeOptionsActivity : DarkBaseActivity() {

    protected lateinit var binding: ActivityOtherRechargeOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching to baseBinding.contentContainer places this layout inside the shared dark base
        // layout rather than replacing it.
        binding = ActivityOtherRechargeOptionsBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
        // The back press is tracked before it is handled, so the event is sent while the activity
        // is still active.
        baseBinding.toolbar.setNavigationOnClickListener {
            trackBackPressed()
            onBackPressed()
        }

        setupRecyclerView()

        trackScreenView()
    }

    private fun setupRecyclerView() {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(this@BaseOtherRechargeOptionsActivity)
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
            // rechargeOptions is read once, during onCreate, when the adapter is built; later
            // changes to the source do not reach the list.
            recyclerView.adapter = OtherRechargeOptionsAdapter(rechargeOptions, this@BaseOtherRechargeOptionsActivity) { rechargeOption ->
                trackAmountSelected(rechargeOption.price.formatted)
                onRechargeOptionSelected(rechargeOption)
            }
        }
    }

    // Created on first use through a factory that reads the localized title from this activity
    protected val viewModel: OtherRechargeViewModel by lazy {
        ViewModelProvider(this, ViewModelInitializerFactory(OtherRechargeViewModelFactory(this)))
            .get(OtherRechargeViewModel::class.java)
    }

    protected abstract fun trackScreenView()

    protected abstract val rechargeOptions: List<RechargeDetail>

    protected abstract fun trackAmountSelected(amount: String)

    protected abstract fun trackBackPressed()

    protected abstract fun onRechargeOptionSelected(rechargeOption: RechargeDetail)

}
