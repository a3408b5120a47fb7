/*
 * Drives the SMS code step of mobile registration, where six single-character fields collect the
 * code. The shared view model's primary button is enabled only while every field's last change was
 * an insertion. onViewCreated binds the layout, configures the page and interactor, disables the
 * button and starts the countdown. It then wires key and text listeners that move focus forward on
 * input and back on delete. The primary button joins the six fields into userRegistry.smsCode and
 * moves on to password registry, while the secondary button restarts the countdown and hands off
 * to the host activity's SMS loader.
 */
package ar.com.zalvafen.login.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.login.AppResources
import ar.com.zalvafen.login.MobileRegisterActivity
import ar.com.zalvafen.login.databinding.LayoutSmsCodeStepBinding
import ar.com.zalvafen.login.models.RegistryPage
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.utils.autoCleared

class MobileRegistrySmsCodeStepFragment :
    RegistryFragmentWithSecondary(AppResources.layout.layout_sms_code_step) {
    /**
     * Assigned in onViewCreated, and every listener and click handler reads it, so none of them
     * may run before that assignment.
     */
    private var binding by autoCleared<LayoutSmsCodeStepBinding>()
    /**
     * One flag per field, set in that field's onTextChanged; callCheckButtonStatus needs all six
     * true.
     */
    private var isCompleteText1 = false
    private var isCompleteText2 = false
    private var isCompleteText3 = false
    private var isCompleteText4 = false
    private var isCompleteText5 = false
    private var isCompleteText6 = false

    /**
     * Runs after every text change in any field, so a single cleared field sets its flag false and
     * disables the button again. For example, five filled fields plus one just deleted gives
     * false.
     */
    private fun callCheckButtonStatus() {
        if (isCompleteText1 && isCompleteText2 &&
            isCompleteText3 && isCompleteText4 &&
            isCompleteText5 && isCompleteText6
        ) {
            viewModel.setPrimaryButtonEnabled(true)
        } else {
            viewModel.setPrimaryButtonEnabled(false)
        }
    }

    /**
     * Each middle field's key listener acts only on ACTION_DOWN: delete moves focus one field
     * back, and any other key moves it one field forward. The first field never moves back and the
     * last never moves forward. Every listener returns false, so the field still handles the key
     * itself.
     */
    private fun initListener() {
        binding.passOTPEditText1.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.keyCode != KeyEvent.KEYCODE_DEL) {
                binding.passOTPEditText2.requestFocus()
            }
            false
        }

        binding.passOTPEditText2.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    binding.passOTPEditText1.requestFocus()
                } else {
                    binding.passOTPEditText3.requestFocus()
                }
            }
            false
        }

        binding.passOTPEditText3.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    binding.passOTPEditText2.requestFocus()
                } else {
                    binding.passOTPEditText4.requestFocus()
                }
            }
            false
        }

        binding.passOTPEditText4.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    binding.passOTPEditText3.requestFocus()
                } else {
                    binding.passOTPEditText5.requestFocus()
                }
            }
            false
        }

        binding.passOTPEditText5.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    binding.passOTPEditText4.requestFocus()
                } else {
                    binding.passOTPEditText6.requestFocus()
                }
            }
            false
        }

        binding.passOTPEditText6.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                binding.passOTPEditText5.requestFocus()
            }
            false
        }

        // Android calls every watcher's onTextChanged before any afterTextChanged. So this check
        // sees the flag the watcher below has just set, even though it is registered first.
        binding.passOTPEditText1.doAfterTextChanged { callCheckButtonStatus() }
        binding.passOTPEditText1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so typing a digit gives 1 and
                // true, while a deletion gives 0 and false. Only an insertion advances focus to
                // the next field.
                isCompleteText1 = if (count == 0) false else true
                if (isCompleteText1) binding.passOTPEditText2.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passOTPEditText2.doAfterTextChanged { callCheckButtonStatus() }
        binding.passOTPEditText2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isCompleteText2 = if (count == 0) false else true
                if (isCompleteText2) binding.passOTPEditText3.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passOTPEditText3.doAfterTextChanged { callCheckButtonStatus() }
        binding.passOTPEditText3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isCompleteText3 = if (count == 0) false else true
                if (isCompleteText3) binding.passOTPEditText4.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passOTPEditText4.doAfterTextChanged { callCheckButtonStatus() }
        binding.passOTPEditText4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isCompleteText4 = if (count == 0) false else true
                if (isCompleteText4) binding.passOTPEditText5.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passOTPEditText5.doAfterTextChanged { callCheckButtonStatus() }
        binding.passOTPEditText5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isCompleteText5 = if (count == 0) false else true
                if (isCompleteText5) binding.passOTPEditText6.requestFocus()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passOTPEditText6.doAfterTextChanged { callCheckButtonStatus() }
        binding.passOTPEditText6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Last field, so there is no focus to advance; only the flag is kept.
                isCompleteText6 = if (count == 0) false else true
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initViews() {
        // The button starts disabled, as all six flags start false and no text change has fired
        // yet.
        viewModel.setPrimaryButtonEnabled(false)
        viewModel.startCountDown()
    }

    override fun onPrimaryButtonClick() {
        // Joined in field order, e.g. fields 4, 8, 1, 0, 2, 7 give "481027"; an empty field simply
        // adds nothing to the string.
        val textFromOTP =
            binding.passOTPEditText1.text.toString() +
                    binding.passOTPEditText2.text.toString() +
                    binding.passOTPEditText3.text.toString() +
                    binding.passOTPEditText4.text.toString() +
                    binding.passOTPEditText5.text.toString() +
                    binding.passOTPEditText6.text.toString()
        viewModel.userRegistry.smsCode = textFromOTP

        viewModel.trackButton(getString(AppResources.string.continue_button_step_two))
        viewModel.apply {
            // With no mobile number in the view model, the click only stores the code and tracks
            // the button, without navigating.
            if (mobileNumberLiveData.value != null) {
                findNavController().navigate(MobileRegistrySmsCodeStepFragmentDirections.actionSmsCodeStepFragmentToPasswordRegistryFragment())
            }
        }
    }

    override fun onSecondaryButtonClick() {
        // Tracks the retry and restarts the countdown, then asks the host to show the SMS loader.
        // The cast throws if the host activity is not a MobileRegisterActivity.
        viewModel.trackButton(getString(AppResources.string.retry_button_step_two))
        viewModel.startCountDown()
        (requireActivity() as MobileRegisterActivity).navigateToLoaderSms()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupInteractor, which reads the title text from the bound layout, and
        // before initListener.
        binding = LayoutSmsCodeStepBinding.bind(view)
        viewModel.setRegistryViewConfig(
            RegistryViewConfig(
                RegistryPage.MOBILE_REGISTRY_OTP_CODE,
                getString(AppResources.string.continue_button_step_two),
                getString(AppResources.string.retry_button_step_two),
                true
            )
        )
        // The mobile number may still be null at this point and is passed on as it is.
        viewModel.setupInteractor(
            binding.mainTitle.text.toString(),
            viewModel.mobileNumberLiveData.value
        )
        viewModel.trackScreen()
        initViews()
        // Listeners are attached last, after initViews has disabled the button, so the first text
        // change is what re-evaluates it.
        initListener()
    }
}
