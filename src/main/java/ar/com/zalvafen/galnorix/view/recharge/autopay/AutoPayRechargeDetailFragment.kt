/*
 * Renders the recharge detail step of AutoPay from the view model that the base fragment provides.
 * onViewCreated first sets the page config, then binds the option's amounts and benefits, then the
 * summary of line, amount, scheduled day and detail text. It then attaches the button listeners
 * and calls onViewReady last. The confirm button navigates forward. The cancel button and system
 * back both navigate backward, but only back press calls onBackNavigation and only cancel tracks a
 * click.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import adapter.IconsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.zalvafen.galnorix.view.model.AutoPayPage
import ar.com.zalvafen.galnorix.view.model.AutoPayViewConfig
import views.BaseAutoPayFragment as BaseBindingSoloPayFragment
import databinding.LayoutAutopayRechargeDetailFragmentBinding
import ar.com.zalvafen.login.utils.autoCleared as viewBinding
import bl.show
import al.fromHtml as format
import res.AppStrings

/**
 * The view of the recharge details step of the AutoPay flow.
 */
class AutoPayRechargeDetailFragment : BaseBindingSoloPayFragment() {
    private var binding: LayoutAutopayRechargeDetailFragmentBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The callback is enabled and bound to viewLifecycleOwner, so it replaces the default back
        // behaviour only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The view model is told about the back step before navigation leaves this
                    // fragment.
                    viewModel.onBackNavigation()
                    this@AutoPayRechargeDetailFragment.findNavController()
                        .navigate(AutoPayDirections.actionBackward())
                }
            },
        )

        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = LayoutAutopayRechargeDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The page config is set before anything is bound.
        viewModel.setViewConfig(
            AutoPayViewConfig(
                page = AutoPayPage.RECHARGE_DETAIL,
                title = getString(AppStrings.autopay_recharge_detail_title),
            ),
        )

        bindOptionDetails()
        bindSummary()

        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }

        viewModel.onViewReady()
    }

    private fun onConfirmClicked(view: View) {
        viewModel.trackButtonClick(binding.confirmButton.text.toString())
        this.findNavController().navigate(AutoPayDirections.actionForward())
    }

    private fun onCancelClicked(view: View) {
        viewModel.trackButtonClick(binding.cancelButton.text.toString())
        this.findNavController().navigate(AutoPayDirections.actionBackward())
    }

    private fun bindSummary() {
        binding.selectedLineTextView.text = viewModel.selectedLine().displayText()
        binding.summaryAmountTextView.text = viewModel.selectedOption().creditAmount.formatted
        // The scheduled day fills the placeholder in the day string.
        binding.scheduledDayTextView.text = getString(AppStrings.autopay_recharge_detail_day, viewModel.scheduledDay())
        binding.detailTextView.text = viewModel.detailText()
    }

    private fun showAdditionalIcons(additionalIcons: List<String>) {
        // An empty icon list leaves the RecyclerView with whatever visibility the layout gives it.
        if (additionalIcons.isNotEmpty()) {
            binding.iconsRecyclerView.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            binding.iconsRecyclerView.adapter = IconsAdapter(additionalIcons, true)
            binding.iconsRecyclerView.show()
        }
    }

    private fun bindOptionDetails() {
        val option = viewModel.selectedOption()
        binding.amountTextView.text = option.creditAmount.formatted
        // The extra-info line is always shown, with the option's creditExtra inserted.
        binding.extraInfoTextView.show()
        binding.extraInfoTextView.text = getString(AppStrings.autopay_extra_info, option.creditExtra.formatted)

        // Without benefits, neither the benefit label nor the right-hand text is touched.
        option.benefits?.let { benefits ->
            binding.benefitIncludedTextView.show()
            binding.benefitIncludedTextView.text = benefits.includeLabel

            // Icons and the right-hand text appear only when the benefits carry additionalInfo.
            // The icons also need a non-empty list.
            benefits.additionalInfo?.let { additional ->
                showAdditionalIcons(additional.additionalIcons)
                binding.includeRightTextView.text = additional.additionalText.format()
                binding.includeRightTextView.show()
            }
        }
    }
}
