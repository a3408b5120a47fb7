/*
 * Runs the password step of mobile registration. As the user types, the password is checked with
 * PasswordUtils against the mobile number, four condition labels are set to grey, green or error,
 * and the overall result is kept in isConditionsValid. checkEnableButton combines that flag with
 * the terms checkbox LiveData and with both fields being equal, then enables or disables the
 * shared primary button. On the primary click the password is saved through the view model, and
 * the response code picks which activity starts before the host activity finishes.
 */
package ar.com.zalvafen.login.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer

import ar.com.zalvafen.login.AuthErrorActivity
import ar.com.zalvafen.login.GenericErrorActivity
import ar.com.zalvafen.login.MobileRegisterActivity
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.TimeoutOTPActivity
import ar.com.zalvafen.login.databinding.LayoutRegistryPasswordStepBinding
import ar.com.zalvafen.login.models.RegistryPage
import ar.com.zalvafen.login.models.RegistryViewConfig
import ar.com.zalvafen.login.utils.PasswordUtils
import ar.com.zalvafen.login.utils.Utilities
import ar.com.zalvafen.login.utils.autoCleared
import ar.com.zalvafen.login.utils.setLeftDrawable
import ar.com.zalvafen.login.viewModel.ViewModelResponse

import org.json.JSONObject

class PasswordRegistryFragment : RegistryFragmentWithError(R.layout.layout_registry_password_step) {


    /**
     * Bound in onViewCreated; every label and field helper below reads it, so none of them may run
     * before that.
     */
    private var binding: LayoutRegistryPasswordStepBinding by autoCleared()
    /**
     * Result of the last non-blank validation. It starts false, so the button stays disabled until
     * a password passes all four checks.
     */
    private var isConditionsValid: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LayoutRegistryPasswordStepBinding.bind(view)

