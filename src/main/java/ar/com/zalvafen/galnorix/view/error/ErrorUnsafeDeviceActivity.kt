/*
 * Shows the unsafe-device error screen. onCreate inflates the layout, wires the dismiss button and
 * reports the display to the view model, and a dismiss tap reports the click before closing the
 * activity. ViewModelProvider keeps the view model across configuration changes.
 */
package ar.com.zalvafen.galnorix.view.error

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.ApplicationActivity
import common.ViewModelFactory
import databinding.ErrorUnsafeBinding
import errortracking.UnsafeDeviceTracker
import errorviewmodel.ErrorUnsafeViewModel

class ErrorUnsafeDeviceActivity : ApplicationActivity() {

    private val viewModel: ErrorUnsafeViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                // Built only on first access, which happens in onCreate, so getString runs once
                // the activity has a context.
                ErrorUnsafeViewModel(UnsafeDeviceTracker(getString(R.string.error_unsafe_device_title)))
            }
        )[ErrorUnsafeViewModel::class.java]
    }

    private lateinit var binding: ErrorUnsafeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorUnsafeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.dismissButton.setOnClickListener(::onDismissClick)
        viewModel.onScreenShown()
    }

    private fun onDismissClick(view: View) {
        viewModel.onDismissClicked()
        finish()
    }
}
