/*
 * Handles the mobile-number step of registration. The primary button is enabled only while the
 * field has text. Pressing it stores the number in the view model and asks the host activity to
 * move to the SMS loader. Each resume re-publishes this page's view config. Analytics are recorded
 * on screen creation, button press and error, each right after setupInteractor refreshes the title
 * and number.
 */
package ar.com.zalvafen.login.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import ar.com.zalvafen.login.MobileRegisterActivity
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.databinding.LayoutSendSmsStepBinding
import ar.com.zalvafen.login.models.RegistryPage
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.utils.autoCleared

class MobileRegistrySendSmsFragment : RegistryFragmentWithError(R.layout.layout_send_sms_step) {

    private var binding: LayoutSendSmsStepBinding by autoCleared()

    private fun setConfigRegistryViewModel(viewConfig: RegistryViewConfig) {
        viewModel.setRegistryViewConfig(viewConfig)
    }

    /**
     * Throws ClassCastException if the host activity is not MobileRegisterActivity.
     */
    fun navigateToLoaderSms() {
        binding.mobileNumberUserEditText.text.toString().also {
            viewModel.setMobileNumber(it)
        }
        (requireActivity() as MobileRegisterActivity).run {
            navigateToLoaderSms(binding.mobileNumberUserEditText.text.toString())
        }
    }

    override fun onError(errorCode: Int) {
        binding.linearErrorUserRegistry.visibility = View.VISIBLE
        binding.errorTextView.visibility = View.VISIBLE
        // Uses the view model's stored number rather than the field's current text, so the value
        // may be null if nothing was stored.
        viewModel.setupInteractor(
            binding.mainTitle.text.toString(),
            viewModel.mobileNumberLiveData.value
        )
        viewModel.trackInvalidNumberError(binding.errorText.text.toString(), errorCode)
    }

    override fun onPrimaryButtonClick() {
        navigateToLoaderSms()
        viewModel.setupInteractor(
            binding.mainTitle.text.toString(),
            binding.mobileNumberUserEditText.text.toString()
        )
        viewModel.trackReceiveButton(getString(R.string.receive_code))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page restores its button label and hides
        // the secondary button.
        setConfigRegistryViewModel(
            RegistryViewConfig(
                RegistryPage.MOBILE_REGISTRY_PAGE,
                getString(R.string.receive_code),
                secondaryButtonIsVisibe = false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LayoutSendSmsStepBinding.bind(view)
        binding.mobileNumberUserEditText.addTextChangedListener(
            object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                    // Example: typing "1" enables the button, and deleting back to an empty field
                    // disables it.
                    viewModel.setPrimaryButtonEnabled(binding.mobileNumberUserEditText.text.isNotEmpty())
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // no op
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // no op
                }

            }
        )
        // Set up before trackScreen so the screen event carries the title and whatever number the
        // field holds at creation.
        viewModel.setupInteractor(
            binding.mainTitle.text.toString(),
            binding.mobileNumberUserEditText.text.toString()
        )
        viewModel.trackScreen()
    }

}