        // The page config on the shared view model sets this step's primary button text and hides
        // the secondary button.
        viewModel.setRegistryViewConfig(RegistryViewConfig(
            page = RegistryPage.MOBILE_REGISTRY_PASSWORD_PAGE,
            primaryButtonText = getString(R.string.button_password),
            secondaryButtonIsVisibe = false
        ))
        // Disabled from the start to match isConditionsValid being false.
        viewModel.setPrimaryButtonEnabled(false)
        initListeners()
        viewModel.setupInteractor(binding.mainTitle.text.toString(),
            viewModel.mobileNumberLiveData.value
        )
        viewModel.trackScreen()
    }



    private fun initListeners() {
        // The observed value is ignored; checkEnableButton reads tycCheckLiveData itself, so
        // toggling the terms re-checks the button with the current contents of both fields.
        viewModel.tycCheckLiveData.observe(viewLifecycleOwner, Observer {
            it.let { _ ->
                checkEnableButton(binding.editTextPassword.text.toString(), binding.editTextRepeatPassword.text.toString())
            }
        })

        binding.editTextPassword.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Validation needs the mobile number. While it is null the labels are not touched
                // and isConditionsValid keeps its previous value.
                viewModel.mobileNumberLiveData.value?.let {
                    validatePassCondition(binding.editTextPassword.text.toString(),
                        it
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // TextWatcher calls afterTextChanged after onTextChanged, so this check sees the
                // isConditionsValid just computed for the same text.
                checkEnableButton(s.toString(), binding.editTextRepeatPassword.text.toString())
            }
        })

        // The repeat field never runs validatePassCondition; it only affects the match check and
        // the button.
        binding.editTextRepeatPassword.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Both fields trigger the button check on typing.
            override fun afterTextChanged(s: Editable) {
                checkEnableButton(binding.editTextPassword.text.toString(), s.toString())
            }
        })

    }

    /**
     * Gets one JSONObject of boolean flags from PasswordUtils.checkPassword. It uses them both to
     * set each label and to compute isConditionsValid.
     */
    fun validatePassCondition(incomingPassword: String, incomingLineNumber: String) {

        val passValidations: JSONObject = PasswordUtils.checkPassword(incomingPassword, incomingLineNumber)
        // The trim drops every char at or below a space, so "   " counts as empty and takes the
        // reset branch.
        if (incomingPassword.trim { it <= ' ' }.isNotEmpty()) {

            when (PasswordUtils.isLengthValid(passValidations)) {
                true -> showSuccesLenghtCondition()
                false -> showErrorLenghtCondition()
            }

            // The pin label stays grey below 4 chars (e.g. "123"), but the passPinDefault flag
            // still counts toward isConditionsValid below.
            when (incomingPassword.length >= 4) {

                true -> when (PasswordUtils.isPinDefault(passValidations)) {

                    true -> {
                        showErrorPinCondition()
                    }

                    false -> {
                        showSuccessPinCondition()
                    }
                }

                false -> showDefaultPinCondition()
            }

            // Repeat and consecutive labels need at least 2 chars; a single char leaves both grey.
            when (incomingPassword.length >= 2) {
                true -> {
                    when (PasswordUtils.isConsecutive(passValidations)) {
                        true -> showErrorConsecutiveCondition()
                        false -> showSuccessConsecutiveCondition()
                    }

                    when (PasswordUtils.isRepeat(passValidations)) {
                        true -> showErrorRepeatCondition()
                        false -> showSuccessRepeatCondition()
                    }
                }
                false -> {
                    showDefaultConditionRepeat()
                    showDefaultConditionConsecutive()
                }
            }

            // Reads the four keys directly; org.json getBoolean throws JSONException if a key is
            // missing or not a boolean.
            isConditionsValid =
                passValidations.getBoolean("passLength") &&
                        !passValidations.getBoolean("passPinDefault") &&
                        !passValidations.getBoolean("passRepeatNumber") &&
                        !passValidations.getBoolean("passConsecutiveNumber")

            // Any failed condition outlines the password field and shows its error label, even
            // while some labels are still grey.
            if (isConditionsValid.not()) {
                showErrorPassConditions()
            } else {
                hideErrorPassConditions()
            }

        } else { // Vuelvo a poner todos los label en default porque esta vacio el field
            isConditionsValid = false
            showDefaultConditions()
            hideErrorPassConditions()
        }
    }

    /**
     * Puts all four condition labels back to the grey state.
     */
    private fun showDefaultConditions() {
        showDefaultConditionLength()
        showDefaultPinCondition()
        showDefaultConditionRepeat()
        showDefaultConditionConsecutive()
    }

    /**
     * Each condition label has three states, grey default, green success and error, and every
     * helper sets the icon and text color together. This label holds the pin condition.
     */
    private fun showDefaultPinCondition() {
        binding.labelPassValidationLastNumber.setLeftDrawable(R.drawable.check_grey)
			binding.labelPassValidationLastNumber.setTextColor(resources.getColor(R.color.disableIngresarButton))
    }

    private fun showDefaultConditionConsecutive() {
        binding.labelPassValidationConsecutive.setLeftDrawable(R.drawable.check_grey)
     		binding.labelPassValidationConsecutive.setTextColor(resources.getColor(R.color.disableIngresarButton))
    }

    private fun showSuccessRepeatCondition() {
        binding.labelPassValidationRepeat.setLeftDrawable(R.drawable.check_green)
    		binding.labelPassValidationRepeat.setTextColor(resources.getColor(R.color.lm_white))
    }

    private fun showDefaultConditionRepeat() {
        binding.labelPassValidationRepeat.setLeftDrawable(R.drawable.check_grey)
			binding.labelPassValidationRepeat.setTextColor(resources.getColor(R.color.disableIngresarButton))
    }

    private fun showDefaultConditionLength() {
        binding.labelPassValidationLength.setLeftDrawable(R.drawable.check_grey)
			binding.labelPassValidationLength.setTextColor(resources.getColor(R.color.disableIngresarButton))
    }

    private fun showSuccessConsecutiveCondition() {
        binding.labelPassValidationConsecutive.setLeftDrawable(R.drawable.check_green)
			binding.labelPassValidationConsecutive.setTextColor(resources.getColor(R.color.lm_white))
    }

    private fun showErrorRepeatCondition() {
        binding.labelPassValidationRepeat.setLeftDrawable(R.drawable.check_error)
			binding.labelPassValidationRepeat.setTextColor(resources.getColor(R.color.shape_error_password))
    }

    private fun showSuccesLenghtCondition() {
        binding.labelPassValidationLength.setLeftDrawable(R.drawable.check_green)
		    binding.labelPassValidationLength.setTextColor(resources.getColor(R.color.lm_white))
    }

    private fun showErrorLenghtCondition() {
        binding.labelPassValidationLength.setLeftDrawable(R.drawable.check_error)
			binding.labelPassValidationLength.setTextColor(resources.getColor(R.color.shape_error_password))
    }

    private fun showErrorConsecutiveCondition() {
        binding.labelPassValidationConsecutive.setLeftDrawable(R.drawable.check_error)
        binding.labelPassValidationConsecutive.setTextColor(resources.getColor(R.color.shape_error_password))
    }

    private fun showSuccessPinCondition() {
        binding.labelPassValidationLastNumber.setLeftDrawable(R.drawable.check_green)
			binding.labelPassValidationLastNumber.setTextColor(resources.getColor(R.color.lm_white))
    }

    private fun showErrorPinCondition() {
        binding.labelPassValidationLastNumber.setLeftDrawable(R.drawable.check_error)
			binding.labelPassValidationLastNumber.setTextColor(resources.getColor(R.color.shape_error_password))
    }

    /**
     * Error look for the password field; hideErrorPassConditions restores the normal selector
     * background.
     */
    private fun showErrorPassConditions() {
        binding.editTextPassword.setBackgroundResource(R.drawable.shape_edittext_error)
        binding.keychangePassLabelError.visibility = View.VISIBLE

    }

    private fun hideErrorPassConditions() {
        binding.editTextPassword.setBackgroundResource(R.drawable.selector_main_edit_text)
        binding.keychangePassLabelError.visibility = View.GONE
    }

    /**
     * Mismatch error on the repeat field only; the password field is left as is.
     */
    private fun showErrorPassMatch() {
        binding.editTextRepeatPassword.setBackgroundResource(R.drawable.shape_edittext_error)
        binding.keychangePassMatchLabelError.visibility = View.VISIBLE
    }

    private fun hideErrorPassMatch() {
        binding.editTextRepeatPassword.setBackgroundResource(R.drawable.selector_main_edit_text)
        binding.keychangePassMatchLabelError.visibility = View.GONE
    }

    override fun onError(errorCode: Int) {
        TODO("Not yet implemented")
    }

    /**
     * The progress bar is shown and hidden only when the host is a MobileRegisterActivity; any
     * other host just skips it.
     */
    override fun onPrimaryButtonClick() {

        // Mostrar progressbar
        (requireActivity() as? MobileRegisterActivity)?.also {
            it.showProgressBar()
        }

        val buttonLabel=getString(R.string.button_password)
        viewModel.trackButton(buttonLabel)

        // With no connection nothing is saved: the generic error screen gets a ViewModelResponse
        // with code 999.
        if (Utilities.isConnectedToInternet(requireContext())) {
            // Stored on userRegistry before saveNewPassword is called.
            viewModel.userRegistry.newPass = binding.editTextPassword.text.toString()
            viewModel.saveNewPassword()

            viewModel.savePassLiveData.observe(viewLifecycleOwner, { value ->
                when (value.code) {
                    1 -> {
                        startActivity(
                            SuccessMobileRegisterActivity.getIntent(
                                requireContext(),
                                viewModel.userRegistry.userName
                            )
                        )
                    }

                    401 -> {
                        startActivity(
                            AuthErrorActivity.getIntent(
                                requireContext(),
                                viewModel.userRegistry.userName,
                                value
                            )
                        )
                    }

                    404 -> {
                        startActivity(
                            TimeoutOTPActivity.getIntent(
                                requireContext(),
                                viewModel.userRegistry.userName,
                                value
                            )
                        )
                    }

                    else -> {
                        startActivity(
                            GenericErrorActivity.getIntent(
                                requireContext(),
                                viewModel.userRegistry.userName,
                                value
                            )
                        )
                    }
                }
                (requireActivity() as? MobileRegisterActivity)?.also {
                    it.hideProgressBar()
                }
                requireActivity().finish()

            })
        } else {
            startActivity(
                GenericErrorActivity.getIntent(
                    requireContext(),
                    viewModel.userRegistry.userName,
                    ViewModelResponse(999, "error_server_message_is_null")
                )
            )
            (requireActivity() as? MobileRegisterActivity)?.also {
                it.hideProgressBar()
            }
            requireActivity().finish()
        }
    }

    /**
     * Enables the button only when the terms value is true, the conditions are valid and both
     * strings are equal. Trace: pass "abc1", repeat "" makes the first check show the match error
     * and the second hide it, so nothing shows; repeat "ab" leaves the error visible. Equal texts
     * with terms unchecked hide the match error but keep the button disabled.
     */
    fun checkEnableButton(incomingPass: String, incomingRepeteadPass: String) {

            // A null terms value counts as unchecked.
            if ((viewModel.tycCheckLiveData.value == true) &&
                isConditionsValid && incomingPass.equals(incomingRepeteadPass)) {

                viewModel.setPrimaryButtonEnabled(true)
                hideErrorPassMatch()

            } else {
                if (!incomingPass.equals(incomingRepeteadPass)) {
                    showErrorPassMatch()
                }
                if (incomingRepeteadPass.isEmpty() || incomingPass.equals(incomingRepeteadPass)) {
                    hideErrorPassMatch()
                }
                viewModel.setPrimaryButtonEnabled(false)
            }

    }
}
