/*
 * Shows the recharge amounts for auto-pay and moves the flow to its next step when one is picked.
 * On view creation it reports the SELECT_AMOUNT page and title to the view model, then observes
 * rechargeOptions. A loading state shows the loader, a success state fills the list, and any other
 * state shows the options error. Back from this step ends the whole flow rather than popping
 * within it.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import adapters.RechargeOptionsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.model.AutoPayPage
import ar.com.zalvafen.galnorix.view.model.AutoPayViewConfig
import common.LoadingState
import common.SuccessState
import databinding.LayoutAutopaySelectAmountFragmentBinding
import ar.com.zalvafen.login.utils.autoCleared
import resources.R
import views.BaseAutoPayFragment

class AutoPaySelectAmountFragment : BaseAutoPayFragment() {
    private var binding: LayoutAutopaySelectAmountFragmentBinding by autoCleared()

    private fun populateList(amounts: List<CardRechargeOption>) {
        // If the fragment is no longer attached, activity is null and the list is neither stored
        // nor shown.
        activity?.run {
            viewModel.setRechargeOptions(amounts)

            val rechargeList = binding.rechargeList

            rechargeList.setAdapter(RechargeOptionsAdapter(amounts, baseContext) { rechargeOption, rechargePos ->
                viewModel.onRechargeSelected(rechargePos, amounts)
                viewModel.selectRecharge(rechargeOption)
                this@AutoPaySelectAmountFragment.findNavController()
                    .navigate(AutoPaySelectAmountFragmentDirections.actionToNextStep())
            })

            // Called once the adapter is in place, after every successful load.
            viewModel.onRechargeOptionsShown()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed. While
        // it is active, it takes precedence over the activity's earlier-registered callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The exit is reported before finish so the view model sees it while the activity
                // is still alive.
                viewModel.onFlowExit()
                activity?.finish()
            }
        })

        binding = LayoutAutopaySelectAmountFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.updateViewConfig(
            AutoPayViewConfig(AutoPayPage.SELECT_AMOUNT, getString(R.string.auto_pay_select_amount_title))
        )

        viewModel.rechargeOptions.observe(viewLifecycleOwner) { state ->
            if (state is LoadingState)
                viewModel.showLoading()
            else when (state) {
                is SuccessState -> {
                    viewModel.hideLoading()
                    populateList(state.data)
                }
                else -> {
                    viewModel.hideLoading()
                    viewModel.showRechargeOptionsError()
                }
            }
        }
    }
}
