/*
 * Shows the screen for editing or removing an auto debit and wires its three buttons. Edit and
 * remove first notify the view model, then navigate through AutoDebitNavigator. The call button
 * goes through PermissionManager before dialing. The binding must be inflated in onCreate before
 * setupView runs, and setupView ends by telling the view model the view is ready.
 */
package ar.com.zalvafen.galnorix.view.autodebit

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.view.DarkBaseActivity

import autodebit.EditOrRemoveAutoDebitViewModel

import common.ViewModelFactory

import autodebit.api.AccountRepository as AutoDebitRepository

import databinding.ActivityEditOrRemoveAutoDebitBinding

import helpers.AutoDebitNavigator
import helpers.PermissionCallback
import helpers.PermissionManager

class EditOrRemoveAutoDebitActivity : DarkBaseActivity() {

    /**
     * Created on first access; ViewModelProvider calls the factory, and so builds a new
     * repository, only when no view model is already stored for this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { EditOrRemoveAutoDebitViewModel(AutoDebitRepository()) })
            .get(EditOrRemoveAutoDebitViewModel::class.java)
    }
    private lateinit var binding: ActivityEditOrRemoveAutoDebitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout inside the base activity's content container.
        binding = ActivityEditOrRemoveAutoDebitBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
        setupView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the grant case is handled here, and it dials the same number as the call button.
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults, object : PermissionCallback {
            override fun onPermissionGranted() {
                callPhone("+540000000000")
            }
        })
    }

    fun setupView() {
        binding.editButton.setOnClickListener {
            viewModel.onEditClicked()
            AutoDebitNavigator.openEdit(this)
        }

        binding.removeButton.setOnClickListener {
            viewModel.onRemoveClicked()
            AutoDebitNavigator.openRemove(this)
        }

        // The call only starts once the call permission has been granted
        binding.callButton.setOnClickListener {
            PermissionManager.requestCallPermission(this) {
                viewModel.onCallClicked()
                callPhone("+540000000000")
            }
        }

        viewModel.onViewReady()
    }
}
