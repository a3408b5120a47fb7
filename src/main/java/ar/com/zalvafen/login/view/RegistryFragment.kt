/*
 * Base for registration step fragments. Each one inflates the given layout and gets a
 * RegistryViewModel owned by the host activity, so all steps share one instance. Subclasses supply
 * the primary button action.
 */
package ar.com.zalvafen.login.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.login.analytics.iteractors.register.MobileRegisterScreenAnalyticsInteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.models.RegistryMobileModel
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegistryViewModel

abstract class RegistryFragment(xmlFragmentView: Int): Fragment (xmlFragmentView){

    /**
     * Lazy and built with requireActivity, so first use must come after the fragment is attached.
     */
    val viewModel: RegistryViewModel by lazy {
        ViewModelProvider(requireActivity() ?: this, BaseViewModelFactory {
            RegistryViewModel(GenericTimer(), RegistryMobileModel(Configuration.getInstance(requireActivity())), MobileRegisterScreenAnalyticsInteractor())
        }).get(RegistryViewModel::class.java)
    }


    abstract fun onPrimaryButtonClick()
}
